/*
 * Robolectric tests that launch ViewPagerActivity after AppState.freshInstall and check the
 * default state: the Erbil city key, its coordinates and title, and a three-page pager opened on
 * the middle page, whose now/next labels and countdown follow today's prayer table. The second
 * test recreates the activity and checks that the countdown still shows on the rebuilt pages. It
 * then clicks settings, saves theme 1, hands RESULT_OK back and expects the home background to
 * turn yellow_2.
 */
package com.bridatix.prayertimesqibla;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        // Index 1 is the middle of the three pages; the countdown checks below read today's page
        // as item 1.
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
        // The modulo wraps the last prayer back to the first, so with now at 5 the next label must
        // be name 0.
        assertEquals(names.get((now + 1) % 6), text(today, R.id.textValueNext));
        Calendar clock = Calendar.getInstance();
        List<String> times = Util.getPrayerTimes();
        int next = 0;
        // Walks the six times in order until the first one not before the clock; if all have
        // passed, next ends at 6.
        while (next < 6 && AppState.todayAt(clock, times.get(next)).before(clock)) {
            next++;
        }
        // When next is 6, the modulo picks time 0, and the block below moves it a day on; at 23:00
        // with all six passed, the target is tomorrow's first prayer.
        Calendar target = AppState.todayAt(clock, times.get(next % 6));
        if (next == 6) {
            next = 0;
            target.add(Calendar.DAY_OF_MONTH, 1);
        }
        AppState.assertCountdown(today, clock, target, names.get(next));
    }

    @Test
    public void afterARestartTheCountdownAndTheReturnFromSettingsReachTheShownPages() {
        AppState.freshInstall();
        ActivityController<ViewPagerActivity> controller = Robolectric.buildActivity(ViewPagerActivity.class).setup();
        // recreate rebuilds the activity, so get() afterwards returns the new instance.
        controller.recreate();
        ViewPagerActivity activity = controller.get();
        // Advancing the looper by a second lets posted countdown updates run before the text is
        // read.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.timeRemaining).contains(activity.getString(R.string.remain_time_to)));

        activity.findViewById(R.id.settings).performClick();
        // The theme is saved before the result is delivered, so handling the result can see theme
        // 1.
        PreferenceUtil.saveSelectedTheme(1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Settings.RESULT_OK, null);
        // Runs work posted while handling the result before the background colour is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(activity.getResources().getColor(R.color.yellow_2),
                ((ColorDrawable) activity.findViewById(R.id.view_pager_home).getBackground()).getColor());
    }
}
