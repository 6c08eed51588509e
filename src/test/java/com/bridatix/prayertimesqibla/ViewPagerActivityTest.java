package com.bridatix.prayertimesqibla;

import android.support.v4.view.ViewPager;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
    }
}
