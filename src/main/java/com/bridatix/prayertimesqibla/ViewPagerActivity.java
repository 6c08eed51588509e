/*
 * Main screen of the prayer-times app. It hosts a three-page pager (Surah, today and month
 * fragments), a navigation drawer and floating action buttons that open the other screens.
 * onCreate sets the locale before inflating the layout, may schedule a repeating widget-update
 * alarm, saves a default city on first run and then builds the pager through init. While the
 * activity is resumed, a CountDownTimer works out the time to the next prayer, shows it in the
 * today fragment and restarts itself when it runs out. Results from the settings and location
 * screens refresh the fragments by their fixed pager positions, and pressing back may show a rate
 * prompt before the activity finishes.
 */
package com.bridatix.prayertimesqibla;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ViewPagerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private ViewPager vp;
    private DrawerLayout drawer;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so the two calls stay
     * paired over the activity's life.
     */
    private BroadcastReceiver updateUIReciver;
    /**
     * At most one timer should tick at a time: onResume cancels the previous one before
     * startCountDown replaces it, and onPause and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Id shared by showDialog, onCreateDialog and removeDialog for the rate prompt.
     */
    private final int DIALOG_RATE_APP = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1, so the widget alarm below is scheduled unless the launching intent passes
        // time_flag 0.
        int time_flag = 1;
        // Called before any other Util or PreferenceUtil use in this class.
        Util.getInstance(getApplicationContext());

        // Must run before setContentView so that the layout and strings are loaded with the chosen
        // language's resources.
        changeLocale();

        setContentView(R.layout.main);
        vp = (ViewPager) findViewById(R.id.pager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.green_6));
        setSupportActionBar(toolbar);


        // Get a support ActionBar corresponding to this toolbar
        ActionBar actionBar = getSupportActionBar();
        // Enable the Up button
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.open_drawer, R.string.close_drawer);
        // The default hamburger indicator is turned off and a custom icon is used as the home
        // button instead; onOptionsItemSelected opens and closes the drawer by hand.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_drawer));
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("time_flag")) {
            time_flag = intent.getIntExtra("time_flag", 1);
        }

        if (time_flag == 0) {

            Log.i("ViewPagerActivity", "NOOOOOOOO scheduleAllAlarms");
        } else {
            // The flag is raised only while the alarm is being scheduled and is lowered again at
            // the end of this block.
            Util.holdNotifications = true;
            Log.i("ViewPagerActivity", "scheduleAllAlarms");
            Context context = getApplicationContext();
            final long cycle = 1000;
            long firstTime = Calendar.getInstance().getTimeInMillis();
            {
                Intent intent1 = new Intent(context, WidgetUpdateService.class);
                intent1.setAction("com.bridatix.prayertimesqibla.action.ACTION_UPDATE_WIDGET");
                // Request code 8512 with FLAG_UPDATE_CURRENT makes later launches reuse and update
                // the same PendingIntent instead of adding a second one, so setRepeating replaces
                // the earlier schedule.
                PendingIntent mAlarmSender = PendingIntent.getService(context,  8512, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

                // Get the AlarmManager service
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // Schedule the repeating timer for the next cycle.
                am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, cycle, mAlarmSender);
            }

            Util.holdNotifications = false;
        }

        Util.updateActionBar(this, actionBar);

        // Looks up the framework's action bar title view id; getIdentifier returns 0 when no such
        // id exists, which is why the lookup is guarded by titleId > 0.
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (titleId > 0) {
            TextView textView = (TextView) findViewById(titleId);
            Util.updateTitleColor(textView);
        }


        // The country is added only when it is non-null and non-empty: city "A" with country "B"
        // gives "A, B", and with an empty country it gives just "A".
        String title = PreferenceUtil.getSelectedCity() +
                ((PreferenceUtil.getSelectedCountry() != null && PreferenceUtil.getSelectedCountry().length() > 0) ?
                        ", " + PreferenceUtil.getSelectedCountry() : "");
        setTitle(title);


        vp.setCurrentItem(0);
        vp.setCurrentItem(1);
        
        
        // On first run, Erbil is saved as the default location with today's times before init, so
        // the fragments have coordinates and times to work from.
        if(PreferenceUtil.getSelectedCity() == null)
        {
        	double[] locationCordinates = new double[2];
        	PreferenceUtil.saveSelectedCity("Erbil");
        	PreferenceUtil.saveSelectedCountry(getResources().getString(R.string.kurdistan));
        	PreferenceUtil.saveSelectedCityKey("Erbil");
        	// Index 0 and index 1 of the resource array are parsed as doubles and saved in the
        	// same order.
        	String[] coord = getResources().getStringArray(R.array.erbil_coordinates);
        	locationCordinates[0] = Double.parseDouble(coord[0]);
        	locationCordinates[1] = Double.parseDouble(coord[1]);
        	PreferenceUtil.saveLocationCordinates(locationCordinates);
        	// Each time is saved under its list index, so index i in the saved preferences matches
        	// index i of this list.
        	ArrayList<String> prayerTimes = Util.getPrayerTimes();
        	for (int i = 0; i < prayerTimes.size(); i++) {
        		PreferenceUtil.savePrayerTime(i, prayerTimes.get(i));
        	}
        }

        // Runs after the default city is saved, so the adapter's fragments are created with a city
        // already stored.
        init();


        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bridatix.prayertimesqibla.UPDATEUI");
        // The receiver's onReceive is empty, so the UPDATEUI broadcast currently triggers nothing
        // in this activity.
        updateUIReciver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        registerReceiver(updateUIReciver, filter);


        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions_down);

        FloatingActionButton startServiceBtn = (FloatingActionButton) findViewById(R.id.about);
        startServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent about = new Intent(getApplicationContext(), About.class);
                startActivity(about);
            }
        });

        startServiceBtn = (FloatingActionButton) findViewById(R.id.settings);
        startServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settings = new Intent(getApplicationContext(), Settings.class);
                // Request code 143 is handled in onActivityResult by refreshing all three pages.
                startActivityForResult(settings, 143);
            }
        });

        startServiceBtn = (FloatingActionButton) findViewById(R.id.rate);
        startServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent update = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.bridatix.prayertimesqibla"));
                // Opening the store page also turns off the rate prompt that onBackPressed would
                // otherwise show.
                PreferenceUtil.setShowRate(false);
                startActivity(update);
            }
        });


        startServiceBtn = (FloatingActionButton) findViewById(R.id.location);
        startServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent location = new Intent(getApplicationContext(), ManageLocation.class);
                // Request code 321 leads onActivityResult to refresh the pages only if
                // Util.locationChanged was set.
                startActivityForResult(location, 321);
            }
        });


    }

    /**
     * Builds the adapter and then calls refreshUI, which notifies the adapter and re-applies the
     * title and action bar.
     */
    private void init() {

        DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        vp.setCurrentItem(0);
        vp.setCurrentItem(1);
        // With only three pages, an offscreen limit of 3 keeps every fragment alive, so
        // getItem(0..2) in onActivityResult and in the countdown refer to live fragments.
        vp.setOffscreenPageLimit(3);


        refreshUI();
    }

    //Change the Locale
    private void changeLocale() {
        Locale locale;
        // Language 0 selects Arabic and any other value selects Kurdish.
        if (PreferenceUtil.getSelectedLanguage() == 0) {
            locale = new Locale("ar");
        } else {
            locale = new Locale("ku");
        }

        if (Locale.getDefault() != locale) {
            // Change Locale
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Updates the base context's resources, so resources read afterwards through this
            // activity use the new locale.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }


    /**
     * Shared by init and onActivityResult to re-apply the theme-coloured title and action bar,
     * redraw the pager pages and call Util.setSilentAlarm after any settings or location change.
     */
    private void refreshUI() {

        // Show title color by theme.
        if (PreferenceUtil.getSelectedTheme() == 0) {
            // Theme 0 gets a white title and every other theme a black one; this replaces the
            // "city, country" title set in onCreate with the city name alone.
            setTitle(Html.fromHtml("<font color='#ffffff'>" + Util.getSelectedCityName() + "</font>"));
        } else {
            setTitle(Html.fromHtml("<font color='#000000'>" + Util.getSelectedCityName() + "</font>"));
        }

        ActionBar actionBar = getSupportActionBar();
        Util.updateActionBar(this, actionBar);

        if (vp != null && vp.getAdapter() != null) {
            vp.getAdapter().notifyDataSetChanged();
        }

        Util.setSilentAlarm();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the options menu so that any settings changed elsewhere are shown.
        supportInvalidateOptionsMenu();

        // Show title color by theme.
        if (PreferenceUtil.getSelectedTheme() == 0) {
            setTitle(Html.fromHtml("<font color='#ffffff'>" + Util.getSelectedCityName() + "</font>"));
        } else {
            setTitle(Html.fromHtml("<font color='#000000'>" + Util.getSelectedCityName() + "</font>"));
        }


        // Cancelling first keeps a timer from an earlier resume from ticking beside the new one.
        if (countDownTimer != null) countDownTimer.cancel();
        startCountDown();

    }

    /**
     * Does nothing when getTimeToNextPrayer returns null, so in that case no countdown is shown
     * until the next onResume.
     */
    private void startCountDown() {
        final long[] data = getTimeToNextPrayer();
        if (data != null && data.length == 2) {
            long nextSalahTime = data[1];
            // Counts down the milliseconds left until the prayer found at data[0], ticking once
            // per second.
            countDownTimer = new CountDownTimer(nextSalahTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each field gets a leading "0" and then the last two characters are kept:
                    // 3,725,000 ms is 3725 s, which gives "01", "02" and "05", shown as
                    // "01:02:05". An hour of 12 becomes "012" and is cut to "12". Hours are taken
                    // modulo 24.
                    String hour = "0" + String.valueOf(millisUntilFinished / 1000 / 60 / 60 % 24);
                    String min = "0" + String.valueOf(millisUntilFinished / 1000 / 60 % 60);
                    String sec = "0" + String.valueOf(millisUntilFinished / 1000 % 60);

                    String time = hour.substring(hour.length() - 2) + ":"
                            + min.substring(min.length() - 2) + ":"
                            + sec.substring(sec.length() - 2);


                    // data[0] is the prayer index and picks the matching name from
                    // R.array.prayers.
                    String remainTime = time + " : " + getResources().getString(R.string.remain_time_to) + " " + getPrayerNames(getApplicationContext()).get((int) data[0]);
                    if (vp != null) {
                        TodayFragment todayFrament = (TodayFragment)
                                ((DetailPagerAdapter) vp.getAdapter()).getItem(1);
                        if (todayFrament != null) {
                            todayFrament.updateTimeRemaining(remainTime);
                        }
                    }

                }

                @Override
                public void onFinish() {
                    // When the countdown reaches zero, a new one is computed, which chains the
                    // timer on to the next prayer.
                    startCountDown();
                }
            }.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) countDownTimer.cancel();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (updateUIReciver != null) {
            unregisterReceiver(updateUIReciver);
        }

        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Returns {prayer index, milliseconds from now until that prayer's time}. It returns null if
     * anything in the try block throws, for example when the parsed time array is null or shorter
     * than two entries.
     */
    private long[] getTimeToNextPrayer() {

        long[] data = null;
        Calendar cal = Calendar.getInstance();
        long dateTimeNow = System.currentTimeMillis();
        Date d = new Date(dateTimeNow);
        int prayerNum = Util.getCurrentPrayer();
        int prayerTimes[];
        // An index of 6 or more wraps around to prayer 0, the first prayer of the next day.
        if (prayerNum >= 6) {
            prayerNum = 0;
            prayerTimes = Util.getParsedPrayerTime(prayerNum);
        } else {
            prayerTimes = Util.getParsedPrayerTime(prayerNum);
        }

        try {

            Calendar prayerTime = Calendar.getInstance();
            // The prayer's hour and minute are set on today's date with seconds cleared;
            // milliseconds are left at the current value.
            prayerTime.set(Calendar.HOUR_OF_DAY, prayerTimes[0]);
            prayerTime.set(Calendar.MINUTE, prayerTimes[1]);
            prayerTime.set(Calendar.SECOND, 0);
            //if now is 10pm and fazr is 4.30am
            if (prayerNum == 0 && cal.get(Calendar.HOUR_OF_DAY) > prayerTime.get(Calendar.HOUR_OF_DAY)) {
                prayerTime.add(Calendar.HOUR, 24);
            }
            Date pTime = prayerTime.getTime();

            long diff = pTime.getTime() - d.getTime();

            data = new long[]{
                    prayerNum,
                    diff,
            };

        } catch (Exception e) {
            Log.e("TEST", "Exception", e);
        }

        return data;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // The home button toggles the drawer on the right edge, because the drawer indicator was
        // disabled in onCreate.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Settings activity
            case 143: {
                TodayFragment todayFrament = (TodayFragment)
                        ((DetailPagerAdapter) vp.getAdapter()).getItem(1);
                if (todayFrament != null) {
                    todayFrament.refresh();
                }


                MonthViewFragment monthFragment = (MonthViewFragment)
                        ((DetailPagerAdapter) vp.getAdapter()).getItem(2);
                if (monthFragment != null) {
                    monthFragment.refresh();
                }


                SurahFragment surahFragment = (SurahFragment)
                        ((DetailPagerAdapter) vp.getAdapter()).getItem(0);
                if (surahFragment != null) {
                    surahFragment.refresh();
                }


                refreshUI();


                break;
            }
            // Location activity;
            case 321: {
                // The flag is cleared before refreshing, so that only one refresh happens for each
                // location change. The Surah page is left alone here.
                if (Util.locationChanged) {
                    Util.locationChanged = false;
                    TodayFragment todayFrament = (TodayFragment)
                            ((DetailPagerAdapter) vp.getAdapter()).getItem(1);
                    if (todayFrament != null) {
                        todayFrament.refresh();
                    }


                    MonthViewFragment monthFragment = (MonthViewFragment)
                            ((DetailPagerAdapter) vp.getAdapter()).getItem(2);
                    if (monthFragment != null) {
                        monthFragment.refresh();
                    }

                    refreshUI();
                }
                break;
            }
            // With no saved coordinates the activity closes instead of refreshing.
            case 111: {
                if (PreferenceUtil.getLocationCoordinates() != null) {
                    refreshUI();
                } else {
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog;
        AlertDialog alertDialog;
        switch (id) {
            case DIALOG_RATE_APP:
                alertDialog = new AlertDialog.Builder(ViewPagerActivity.this)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage("We hope you like " + getResources().getString(R.string.app_name) + " application. Please spare a minute to rate us.")
                        .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                            // Rate and "Never Ask Again" both clear the show-rate preference. All
                            // three buttons remove the dialog and finish the activity, because the
                            // prompt is shown only from onBackPressed.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                removeDialog(DIALOG_RATE_APP);
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.bridatix.prayertimesqibla"));
                                PreferenceUtil.setShowRate(false);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("Never Ask Again", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                removeDialog(DIALOG_RATE_APP);
                                PreferenceUtil.setShowRate(false);
                                finish();
                            }
                        }).setNeutralButton("Later", new DialogInterface.OnClickListener() {
                            // "Later" leaves the show-rate preference set, so the prompt appears
                            // again on the next back press.
                            public void onClick(DialogInterface dialog, int which) {
                                removeDialog(DIALOG_RATE_APP);
                                finish();
                            }
                        }).create();
                dialog = alertDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // The rate prompt is offered only when a network is available and the preference still
        // allows it; otherwise back closes the activity at once.
        if (Util.isNetworkAvailable()) {
            if (PreferenceUtil.getShowRate()) {
                showDialog(DIALOG_RATE_APP);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    public class DetailPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the three pages in fixed order: 0 Surah, 1 today, 2 month. Other code in this
         * activity casts getItem results by these positions.
         */
        private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragments.add(SurahFragment.newInstance());
            mFragments.add(TodayFragment.newInstance());
            mFragments.add(MonthViewFragment.newInstance());
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        // After a restart the pager shows the fragments that the FragmentManager restored, so
        // these take the new ones' places in the list.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The list keeps the instance the pager actually attached, so getItem returns the
            // fragment on screen rather than an unattached new one.
            mFragments.set(position, fragment);
            return fragment;
        }
    }

    /**
     * Reads the prayer name array again on each call, so the names follow the current locale's
     * resources.
     */
    private ArrayList<String> getPrayerNames(Context context) {

        String[] prayers = context.getResources().getStringArray(R.array.prayers);

        ArrayList<String> timeNames = new ArrayList<String>(Arrays.asList(prayers));

        return timeNames;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {

            // Drawer entries for pages select the pager position directly (home 1, events 0, month
            // 2); the other entries start activities, with settings and location using the same
            // request codes as the floating buttons.
            case R.id.home:

                if (vp != null) {
                    vp.setCurrentItem(1);
                }
                break;

            case R.id.events:
                if (vp != null) {
                    vp.setCurrentItem(0);
                }
                break;
            case R.id.settings:
                Intent settings = new Intent(getApplicationContext(), Settings.class);
                startActivityForResult(settings, 143);
                break;
            case R.id.about:
                Intent about = new Intent(getApplicationContext(), About.class);
                startActivity(about);
                break;
            case R.id.month:
                if (vp != null) {
                    vp.setCurrentItem(2);
                }
                break;
            case R.id.compass:
                Intent intent = new Intent(getApplicationContext(), CompassActivity.class);
                startActivity(intent);
                break;
            case R.id.calender:
                Intent calender = new Intent(getApplicationContext(), CaldroidSampleActivity.class);
                startActivity(calender);
                break;
            case R.id.names:
                Intent names = new Intent(getApplicationContext(), AsmaUlHusna.class);
                startActivity(names);
                break;
            case R.id.azkar:
                Intent azkar = new Intent(getApplicationContext(), Azkar.class);
                startActivity(azkar);
                break;
            case R.id.manage_location:

                Intent location = new Intent(getApplicationContext(), ManageLocation.class);
                startActivityForResult(location, 321);
                break;
        }

        // The drawer is closed after every selection, including ids that match no case.
        closeDrawer();

        // Returning false means the tapped item is not shown as the selected item in the
        // navigation view.
        return false;
    }

    public void closeDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closes the drawer only when one is open on the start edge.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
    }
}
