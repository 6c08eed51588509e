/*
 * Schedules exact wake-up broadcasts to PrayerAlarmReceiver for a prayer time, its Iqama
 * follow-up, an optional pre-Fajr alert and an optional 22:00 night alarm, and cancels them again.
 * setAlarm(Context, ...) builds each trigger Calendar, moves it to tomorrow's time from Util when
 * today's has passed, wraps an Intent in a PendingIntent keyed by a request code, and hands it to
 * the AlarmManager overload, which picks setExact or set by SDK level. cancelAlarm removes alarms
 * by rebuilding PendingIntents with the same request codes. Scheduling enables the boot receiver
 * and cancelling disables it. The PendingIntent fields are overwritten on each call and keep only
 * the last one built.
 */
package com.bridatix.prayertimesqibla.alarms;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PrayerAlarmScheduler {

    Context context;

    /**
     * Used only to format trigger times for log lines.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy hh:mm:ss", Locale.US);

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private PendingIntent iqamaIntent;
    private PendingIntent preFajar;
    private PendingIntent nightAlarm;

    /**
     * time is today's prayer time as {hour, minute}; reSchedule forces the next day and is also
     * sent to the receiver as "showNotif". request_code selects the alarms: 0-5 get the prayer
     * alarm, 0 and 2-5 an Iqama alarm, 0 the pre-Fajr alert, and 100 the night alarm.
     */
    public void setAlarm(Context context, int request_code, int[] time, boolean reSchedule) {

        this.context = context;

        /*try to get Pray Time of next day*/
        int[] tomorrow = null;
        try {
            // Tomorrow's time is fetched first so both the prayer and the Iqama branches can use
            // it; any exception leaves tomorrow null, and the code then just adds a day to today's
            // hour and minute.
            Calendar tomorrowCal = Calendar.getInstance();
            tomorrowCal.add(Calendar.DAY_OF_MONTH, 1);
            String tomorrowTime = Util.getPrayerTime(request_code, tomorrowCal);

            if (tomorrowTime != null) {
                tomorrow = Util.getParsedPrayerTime(tomorrowTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set the alarm to start
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        // Shifts "now" forward by the pre-alert so the passed-check below is made against the
        // moment the early alarm would fire. Now 04:52 with a 10-minute pre-alert gives 05:02. The
        // date of this shifted calendar is kept later, so a pre-alert that crosses midnight
        // carries the next day.
        if (PreferenceUtil.getPreAlertTime() > 0) {
            int timeval = PreferenceUtil.getPreAlertTime();
            calendar.add(Calendar.MINUTE, timeval);
        }
        /*Set calendar for Iqama time if required*/
        Calendar iqamaCal = null;
        // Together with the check before the Iqama alarm is set, only codes 0, 2, 3, 4 and 5 end
        // up with an Iqama alarm; an offset of zero turns it off.
        if (request_code < 30 && request_code != 15) {
            int iqamaTime = PreferenceUtil.getIqamaTime();
            if (iqamaTime != 0) {
                iqamaCal = Calendar.getInstance();
                iqamaCal.set(Calendar.HOUR_OF_DAY, time[0]);
                iqamaCal.set(Calendar.MINUTE, time[1]);
                iqamaCal.set(Calendar.SECOND, 0);
                // Dhuhr at 12:30 with a 15-minute Iqama gives 12:45.
                iqamaCal.add(Calendar.MINUTE, iqamaTime);

                /*If the Iqama time has passed, schedule for next day*/
                int[] iqamah = new int[2];
                iqamah[0] = iqamaCal.get(Calendar.HOUR_OF_DAY);
                iqamah[1] = iqamaCal.get(Calendar.MINUTE);

                Calendar current = Calendar.getInstance();
                // If today's Iqama has gone, tomorrow's prayer time plus the same offset is used,
                // then the day is advanced; without tomorrow's time, today's Iqama clock time is
                // reused one day later.
                if (Util.hasTimePassed(iqamah, current)) {
                    /*Set iqama time for tomorrow, if it is available*/
                    if (tomorrow != null && tomorrow.length == 2) {
                        iqamaCal.set(Calendar.HOUR_OF_DAY, tomorrow[0]);
                        iqamaCal.set(Calendar.MINUTE, tomorrow[1]);
                        iqamaCal.set(Calendar.SECOND, 0);
                        iqamaCal.add(Calendar.MINUTE, iqamaTime);
                    }
                    iqamaCal.add(Calendar.DAY_OF_MONTH, 1);
                }
                /*Iqama calculation complete... */
            }
        }

        // reSchedule skips the passed-check and always targets tomorrow.
        if (reSchedule || Util.hasTimePassed(time, calendar)) {
            /*Set time for tomorow, if available. Else add a day*/
            if (tomorrow != null && tomorrow.length == 2) {
                time = tomorrow;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Hour and minute are set on the calendar that may already be a day ahead, then the
        // pre-alert is taken off: Fajr 05:00 with 10 minutes gives 04:50.
        calendar.set(Calendar.HOUR_OF_DAY, time[0]);
        calendar.set(Calendar.MINUTE, time[1]);
        calendar.set(Calendar.SECOND, 0);
        if (PreferenceUtil.getPreAlertTime() > 0) {
            int timeval = PreferenceUtil.getPreAlertTime();
            calendar.add(Calendar.MINUTE, -timeval);
        }

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PrayerAlarmReceiver.class);
        intent.putExtra("showNotif", reSchedule);

        Log.i("PrayerAlarmScheduler", "Prayer (" + request_code + ")" + formatter.format(calendar.getTime()));


        // The prayer code is the PendingIntent request code, so each prayer has its own slot and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one instead of adding a second
        // alarm.
        switch (request_code) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                intent.putExtra("prayer_code", request_code);
                alarmIntent = PendingIntent.getBroadcast(context, request_code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                setAlarm(alarmMgr, calendar.getTimeInMillis(), alarmIntent, request_code);
                break;
            default:
                break;
        }

        /*Iqama time*/
        if (request_code <= 5 && request_code != 1 && iqamaCal != null) {
            long iqamaMilli = iqamaCal.getTimeInMillis();
            Intent iqamaAlarmIntent = new Intent(context, PrayerAlarmReceiver.class);
            // Iqama codes are (code + 1) * 30: 0 gives 30, 2 gives 90, 5 gives 180, none clashing
            // with 0-5, 15 or 100.
            iqamaAlarmIntent.putExtra("prayer_code", (request_code + 1) * 30);
            iqamaAlarmIntent.putExtra("showNotif", reSchedule);
            iqamaIntent = PendingIntent.getBroadcast(context, (request_code + 1) * 30, iqamaAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            setAlarm(alarmMgr, iqamaMilli, iqamaIntent, (request_code + 1) * 30);
        }

        // The night alarm uses its own calendar fixed at 22:00 and ignores the prayer time and
        // pre-alert.
        if (request_code == 100) {
            if (PreferenceUtil.getNightAlarm()) {
                Calendar nightCal = Calendar.getInstance();
                nightCal.set(Calendar.HOUR_OF_DAY, 22);
                nightCal.set(Calendar.MINUTE, 0);
                nightCal.set(Calendar.SECOND, 0);
                if (reSchedule || Util.hasTimePassed(new int[]{22, 0}, Calendar.getInstance())) {
                    nightCal.add(Calendar.DAY_OF_MONTH, 1);
                }

                Intent nightIntent = new Intent(context, PrayerAlarmReceiver.class);
                nightIntent.putExtra("prayer_code", request_code);
                nightIntent.putExtra("showNotif", reSchedule);


                String nightMessage = "10 At night " + formatter.format(nightCal.getTime());
                Log.i("PrayerAlarmScheduler", nightMessage);

                nightAlarm = PendingIntent.getBroadcast(context, request_code, nightIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                setAlarm(alarmMgr, nightCal.getTimeInMillis(), nightAlarm, request_code);
            }
        }

        /*Pre-prayer for Fajar*/
        if (request_code == 0 && PreferenceUtil.getBeforeFajar()) {

            /*Send notification 15 minutes before Fajar*/
            calendar.add(Calendar.MINUTE, -15);

            // calendar already holds Fajr minus the pre-alert, so the 15 minutes come on top of
            // it. Fajr at 05:00 with a 10-minute pre-alert gives 04:35.
            // Fajr may be ahead while its alert 15 minutes before has gone: then it is tomorrow's.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            Intent preFajarIntent = new Intent(context, PrayerAlarmReceiver.class);
            preFajarIntent.putExtra("prayer_code", 15);
            preFajarIntent.putExtra("showNotif", reSchedule);

            String preFajarMessage = "Pre Fajar " + formatter.format(calendar.getTime());
            Log.i("PrayerAlarmScheduler", preFajarMessage);

            // Request code 15 gives the pre-Fajr alert its own slot; cancelAlarm clears it only
            // for prayer 0.
            preFajar = PendingIntent.getBroadcast(context, 15, preFajarIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            setAlarm(alarmMgr, calendar.getTimeInMillis(), preFajar, 15);
        }

        // Enable the boot receiver so alarms are re-scheduled after reboot
        ComponentName receiver = new ComponentName(context, PrayerAlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Enabled on every scheduling call so PrayerAlarmBootReceiver can schedule again after a
        // reboot.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * The Intent carries no extras; PendingIntent matching ignores extras, so the component plus
     * request code is enough to find each scheduled alarm. The night alarm (100) is cancelled
     * whatever prayer is passed, and the boot receiver is disabled.
     */
    public void cancelAlarm(Context context, int prayer) {
        // Reuses the manager from an earlier setAlarm on this instance, else fetches it.
        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        Intent intent = new Intent(context, PrayerAlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, prayer, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(alarmIntent);

        // Prayer Iqama Time
        iqamaIntent = PendingIntent.getBroadcast(context, (prayer + 1) * 30, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(iqamaIntent);

        if (prayer == 0) {
            preFajar = PendingIntent.getBroadcast(context, 15, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT);
            alarmMgr.cancel(preFajar);
        }


        nightAlarm = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(nightAlarm);

        ComponentName receiver = new ComponentName(context, PrayerAlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * From KitKat on, set may be delayed and batched by the system, so setExact is used there to
     * fire at the prayer minute; before KitKat set is exact.
     */
    public void setAlarm(AlarmManager am, long time, PendingIntent pendingIntent, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setAlarmNewAPI(am, time, pendingIntent, requestCode);
        } else {
            setAlarmOldAPI(am, time, pendingIntent, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setAlarmNewAPI(AlarmManager am, long time, PendingIntent pendingIntent, int requestCode) {
        Log.d("alarmtest", "setEXACT - " + Long.toString(time) + " -- " + Integer.toString(requestCode));
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device to deliver the broadcast.
        am.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    public void setAlarmOldAPI(AlarmManager am, long time, PendingIntent pendingIntent, int requestCode) {
        Log.d("alarmtest", "setOLD - " + Long.toString(time) + " -- " + Integer.toString(requestCode));
        am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }
}
