package com.bridatix.prayertimesqibla.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.util.Calendar;

/*
 * Switches the ringer to silent between 8:00 and 12:00 and back to normal from 12:00,
 * re-scheduling itself for the same hour on the next day.
 * */
public class SilentMobileReceiver extends BroadcastReceiver {
    /**
     * Nothing happens before 08:00 or when silent mode is off. In those cases no next alarm is
     * set, so the daily chain stops until something schedules it again.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Util.getInstance(context);

        if (intent != null) {
            Calendar calendar = Calendar.getInstance();

            if (PreferenceUtil.getEnableSilent()) {
                // 888 is used when the intent carries no code. The same code goes into the restart
                // intent, so each day's alarm reuses one PendingIntent slot.
                int code = intent.getIntExtra("requestCode", 888);
                AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                Intent restartIntent = new Intent(context.getApplicationContext(), SilentMobileReceiver.class);
                restartIntent.putExtra("requestCode", code);

                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                // Hours 8 to 11 silence the phone. Hours 0 to 7 fall through both branches.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 8 && calendar.get(Calendar.HOUR_OF_DAY) < 12) {
                    am.setRingerMode(AudioManager.RINGER_MODE_SILENT);

                    PendingIntent alarmIntentStart = PendingIntent.getBroadcast(context.getApplicationContext(), code, restartIntent, 0);

                    /* Schedule this alarm again for its own hour tomorrow: 08:00 for 888, 12:00 for 999 */
                    calendar.add(Calendar.HOUR, 24);
                    // Example: 888 firing at 09:30 on day N sets the next alarm for 08:00 on day N+1.
                    calendar.set(Calendar.HOUR_OF_DAY, code == 999 ? 12 : 8);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntentStart);
                    Log.i("SilentMobileReceiver", "Re-scheduled for " + calendar.getTime().toString());
                } else if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
                    am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                    PendingIntent alarmIntentStart = PendingIntent.getBroadcast(context.getApplicationContext(), code, restartIntent, 0);

                    /* Schedule this alarm again for its own hour tomorrow: 08:00 for 888, 12:00 for 999 */
                    calendar.add(Calendar.HOUR, 24);
                    // Example: 999 firing at 12:00 on day N sets the next alarm for 12:00 on day N+1,
                    // and 888 delivered late, at 16:00, sets its next one for 08:00 on day N+1.
                    calendar.set(Calendar.HOUR_OF_DAY, code == 999 ? 12 : 8);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntentStart);
                    Log.i("SilentMobileReceiver", "Re-scheduled for " + calendar.getTime().toString());
                }
            }
        }
    }
}
