/*
 * Puts a caldroid month calendar, set to today's month and year, into the activity's whole content
 * area, with no layout of its own.
 */
package com.bridatix.prayertimesqibla;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bridatix.prayertimesqibla.util.Util;
import com.roomorama.caldroid.CaldroidFragment;

import java.util.Calendar;

/**
 * The month calendar, from caldroid, opened on the current month.
 */
public class CaldroidSampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_calendar);
        Util.updateActionBar(this, getSupportActionBar());
        // On a recreation the fragment manager restores the fragment by itself, so it is added
        // only on the first creation and never stacked twice.
        if (savedInstanceState == null) {
            CaldroidFragment caldroidFragment = new CaldroidFragment();
            Calendar today = Calendar.getInstance();
            Bundle args = new Bundle();
            // Calendar.MONTH counts from 0, so March, held as 2, is passed as 3.
            args.putInt(CaldroidFragment.MONTH, today.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, today.get(Calendar.YEAR));
            caldroidFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, caldroidFragment).commit();
        }
    }
}
