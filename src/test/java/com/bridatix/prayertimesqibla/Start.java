package com.bridatix.prayertimesqibla;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host, as the launcher would, and prints its first screen.
 * Run through the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        JUnitCore.main(Start.class.getName());
    }

    @Test
    public void launch() {
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        View today = activity.findViewById(R.id.islamicDate).getRootView();
        System.out.println(activity.getTitle());
        for (int id : new int[]{R.id.islamicDate, R.id.kurdishDate, R.id.englishDate}) {
            System.out.println(((TextView) today.findViewById(id)).getText());
        }
        GridView rows = (GridView) today.findViewById(R.id.list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            System.out.println(((TextView) row.findViewById(R.id.prayerName)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.prayerTime)).getText());
        }
    }
}
