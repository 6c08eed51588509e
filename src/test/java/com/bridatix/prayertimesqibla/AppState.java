package com.bridatix.prayertimesqibla;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * PreferenceUtil reads its Context once, when the class is first used, and keeps it for every
 * later test in the JVM: these give each test a known start.
 */
final class AppState {

    /** The preferences file that PreferenceUtil reads and writes. */
    static SharedPreferences prefs() {
        Util.getInstance(RuntimeEnvironment.getApplication());
        try {
            Field field = PreferenceUtil.class.getDeclaredField("context");
            field.setAccessible(true);
            return ((Context) field.get(null)).getSharedPreferences(PreferenceUtil.PREFS_PRIVATE, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The Hijri date of the given day as the Today page writes it. */
    static String hijriDate(Context context, Calendar day) {
        int[] hijri = DateHijri.toHijri(day);
        return hijri[0] + " " + context.getResources().getStringArray(R.array.hijri_months)[hijri[1]] + " " + hijri[2];
    }

    /** The clock's day at the given "HH:mm" time. */
    static Calendar todayAt(Calendar clock, String time) {
        Calendar at = (Calendar) clock.clone();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        at.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
        at.set(Calendar.SECOND, 0);
        return at;
    }

    /** Checks that the Today page's countdown, read at clock, runs to target and names prayer. */
    static void assertCountdown(View today, Calendar clock, Calendar target, String prayer) {
        String remaining = text(today, R.id.timeRemaining);
        String[] parts = remaining.substring(0, 8).split(":");
        long shown = (Integer.parseInt(parts[0]) * 3600L + Integer.parseInt(parts[1]) * 60L + Integer.parseInt(parts[2])) * 1000;
        assertTrue(remaining, Math.abs(target.getTimeInMillis() - clock.getTimeInMillis() - shown) < 5000);
        assertTrue(remaining, remaining.endsWith(today.getContext().getString(R.string.remain_time_to) + " " + prayer));
    }

    /** Runs the check in a time zone where the clock now reads the given hour and minute. */
    static void atLocalTime(int hour, int minute, Callable<Void> check) throws Exception {
        TimeZone saved = TimeZone.getDefault();
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + minute - utcMinute) * 60000), "At" + hour + minute));
        try {
            check.call();
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** As on a phone where the app was just installed. */
    static void freshInstall() {
        prefs().edit().clear().commit();
        Util.locationChanged = false;
    }
}
