package com.bridatix.prayertimesqibla.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bridatix.prayertimesqibla.WidgetUpdateService;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.util.Calendar;

public class PrayerAlarmBootReceiver extends BroadcastReceiver {

    PrayerAlarmScheduler alarmScheduler = new PrayerAlarmScheduler();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("BootReceiver Called >", "onReceive()");
        // Any other action is ignored; a null action would throw here.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            Log.i("BOOT_COMPLETED >>>", "onReceive()");

            Util.getInstance(context);

            int[] alarmStatus = PreferenceUtil.getPrayersAlarmStatus();
            // Status indexes match the list's row positions, and each index is passed as the alarm
            // code with false as the last argument, as the list does when a user turns an alarm
            // on.
            for (int prayer = 0; prayer < alarmStatus.length; prayer++) {
                if (alarmStatus[prayer] == 1) {
                    alarmScheduler.setAlarm(context, prayer, Util.getParsedPrayerTime(prayer), false);
                    Log.i("Alarm set BootReceiver", "   " + prayer + " - " + PreferenceUtil.getPrayerTime(prayer));
                }
            }
            Util.setSilentAlarm();

            long interval = 1000;
            long firstTime = Calendar.getInstance().getTimeInMillis();
            // Periodically trigger the widget update service
            Intent widgetIntent = new Intent(context, WidgetUpdateService.class);
            widgetIntent.setAction("com.bridatix.prayertimesqibla.action.ACTION_UPDATE_WIDGET");
            // The fixed request code 8512 with FLAG_UPDATE_CURRENT means a later boot updates the
            // same pending intent instead of adding another.
            PendingIntent mAlarmSender = PendingIntent.getService(context, 8512, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Uses RTC_WAKEUP starting now, with an interval of 1000 milliseconds between firings.
            am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, interval, mAlarmSender);
        }
    }
}
