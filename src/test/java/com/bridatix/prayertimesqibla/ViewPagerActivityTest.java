package com.bridatix.prayertimesqibla;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.bridatix.prayertimesqibla.AppState.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

    @Test
    public void opensOnAFreshInstallWithErbilAndItsThreePages() {
        AppState.freshInstall();
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();

        assertEquals("Erbil", PreferenceUtil.getSelectedCityKey());
        assertArrayEquals(new double[]{36.18333, 44.01193}, PreferenceUtil.getLocationCoordinates(), 1e-9);
        assertEquals(activity.getString(R.string.Erbil), activity.getTitle().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        ViewPagerActivity.DetailPagerAdapter pages = (ViewPagerActivity.DetailPagerAdapter) pager.getAdapter();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pages.getCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(pages.getItem(i).getView());
        }

        // Now / next name adjacent prayers, and the countdown runs to the table's next prayer:
        // the first of today's times not yet passed, else Fajr 24 hours on.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View today = pages.getItem(1).getView();
        List<String> names = Arrays.asList(activity.getResources().getStringArray(R.array.prayers));
        int now = names.indexOf(text(today, R.id.textValueNow));
        assertTrue(now >= 0);
        assertEquals(names.get((now + 1) % 6), text(today, R.id.textValueNext));
        Calendar clock = Calendar.getInstance();
        Calendar target = (Calendar) clock.clone();
        int next = 0;
        for (String time : Util.getPrayerTimes()) {
            target.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
            target.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
            target.set(Calendar.SECOND, 0);
            if (!target.before(clock)) {
                break;
            }
            next++;
        }
        if (next == 6) {
            next = 0;
            String fajr = Util.getPrayerTimes().get(0);
            target.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fajr.substring(0, 2)));
            target.set(Calendar.MINUTE, Integer.parseInt(fajr.substring(3)));
            target.add(Calendar.DAY_OF_MONTH, 1);
        }
        String remaining = text(today, R.id.timeRemaining);
        String[] parts = remaining.substring(0, 8).split(":");
        long shown = (Integer.parseInt(parts[0]) * 3600L + Integer.parseInt(parts[1]) * 60L + Integer.parseInt(parts[2])) * 1000;
        assertTrue(remaining, Math.abs(target.getTimeInMillis() - clock.getTimeInMillis() - shown) < 5000);
        assertTrue(remaining, remaining.endsWith(activity.getString(R.string.remain_time_to) + " " + names.get(next)));
    }
}
