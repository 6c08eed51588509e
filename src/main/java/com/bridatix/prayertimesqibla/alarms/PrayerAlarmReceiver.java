package com.bridatix.prayertimesqibla.alarms;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.bridatix.prayertimesqibla.NotificationActivity;
import com.bridatix.prayertimesqibla.R;
import com.bridatix.prayertimesqibla.ViewPagerActivity;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

public class PrayerAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        PrayerAlarmScheduler alarmScheduler = new PrayerAlarmScheduler();

        // The value 999 matches no branch below, so an intent without prayer_code does nothing.
        int prayerTimeCode = 999;

        if (intent.hasExtra("prayer_code"))
            prayerTimeCode = intent.getIntExtra("prayer_code", 9);

        boolean showNotif = true;
        intent.getBooleanExtra("showNotif", true);

        // Runs before any Util or PreferenceUtil call in this method.
        Util.getInstance(context);
        int[] prayerTime;

        // Each prayer case notifies and then re-arms its own code from the current time for that
        // row. Codes outside 0 to 5 match no case here and go on to the checks below.
        switch (prayerTimeCode) {
            case 0:
                prayerTime = Util.getParsedPrayerTime(0);
                if (showNotif)
                    sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_fajar_time));
                alarmScheduler.setAlarm(context, 0, prayerTime, true);
                break;
            case 1:
                prayerTime = Util.getParsedPrayerTime(1);
                if (showNotif)
                    sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_sunrise_time));
                alarmScheduler.setAlarm(context, 1, prayerTime, true);
                break;
            case 2:
                prayerTime = Util.getParsedPrayerTime(2);
                if (showNotif)
                    sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_dhuhr_time));
                alarmScheduler.setAlarm(context, 2, prayerTime, true);
                break;
            case 3:
                prayerTime = Util.getParsedPrayerTime(3);
                if (showNotif)
                    sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_asr_time));
                alarmScheduler.setAlarm(context, 3, prayerTime, true);
                break;
            case 4:
                prayerTime = Util.getParsedPrayerTime(4);
                if (showNotif)
                    sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_maghrib_time));
                alarmScheduler.setAlarm(context, 4, prayerTime, true);
                break;
            case 5:
                prayerTime = Util.getParsedPrayerTime(5);
                if (showNotif)
                    sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_isha_time));
                alarmScheduler.setAlarm(context, 5, prayerTime, true);
                break;
        }

        // Read once for all branches. Each iqama branch notifies only when this value is above
        // zero but reschedules regardless, so a zero setting keeps the alarm cycling with no
        // notification.
        int iqamaTime = PreferenceUtil.getIqamaTime();
        // Iqama codes are distinct from row codes, so each can be scheduled alongside its prayer;
        // each is re-armed from its base prayer's time, for example 120 from row 3.
        if (prayerTimeCode == 30) {
            if (iqamaTime > 0 && showNotif)
                sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_iqama_time));
            alarmScheduler.setAlarm(context, prayerTimeCode, Util.getParsedPrayerTime(0), true);

        } else if (prayerTimeCode == 90) {
            if (iqamaTime > 0 && showNotif)
                sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_iqama_time));
            alarmScheduler.setAlarm(context, prayerTimeCode, Util.getParsedPrayerTime(2), true);

        } else if (prayerTimeCode == 120) {
            if (iqamaTime > 0 && showNotif)
                sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_iqama_time));
            alarmScheduler.setAlarm(context, prayerTimeCode, Util.getParsedPrayerTime(3), true);  //asr

        } else if (prayerTimeCode == 150) {
            if (iqamaTime > 0 && showNotif)
                sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_iqama_time));
            alarmScheduler.setAlarm(context, prayerTimeCode, Util.getParsedPrayerTime(4), true);

        } else if (prayerTimeCode == 180) {
            if (iqamaTime > 0 && showNotif)
                sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_iqama_time));
            alarmScheduler.setAlarm(context, prayerTimeCode, Util.getParsedPrayerTime(5), true);
        } else if (prayerTimeCode == 15) {
            if (PreferenceUtil.getBeforeFajar() && showNotif)
                sendNotification(context, prayerTimeCode, context.getString(R.string.prayer_alert), context.getString(R.string.its_before_fajar));
            alarmScheduler.setAlarm(context, prayerTimeCode, Util.getParsedPrayerTime(0), true);
        } else if (prayerTimeCode == 100) {
            if (PreferenceUtil.getNightAlarm() && showNotif)
                sendNotification(context, prayerTimeCode, context.getString(R.string.night_alarm_title), context.getString(R.string.night_alarm_text));
            // The night alarm uses a fixed 22:00 rather than a stored prayer time.
            alarmScheduler.setAlarm(context, prayerTimeCode, new int[]{22, 0}, true);
        }
    }

    private void sendNotification(Context context, int prayerTimeCode, String title, String msg) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping the notification opens the pager with time_flag set to 0.
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putExtra("time_flag", 0);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every
        // notification, updating its extras each time.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentText(msg);

        // When sounds are off, no sound is attached and NotificationActivity is not started.
        if (PreferenceUtil.getEnableSounds()) {
            Uri uri;
            // Order matters here: 15, 100 and 1 are checked before the range test, so only the
            // iqama codes 30 to 180 reach the iqama sound, and prayers 0, 2, 3, 4 and 5 use the
            // user's choice.
            if (prayerTimeCode == 15) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.before_fajr_2);
                mBuilder.setSound(uri);
            } else if (prayerTimeCode == 100) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.good_night_call);
                mBuilder.setSound(uri);
            } else if (prayerTimeCode == 1) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.prophets_supplication);
                mBuilder.setSound(uri);
            } else if (prayerTimeCode >= 30) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.iqama);
                mBuilder.setSound(uri);
            } else {
                // Choice 0 attaches the short adhan as the notification sound. Choice 1 attaches
                // no sound and instead starts NotificationActivity with the full recording's URI,
                // using FLAG_ACTIVITY_NEW_TASK because it starts from a receiver context. Any
                // other value adds no sound.
                switch (PreferenceUtil.getAlarmSoundChoice()) {
                    case 0:
                        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan_short);
                        mBuilder.setSound(uri);
                        break;
                    case 1:
                        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan_mecca_full);
                        if (uri != null) {
                            Intent i = new Intent(context, NotificationActivity.class);
                            i.putExtra("uri", uri.toString());
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        mBuilder.setContentIntent(contentIntent);
        // The notification id is always 0, so each new alert replaces any one still showing.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
