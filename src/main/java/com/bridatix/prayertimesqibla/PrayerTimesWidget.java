/*
 * Home-screen widget provider that builds a RemoteViews from R.layout.prayer_times_widget for each
 * widget id the system asks to update. Each view shows the six daily prayer names with their
 * stored times in 12-hour form, plus a countdown to the next prayer. updateAppWidget drives the
 * work: it first switches the default locale and resource configuration through changeLocale, then
 * reads names from R.array.prayers and times from PreferenceUtil. It then asks getTimeToNextPrayer
 * for a two-element array of prayer index and milliseconds remaining, and skips the countdown row
 * when that array is null.
 */
package com.bridatix.prayertimesqibla;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.RemoteViews;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PrayerTimesWidget extends AppWidgetProvider {

    static SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss", Locale.US);


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {

    }

    /**
     * Change locale to Arabic or Kurdish
     */
    private void changeLocale(Context context) {
        // Selected language index 0 gives Arabic and every other index gives Kurdish, the same
        // mapping the settings language listener uses.
        Locale locale ;
        // change locale to Arabic or Kurdish
        if (PreferenceUtil.getSelectedLanguage() == 0) {
            locale = new Locale("ar");
        } else {
            locale = new Locale("ku");
        }
        if (Locale.getDefault() != locale) {
            // Both the default locale and the Resources configuration are changed, so later
            // getString and getStringArray calls on this context resolve in the chosen language.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }

    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                         int appWidgetId) {
        //Build the widget update for today
        Util.getInstance(context);

        // Must run before any resource string is read below, or the labels come out in the
        // previous language.
        changeLocale(context);

        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.prayer_times_widget);

        // The rows below take names by index 0 to 5 as Fajr, sunrise, Dhuhr, Asr, Maghrib and
        // Isha, so the prayers array needs at least six entries.
        ArrayList<String> prayerNames = getPrayerNames(context);
        long[] timeToNext = getTimeToNextPrayer();
        // When getTimeToNextPrayer hit an exception it returns null, and only the six fixed rows
        // are filled.
        if (timeToNext != null && timeToNext.length == 2) {
            long mils = timeToNext[1];
            int prayerIndex = (int) timeToNext[0];
            updateViews.setTextViewText(R.id.txtTimeRemaining, context.getResources().getString(R.string.remain_time_to) + " " + prayerNames.get(prayerIndex));
            // format next prayer remaining time
            try {
                // The cast applies to mils before the division. Example: 5025000 ms gives 5025 s,
                // then 1 hour with 1425 s left, then 23 minutes with 45 s left.
                int seconds = (int) mils / 1000;

                int hours = seconds / 3600;
                seconds -= hours * 3600;

                int minutes = seconds / 60;
                seconds -= minutes * 60;


                // Hours carry a leading space and are zero-padded below 10, so the example above
                // shows " 01:23:45".
                updateViews.setTextViewText(R.id.txtTimeRemainingValue, (hours < 10 ? " 0" + hours : " " + hours) + ":" + (minutes < 10 ? "0" + minutes : minutes)
                        + ":" + (seconds < 10 ? "0" + seconds : seconds));
            } catch (Exception e) {
                Log.e("TEST", "Exception", e);
            }
        }

        //display prayer names and their times
        updateViews.setTextViewText(R.id.txtFajar, prayerNames.get(0));
        updateViews.setTextViewText(R.id.txtFajarValue, Util.convertToTime12(PreferenceUtil.getPrayerTime(0)));

        updateViews.setTextViewText(R.id.txtSunrise, prayerNames.get(1));
        updateViews.setTextViewText(R.id.txtSunriseValue, Util.convertToTime12(PreferenceUtil.getPrayerTime(1)));

        updateViews.setTextViewText(R.id.txtDhur, prayerNames.get(2));
        updateViews.setTextViewText(R.id.txtDhurValue, Util.convertToTime12(PreferenceUtil.getPrayerTime(2)));

        updateViews.setTextViewText(R.id.txtAsr, prayerNames.get(3));
        updateViews.setTextViewText(R.id.txtAsrValue, Util.convertToTime12(PreferenceUtil.getPrayerTime(3)));

        updateViews.setTextViewText(R.id.txtMagrib, prayerNames.get(4));
        updateViews.setTextViewText(R.id.txtMagribValue, Util.convertToTime12(PreferenceUtil.getPrayerTime(4)));

        updateViews.setTextViewText(R.id.txtIsha, prayerNames.get(5));
        updateViews.setTextViewText(R.id.txtIshaValue, Util.convertToTime12(PreferenceUtil.getPrayerTime(5)));

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, updateViews);
    }

    /**
     * Copies the prayers string array into a new list in resource order, using whatever locale
     * configuration is current when called.
     */
    private static ArrayList<String> getPrayerNames(Context context) {
        String[] strings = context.getResources().getStringArray(R.array.prayers);
        ArrayList<String> timeNames = new ArrayList<>(Arrays.asList(strings));
        return timeNames;
    }

    /**
     * Calculates the time difference between now and the next prayer
     *
     * @return array containing 2 elements, the next prayer and its time difference from current time
     */
    private long[] getTimeToNextPrayer() {

        long[] nextPrayerTime = null;

        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();

        int[] endTimeArray;

        int prayerIndex = Util.getCurrentPrayer();
        // past the last prayer of the day, the next one is FAJAR
        if (prayerIndex >= 6) {
            prayerIndex = 0;
            // endTimeArray holds the hour in [0] and the minute in [1]. A failure while reading it
            // inside the try leaves the result null.
            endTimeArray = Util.getParsedPrayerTime(prayerIndex);
        } else
            endTimeArray = Util.getParsedPrayerTime(prayerIndex);


        try {
            // remaining time to next prayer
            Calendar endTimeInstance = Calendar.getInstance();
            // Starts from the current date and replaces only the clock fields, so the target is
            // today at the prayer's hour and minute with seconds zeroed.
            endTimeInstance.set(Calendar.HOUR_OF_DAY, endTimeArray[0]);
            endTimeInstance.set(Calendar.MINUTE, endTimeArray[1]);
            endTimeInstance.set(Calendar.SECOND, 0);

            // in case of FAJAR if the current hour is past FAJAR, the next prayer is tomorrow FAJAR
            // so add one day to FAJAR time
            if (prayerIndex == 0 && calendar.get(Calendar.HOUR_OF_DAY) > endTimeInstance.get(Calendar.HOUR_OF_DAY)) {
                // Example: at 23:10 with Fajr at 04:30, 23 is greater than 4, so the target moves
                // to tomorrow at 04:30 and the countdown is about 5 h 20 min.
                endTimeInstance.add(Calendar.HOUR, 24);
            }
            Date endTime = endTimeInstance.getTime();
            long mills = endTime.getTime() - time.getTime();
            nextPrayerTime = new long[2];
            // Index first, milliseconds second; updateAppWidget reads them in that order.
            nextPrayerTime[0] = prayerIndex;
            nextPrayerTime[1] = mills;
        } catch (Exception e) {
            Log.e("TEST", "Exception", e);
        }
        return nextPrayerTime;
    }
}
