/*
 * Preference screen that loads R.xml.preferences and gives a fixed default index to any list
 * preference with no matching stored choice. It shows each list's current entry as its summary and
 * syncs three checkboxes from PreferenceUtil. Change listeners then copy every edit into
 * PreferenceUtil and trigger follow-up work in Util: rescheduling alarms, the night alarm or the
 * silent-mode alarm, flagging a theme change, or switching locale and recreating the activity.
 * Each listener returns true, so the framework also stores the new value. onCreate wires all of
 * this and finishes by setting RESULT_OK and forcing a right-to-left layout where supported.
 */
package com.bridatix.prayertimesqibla;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.view.View;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.util.Calendar;
import java.util.Locale;

/**
 * Activity for preferences
 */

public class Settings extends PreferenceActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The findPreference lookups below need the preference XML loaded first, so this call must
    // stay ahead of them.
    addPreferencesFromResource(R.xml.preferences);

    Util.getInstance(this);

    final ListPreference alarm_sound_choice = (ListPreference) findPreference("alarm_sound_choice");
    CheckBoxPreference mute_alarm = (CheckBoxPreference) findPreference("mute_alarm");
    CheckBoxPreference before_fajar = (CheckBoxPreference) findPreference("before_fajar");
    CheckBoxPreference night_alarm = (CheckBoxPreference) findPreference("night_alarm");
    CheckBoxPreference enable_silent_mode = (CheckBoxPreference) findPreference("enable_silent_mode");

    final ListPreference theme_choice = (ListPreference) findPreference("theme_choice");

    final ListPreference language = (ListPreference) findPreference("language");
    final ListPreference pre_alert = (ListPreference) findPreference("pre_alert");
    final ListPreference iqama = (ListPreference) findPreference("iqama");
    final ListPreference hijri_calibration = (ListPreference) findPreference("hijri_calibration");

    // getEntry is null when no stored value matches an entry. setValueIndex stores the default so
    // the summary line after it does not dereference null.
    if (alarm_sound_choice.getEntry() == null)
      alarm_sound_choice.setValueIndex(0);
    alarm_sound_choice.setSummary(alarm_sound_choice.getEntry().toString());

    if (theme_choice.getEntry() == null)
      theme_choice.setValueIndex(0);

    // These checkboxes are overwritten from PreferenceUtil on each creation. mute_alarm is shown
    // as the inverse of the enable-sounds flag.
    night_alarm.setChecked(PreferenceUtil.getNightAlarm());
    before_fajar.setChecked(PreferenceUtil.getBeforeFajar());
    mute_alarm.setChecked(!PreferenceUtil.getEnableSounds());

    theme_choice.setSummary(theme_choice.getEntry().toString());


    // The default is index 1, which the language listener maps to Kurdish, since only index 0
    // means Arabic.
    if (language.getEntry() == null)
      language.setValueIndex(1);
    language.setSummary(language.getEntry().toString());

    if (pre_alert.getEntry() == null)
      pre_alert.setValueIndex(0);
    pre_alert.setSummary(pre_alert.getEntry().toString());

    if (iqama.getEntry() == null)
      iqama.setValueIndex(3);
    iqama.setSummary(iqama.getEntry().toString());

    // Defaults to the sixth entry. The summary is built from the entry text, not the stored value.
    if (hijri_calibration.getEntry() == null)
      hijri_calibration.setValueIndex(5);

    String value = hijri_calibration.getEntry().toString();

    String days = " Days";
    // The singular unit is used only for 1, -1 and 0; for example, an entry of "2" shows "2 Days"
    // and "-1" shows "-1 Day".
    if (value.equals("1") || value.equals("-1") || value.equals("0"))
      days = " Day";

    hijri_calibration.setSummary(value + days);

    alarm_sound_choice.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        // The position found here is both the displayed entry and the persisted index, so it lines
        // up only if newValue is one of the list's values.
        int selIdx = alarm_sound_choice.findIndexOfValue(value);
        preference.setSummary(alarm_sound_choice.getEntries()[selIdx]);
        PreferenceUtil.saveAlarmSoundChoice(selIdx);
        return true;
      }
    });

    mute_alarm.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The checkbox means mute, so the stored flag is inverted: checking it saves enable-sounds
        // as false.
        boolean val = Boolean.parseBoolean(newValue.toString());
        if (!val)
          val = true;
        else
          val = false;
        PreferenceUtil.saveEnableSounds(val);
        return true;
      }
    });

    before_fajar.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean val = Boolean.parseBoolean(newValue.toString());
        PreferenceUtil.saveBeforeFajar(val);
        return true;
      }
    });

    night_alarm.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean val = Boolean.parseBoolean(newValue.toString());
        // Saved before scheduling, so the new setting is already stored when
        // Util.scheduleNightAlarm runs.
        PreferenceUtil.saveNightAlarm(val);
        Util.scheduleNightAlarm();
        return true;
      }
    });


    enable_silent_mode.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean val = Boolean.parseBoolean(newValue.toString());
        PreferenceUtil.saveEnableSilent(val);
        AudioManager am = (AudioManager) Settings.this
            .getSystemService(Context.AUDIO_SERVICE);
        Calendar c = Calendar.getInstance();
        // When the setting is enabled, the ringer is set at once by the clock: silent from 08:00
        // up to but not including 12:00, normal otherwise. For example, 09:30 goes silent and
        // 12:00 stays normal; Util.setSilentAlarm is then called. Disabling always restores normal
        // ringer mode.
        if (val) {
          if (c.get(Calendar.HOUR_OF_DAY) >= 8
              && c.get(Calendar.HOUR_OF_DAY) < 12) {
            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
          } else
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
          Util.setSilentAlarm();
        } else
          am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        return true;
      }
    });

    language.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        int selIdx = language.findIndexOfValue(value);
        preference.setSummary(language.getEntries()[selIdx]);
        // The list index is persisted, not the value string, and that index drives the widget's
        // Arabic-or-Kurdish switch.
        PreferenceUtil.saveSelectedLanguage(selIdx);

        // change locale to Arabic or Kurdish
        Locale locale;
        if (selIdx == 0)
          locale = new Locale("ar");
        else
          locale = new Locale("ku");

        // The default locale and the base-context resources are both updated so that recreate
        // rebuilds the screen with strings in the new language; without recreate, the current
        // views keep the old text.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
          getBaseContext().getResources().getDisplayMetrics());

        Settings.this.recreate();

        return true;
      }
    });
    theme_choice.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        int selIdx = theme_choice.findIndexOfValue(value);
        preference.setSummary(theme_choice.getEntries()[selIdx]);
        PreferenceUtil.saveSelectedTheme(selIdx);
        // Only a flag on Util is set here; this listener does not reapply the theme itself.
        Util.themeChanged=true;
        return true;
      }
    });
    pre_alert.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        int selIdx = pre_alert.findIndexOfValue(value);
        // The summary uses the entry text while the persisted minutes come from parsing the value,
        // so each value in this list must be an integer string.
        String minString = pre_alert.getEntries()[selIdx].toString();
        preference.setSummary(minString);
        PreferenceUtil.savePreAlertTime(Integer.parseInt(value));
        Util.alarmSchedulePending = true;
        Util.scheduleAllAlarms();
        return true;
      }
    });
    iqama.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        int selIdx = iqama.findIndexOfValue(value);
        String minString = iqama.getEntries()[selIdx].toString();
        preference.setSummary(minString);
        PreferenceUtil.saveIqamaTime(Integer.parseInt(value));
        Util.alarmSchedulePending = true;
        Util.scheduleAllAlarms();
        return true;
      }
    });
    hijri_calibration.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        int selIdx = hijri_calibration.findIndexOfValue(value);
        // Unlike pre_alert and iqama, the persisted number is parsed from the entry text, so these
        // entries must be integer strings such as "-1" or "2".
        String dayString = hijri_calibration.getEntries()[selIdx].toString();

        String days = " Days";
        if (dayString.equals("1") || dayString.equals("-1")|| dayString.equals("0"))
          days = " Day";

        preference.setSummary(dayString + days);
        PreferenceUtil.saveHijriDays(Integer.parseInt(dayString));
        return true;
      }
    });


    // RESULT_OK goes back to whichever caller started this screen for a result.
    setResult(RESULT_OK);

    forceRTLIfSupported();
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private void forceRTLIfSupported() {
    // setLayoutDirection exists only from API 17; on older devices the screen keeps its default
    // direction.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
      getWindow().getDecorView().setLayoutDirection(
        View.LAYOUT_DIRECTION_RTL);
    }
  }
}
