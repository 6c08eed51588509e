package com.bridatix.prayertimesqibla;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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

    /** As on a phone where the app was just installed. */
    static void freshInstall() {
        prefs().edit().clear().commit();
        Util.locationChanged = false;
    }
}
