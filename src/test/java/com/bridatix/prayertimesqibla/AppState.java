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

    /** As on a phone where the app was just installed. */
    static void freshInstall() {
        prefs().edit().clear().commit();
        Util.locationChanged = false;
    }
}
