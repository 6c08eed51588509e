/*
 * Robolectric tests of the prayer alarms: turning one on and off, trigger times with pre-alert and
 * iqama minutes, the notification and sound each alarm code gives, re-setting after a reboot, the
 * silent-mode pair and the widget. setUp starts every test from a fresh install with Erbil chosen
 * and six times saved. The helpers find a scheduled alarm in the shadow AlarmManager by receiver
 * class and request code. fire() runs PrayerAlarmReceiver directly and reads back what it posted.
 */
package com.bridatix.prayertimesqibla;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.alarms.PrayerAlarmBootReceiver;
import com.bridatix.prayertimesqibla.alarms.PrayerAlarmReceiver;
import com.bridatix.prayertimesqibla.alarms.PrayerAlarmScheduler;
import com.bridatix.prayertimesqibla.alarms.SilentMobileReceiver;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private Context context;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        // Cleared first because PreferenceUtil keeps one preferences file for the whole JVM, so an
        // earlier test's values would otherwise carry over.
        AppState.freshInstall();
        context = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PreferenceUtil.saveSelectedCityKey("Erbil");
        // Saves indices 0 to 5, which the widget test maps to Fajr, sunrise, Dhuhr, Asr, Maghrib
        // and Isha, with the times Util.getPrayerTimes() returns.
        for (int i = 0; i < 6; i++) {
            PreferenceUtil.savePrayerTime(i, Util.getPrayerTimes().get(i));
        }
    }

    /** The alarm set for this receiver with this request code, or null. */
    private ScheduledAlarm alarm(Class<?> receiver, int requestCode) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Alarms set without a PendingIntent have no operation and are skipped. Both request
            // code and target class must match, since one code alone could belong to another
            // receiver's alarm.
            if (alarm.operation != null && shadowOf(alarm.operation).getRequestCode() == requestCode
                    && shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** The alarm set for PrayerAlarmReceiver with this request code, or null. */
    private ScheduledAlarm alarm(int requestCode) {
        return alarm(PrayerAlarmReceiver.class, requestCode);
    }

    private Notification fire(int code) {
        // The receiver is called directly, as a delivered alarm would call it, and the
        // notification it posted under id 0 is read back.
        new PrayerAlarmReceiver().onReceive(context, new Intent(context, PrayerAlarmReceiver.class).putExtra("prayer_code", code));
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private Uri raw(int id) {
        // The android.resource form of a raw resource's Uri, the form that notification sounds are
        // compared against.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
    }

    @Test
    public void theClockSymbolTurnsAPrayersAlarmOnAndOff() {
        // Codes as these tests use them: the prayer's index for its alarm, (index + 1) * 30 for
        // its iqama (30 Fajr, 180 Isha, none at 60 for sunrise), 15 for the alert before Fajr, 100
        // for the night alarm. Row 0 is Fajr, so one click sets codes 0, 30 and 15.
        PreferenceUtil.saveIqamaTime(15);
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        GridView rows = (GridView) activity.findViewById(R.id.list);
        View symbol = rows.getChildAt(0).findViewById(R.id.clock_symbol);

        symbol.performClick();
        assertEquals(1, PreferenceUtil.getPrayersAlarmStatus()[0]);
        assertEquals(R.drawable.clock_symbol_on_brown, shadowOf(symbol.getBackground()).getCreatedFromResId());
        assertNotNull(alarm(0));
        assertEquals(0, shadowOf(alarm(0).operation).getSavedIntent().getIntExtra("prayer_code", -1));
        assertNotNull(alarm(30));
        // Alarm 15 rings 15 minutes, 900000 ms, before Fajr's own alarm.
        assertEquals(alarm(0).triggerAtTime - 15 * 60000, alarm(15).triggerAtTime);

        // A second click turns the prayer off and cancels all three alarms the first click set.
        symbol.performClick();
        assertEquals(0, PreferenceUtil.getPrayersAlarmStatus()[0]);
        assertEquals(R.drawable.clock_symbol_off, shadowOf(symbol.getBackground()).getCreatedFromResId());
        assertNull(alarm(0));
        assertNull(alarm(30));
        assertNull(alarm(15));
    }

    @Test
    public void aPrayersTimePassedTodayMovesItsAlarmToTomorrowsTime() {
        // 00:00 has already passed today, so the alarm moves to tomorrow. The expected time is
        // tomorrow's own Dhuhr time, not 00:00, so the passed time only decides the day. Times are
        // compared in whole seconds to drop milliseconds.
        new PrayerAlarmScheduler().setAlarm(context, 2, new int[]{0, 0}, false);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        int[] dhuhr = Util.getParsedPrayerTime(Util.getPrayerTime(2, tomorrow));
        tomorrow.set(Calendar.HOUR_OF_DAY, dhuhr[0]);
        tomorrow.set(Calendar.MINUTE, dhuhr[1]);
        tomorrow.set(Calendar.SECOND, 0);
        assertEquals(tomorrow.getTimeInMillis() / 1000, alarm(2).triggerAtTime / 1000);
    }

    @Test
    public void preAlertMinutesMoveTheAlarmEarlier() throws Exception {
        PreferenceUtil.savePreAlertTime(10);
        PreferenceUtil.saveIqamaTime(0);
        new PrayerAlarmScheduler().setAlarm(context, 5, new int[]{23, 59}, false);

        Calendar expected = Calendar.getInstance();
        // Adding 10 minutes first rolls the day over when the test runs after 23:50, as the
        // scheduler does for a passed time: at 23:55 it becomes 00:05 tomorrow, then 23:49 of that
        // day.
        expected.add(Calendar.MINUTE, 10);
        expected.set(Calendar.HOUR_OF_DAY, 23);
        expected.set(Calendar.MINUTE, 49);
        expected.set(Calendar.SECOND, 0);
        assertEquals(expected.getTimeInMillis() / 1000, alarm(5).triggerAtTime / 1000);
        // Iqama time 0 sets no iqama alarm, so Isha's code 180 is absent.
        assertNull(alarm(180));

        // They move no night alarm: five minutes before 22:00, it is still tonight's.
        PreferenceUtil.saveNightAlarm(true);
        AppState.atLocalTime(21, 55, () -> {
            Util.scheduleNightAlarm();
            assertEquals(AppState.todayAt(Calendar.getInstance(), "22:00").getTimeInMillis() / 1000, alarm(100).triggerAtTime / 1000);
            return null;
        });
    }

    @Test
    public void aFiredPrayerAlarmNotifiesWithTheChosenSoundAndSetsTheNextOne() {
        PreferenceUtil.saveAlarmSoundChoice(0);
        Notification notification = fire(2);
        assertEquals(context.getString(R.string.prayer_alert), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.its_dhuhr_time), notification.extras.getString(Notification.EXTRA_TEXT));
        // Sound choice 0 puts the short adhan on the notification itself.
        assertEquals(raw(R.raw.adhan_short), notification.sound);
        // Firing also sets that prayer's next alarm, which must lie in the future.
        assertTrue(alarm(2).triggerAtTime > System.currentTimeMillis());

        PreferenceUtil.saveEnableSounds(false);
        // With sounds off the notification carries no sound, whatever the choice.
        assertNull(fire(3).sound);
    }

    @Test
    public void codesPickTheirNotificationAndSound() {
        // Each fire() call posts and reads back a new notification.
        assertEquals(raw(R.raw.before_fajr_2), fire(15).sound);
        assertEquals(context.getString(R.string.its_before_fajar), fire(15).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(raw(R.raw.prophets_supplication), fire(1).sound);
        for (int code = 30; code <= 180; code += 30) {
            if (code == 60) {
                continue; // Sunrise has no iqama.
            }
            Notification iqama = fire(code);
            assertEquals(raw(R.raw.iqama), iqama.sound);
            assertEquals(context.getString(R.string.its_iqama_time), iqama.extras.getString(Notification.EXTRA_TEXT));
        }
        Notification night = fire(100);
        assertEquals(raw(R.raw.good_night_call), night.sound);
        assertEquals(context.getString(R.string.night_alarm_title), night.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.night_alarm_text), night.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(alarm(100));
    }

    @Test
    public void soundChoiceOnePlaysTheFullAdhanUntilItEnds() {
        PreferenceUtil.saveAlarmSoundChoice(1);
        // Choice 1 leaves the notification silent and starts NotificationActivity with the full
        // adhan's Uri, as text, in the uri extra.
        assertNull(fire(4).sound);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(raw(R.raw.adhan_mecca_full).toString(), started.getStringExtra("uri"));

        // ShadowMediaPlayer only creates players for data sources it knows, so the full adhan is
        // registered with a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, raw(R.raw.adhan_mecca_full)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        final MediaPlayer[] player = new MediaPlayer[1];
        // The activity keeps its player private, so the create listener captures it.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
                player[0] = created;
            }
        });
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, started).setup().get();
        assertTrue(player[0].isPlaying());
        // Running the main looper for 3 seconds plays the clip to its end; the completion listener
        // then releases the player, which puts it in END.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }

    @Test
    public void afterARebootTheAlarmsThatAreOnAreSetAgain() {
        // Only Asr, index 3, is on, so the boot receiver must set alarm 3 and not Dhuhr's alarm 2.
        PreferenceUtil.savePrayerAlarm(3, 1);
        new PrayerAlarmBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertNotNull(alarm(3));
        assertNull(alarm(2));
        int silent = 0;
        boolean widget = false;
        // Counts the silent-mode alarms and checks that the widget alarm repeats every 1000 ms and
        // starts a service rather than a broadcast.
        for (ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(scheduled.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(SilentMobileReceiver.class.getName())) {
                silent++;
            }
            if (intent.getComponent().getClassName().equals(WidgetUpdateService.class.getName())) {
                widget = scheduled.interval == 1000 && shadowOf(scheduled.operation).isServiceIntent();
            }
        }
        assertEquals(2, silent);
        assertTrue(widget);
    }

    /** The silent-mode alarm with this request code, or null. */
    private ScheduledAlarm silentAlarm(int requestCode) {
        return alarm(SilentMobileReceiver.class, requestCode);
    }

    /** Delivers the silent-mode alarm with this request code as AlarmManager would. */
    private void deliverSilentAlarm(int requestCode) throws Exception {
        // send() only posts the broadcast; idling the main looper delivers it to
        // SilentMobileReceiver before the caller checks the ringer.
        silentAlarm(requestCode).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Tomorrow at the given hour, 00 minutes, in seconds. */
    private static long tomorrowAt(int hour) {
        // Uses the default time zone, so inside atLocalTime it gives tomorrow in the shifted zone.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    @Test
    public void silentModeSilencesTheMorningAndRestoresTheRingerAtNoon() throws Exception {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        AppState.atLocalTime(9, 30, () -> {
            PreferenceUtil.saveEnableSilent(false);
            // With silent mode off, a delivered 888 leaves the ringer in vibrate and sets no
            // follow-up alarm.
            new SilentMobileReceiver().onReceive(context, new Intent().putExtra("requestCode", 888));
            assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
            assertNull(silentAlarm(888));

            PreferenceUtil.saveEnableSilent(true);
            Util.setSilentAlarm();
            // Alarm 888 silences the phone and sets itself again for 08:00 tomorrow.
            deliverSilentAlarm(888);
            assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
            assertEquals(tomorrowAt(8), silentAlarm(888).triggerAtTime / 1000);
            return null;
        });
        AppState.atLocalTime(12, 30, () -> {
            // Alarm 999, set earlier by setSilentAlarm, restores the ringer to normal rather than
            // the vibrate it had before, and moves to 12:00 tomorrow.
            deliverSilentAlarm(999);
            assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
            assertEquals(tomorrowAt(12), silentAlarm(999).triggerAtTime / 1000);
            return null;
        });
    }

    @Test
    public void anAfternoonStartKeepsTheMorningSilenceForTomorrow() throws Exception {
        AppState.atLocalTime(16, 30, () -> {
            PreferenceUtil.saveEnableSilent(true);
            // Both of today's alarms have passed, so both are delivered at once.
            Util.setSilentAlarm();
            deliverSilentAlarm(888);
            deliverSilentAlarm(999);
            // Neither delivery at 16:30 may land on today: the morning alarm keeps 08:00 tomorrow
            // and the noon alarm 12:00 tomorrow.
            assertEquals(tomorrowAt(8), silentAlarm(888).triggerAtTime / 1000);
            assertEquals(tomorrowAt(12), silentAlarm(999).triggerAtTime / 1000);
            return null;
        });
    }

    @Test
    public void theWidgetShowsTheTimesAndCountdownAndTheServiceUpdatesIt() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // An empty time is written as empty text.
        PreferenceUtil.savePrayerTime(5, "");
        int id = widgets.createWidget(PrayerTimesWidget.class, R.layout.prayer_times_widget);
        String[] names = context.getResources().getStringArray(R.array.prayers);
        int[] nameIds = {R.id.txtFajar, R.id.txtSunrise, R.id.txtDhur, R.id.txtAsr, R.id.txtMagrib, R.id.txtIsha};
        int[] valueIds = {R.id.txtFajarValue, R.id.txtSunriseValue, R.id.txtDhurValue, R.id.txtAsrValue, R.id.txtMagribValue, R.id.txtIshaValue};
        View view = widgets.getViewFor(id);
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], ((TextView) view.findViewById(nameIds[i])).getText().toString());
            assertEquals(Util.convertToTime12(PreferenceUtil.getPrayerTime(i)), ((TextView) view.findViewById(valueIds[i])).getText().toString());
        }
        assertEquals("", ((TextView) view.findViewById(R.id.txtIshaValue)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.txtTimeRemaining)).getText().toString().startsWith(context.getString(R.string.remain_time_to)));
        // The countdown value is a space followed by HH:MM:SS.
        assertTrue(((TextView) view.findViewById(R.id.txtTimeRemainingValue)).getText().toString().matches(" \\d\\d:\\d\\d:\\d\\d"));

        PreferenceUtil.savePrayerTime(5, "23:58");
        // Flags 0 and start id 1, so the service's stopSelf(1) matches its only start; the new
        // 23:58 Isha time shows only if the service redrew the widget.
        ServiceController<WidgetUpdateService> service = Robolectric.buildService(WidgetUpdateService.class).create().startCommand(0, 1);
        assertEquals(Util.convertToTime12("23:58"), ((TextView) widgets.getViewFor(id).findViewById(R.id.txtIshaValue)).getText().toString());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
