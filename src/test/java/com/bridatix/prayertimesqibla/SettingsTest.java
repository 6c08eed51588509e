/*
 * Checks the settings screen, the about screen and the rating prompt that the main screen shows on
 * back. setUp gives each test empty saved state, sets up the main screen, then keeps a Settings
 * activity in the settings field. Changes go through choose, which calls a preference's change
 * listener as a dialog tap does. Their effects are read back through PreferenceUtil, the
 * preference summaries, the alarm and audio shadows, or a newly built main screen.
 */
package com.bridatix.prayertimesqibla;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Replaced in the theme test by each newly built Settings screen, so pref and choose always
     * act on the latest one.
     */
    private Settings settings;

    @Before
    public void setUp() {
        AppState.freshInstall();
        // Clears the default shared preferences file, named after the package plus "_preferences",
        // so each test starts from the preferences' defaults.
        RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        // The main screen is set up before Settings, and only Settings is kept.
        Robolectric.buildActivity(ViewPagerActivity.class).setup();
        settings = Robolectric.buildActivity(Settings.class).setup().get();
    }

    @SuppressWarnings("deprecation")
    private Preference pref(String key) {
        return settings.findPreference(key);
    }

    /** Chooses a value as a tap in the preference's dialog does. */
    private void choose(String key, Object value) {
        Preference preference = pref(key);
        // The listener must accept the value; a list preference then also stores it, while other
        // kinds are changed through the listener alone.
        assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue(value.toString());
        }
    }

    private boolean scheduled(int requestCode) {
        // Tells whether any scheduled alarm's pending intent carries the request code, as 100 for
        // the night alarm.
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachPreferenceShowsItsValueAndSavesItsChange() {
        // Settings hands Util its application, which outlives the screen.
        assertSame(RuntimeEnvironment.getApplication(), Util.getContext());
        String[] minutes = settings.getResources().getStringArray(R.array.minutes_entries);
        // Defaults: the first sound, the second language, the first minutes entry for the
        // pre-alert, the fourth for iqama and zero calibration.
        assertEquals(settings.getResources().getStringArray(R.array.alarm_sound_entries)[0], pref("alarm_sound_choice").getSummary());
        assertEquals(settings.getResources().getStringArray(R.array.language_entries)[1], pref("language").getSummary());
        assertEquals(minutes[0], pref("pre_alert").getSummary());
        assertEquals(minutes[3], pref("iqama").getSummary());
        assertEquals("0 Day", pref("hijri_calibration").getSummary());

        choose("alarm_sound_choice", "1");
        assertEquals(1, PreferenceUtil.getAlarmSoundChoice());
        assertEquals(settings.getResources().getStringArray(R.array.alarm_sound_entries)[1], pref("alarm_sound_choice").getSummary());
        choose("before_fajar", false);
        assertFalse(PreferenceUtil.getBeforeFajar());
        choose("night_alarm", true);
        assertTrue(PreferenceUtil.getNightAlarm());
        assertTrue(scheduled(100));
        choose("theme_choice", "2");
        assertEquals(2, PreferenceUtil.getSelectedTheme());
        choose("pre_alert", "10");
        assertEquals(10, PreferenceUtil.getPreAlertTime());
        // Choosing 10 minutes shows the third minutes entry.
        assertEquals(minutes[2], pref("pre_alert").getSummary());
        choose("iqama", "20");
        assertEquals(20, PreferenceUtil.getIqamaTime());

        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        // Starting from vibrate shows that switching silent mode off sets the ringer back to
        // normal.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        choose("enable_silent_mode", false);
        assertFalse(PreferenceUtil.getEnableSilent());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        choose("enable_silent_mode", true);
        assertTrue(PreferenceUtil.getEnableSilent());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // With silent mode on, the ringer is expected to be silent only from 08:00 to before
        // 12:00, so silent at 09:15 and normal at 13:00. Alarms 888 and 999 are expected either
        // way.
        assertEquals(hour >= 8 && hour < 12 ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertTrue(scheduled(888) && scheduled(999));
    }

    @Test
    public void theMuteSwitchIsTheInverseOfSoundsEnabled() {
        // Muting saves sounds as disabled, and unmuting saves them as enabled.
        choose("mute_alarm", true);
        assertFalse(PreferenceUtil.getEnableSounds());
        choose("mute_alarm", false);
        assertTrue(PreferenceUtil.getEnableSounds());
    }

    @Test
    public void calibrationSaysDayForOneOrLessAndMovesTheHijriDate() {
        // The summary says Day for -1 and Days for -2 and 2.
        choose("hijri_calibration", "-1");
        assertEquals("-1 Day", pref("hijri_calibration").getSummary());
        choose("hijri_calibration", "-2");
        assertEquals("-2 Days", pref("hijri_calibration").getSummary());
        choose("hijri_calibration", "2");
        assertEquals("2 Days", pref("hijri_calibration").getSummary());
        assertEquals(2, PreferenceUtil.getHijriDays());

        // A main screen built after the change must show the Hijri date of two days ahead.
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(AppState.hijriDate(main, later), AppState.text(main.findViewById(R.id.pager), R.id.islamicDate));
    }

    @Test
    public void languageZeroIsArabicAndAnyOtherKurdish() {
        choose("language", "0");
        assertEquals(0, PreferenceUtil.getSelectedLanguage());
        // The default locale changes at once, so activities built afterwards load that language's
        // resources.
        assertEquals("ar", Locale.getDefault().getLanguage());
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        assertEquals("الفجر", main.getResources().getStringArray(R.array.prayers)[0]);
        assertEquals("أربيل", main.getTitle().toString());

        choose("language", "1");
        assertEquals("ku", Locale.getDefault().getLanguage());
        main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        assertEquals("بەیانی", main.getResources().getStringArray(R.array.prayers)[0]);
    }

    @Test
    public void comingBackFromSettingsRedrawsThePagesInTheNewTheme() {
        // Expected page backgrounds for themes 0, 1 and 2; theme 2's colour is given as a literal
        // ARGB value.
        int[] colours = {settings.getResources().getColor(R.color.green_2), settings.getResources().getColor(R.color.yellow_2), 0xff2e7dd5};
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        for (int theme = 0; theme < 3; theme++) {
            main.findViewById(R.id.settings).performClick();
            Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
            // Each round opens Settings from the main screen's own request, picks the theme and
            // returns RESULT_OK; idling lets the main screen redraw before its background is read.
            settings = Robolectric.buildActivity(Settings.class, request).setup().get();
            choose("theme_choice", String.valueOf(theme));
            shadowOf(main).receiveResult(request, Settings.RESULT_OK, null);
            shadowOf(main.getMainLooper()).idle();
            assertEquals(colours[theme], ((ColorDrawable) main.findViewById(R.id.view_pager_home).getBackground()).getColor());
        }
    }

    @Test
    public void aboutShowsTheVersionAndItsButtonsOpenTheirPages() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // The version line joins the version label and 1.0.
        assertEquals(about.getString(R.string.version) + ": 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        about.findViewById(R.id.imgFollowFB).performClick();
        // Each image button is expected to start a view intent for its own page's address.
        assertEquals(Uri.parse("https://www.facebook.com/examplepage/"), shadowOf(about).getNextStartedActivity().getData());
        about.findViewById(R.id.imgYoutube).performClick();
        assertEquals(Uri.parse("https://www.youtube.com/user/examplechannel/videos"), shadowOf(about).getNextStartedActivity().getData());
    }

    /**
     * The store listing of this app's package, expected from both the rate button and the prompt.
     */
    private static final Uri STORE = Uri.parse("market://details?id=com.bridatix.prayertimesqibla");

    @Test
    public void theRateButtonOpensTheStoreAndStopsThePrompt() {
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        main.findViewById(R.id.rate).performClick();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getData());
        // The rate button turns the prompt off, so back then finishes at once instead of asking.
        assertFalse(PreferenceUtil.getShowRate());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Presses back on a new main screen, answers the rating prompt and tells if it closed. */
    private ViewPagerActivity answerThePrompt(int button) {
        // Turns the prompt on before a new main screen is built on each call.
        PreferenceUtil.setShowRate(true);
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(button).performClick();
        shadowOf(main.getMainLooper()).idle();
        // Every button is expected to close the main screen; the caller checks what else it did.
        assertTrue(main.isFinishing());
        return main;
    }

    @Test
    public void theBackKeyAsksForARatingWhileThePromptIsOnAndANetworkIsUp() {
        // Positive opens the store and turns the prompt off, neutral leaves it on, and negative
        // turns it off.
        Intent store = shadowOf(answerThePrompt(DialogInterface.BUTTON_POSITIVE)).getNextStartedActivity();
        assertEquals(STORE, store.getData());
        assertFalse(PreferenceUtil.getShowRate());
        answerThePrompt(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(PreferenceUtil.getShowRate());
        answerThePrompt(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(PreferenceUtil.getShowRate());

        PreferenceUtil.setShowRate(true);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, back must finish without a new dialog: the latest dialog is the
        // same object before and after.
        shadowOf(network).setActiveNetworkInfo(null);
        ViewPagerActivity offline = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
        assertSame(before, ShadowAlertDialog.getLatestDialog());
    }
}
