/*
 * Drives the app's other screens under Robolectric: the navigation drawer, the surah page, the
 * names player, the azkar lists, the calendar and the compass. It also checks the qibla
 * calculation and the list adapters directly. setUp prepares fresh saved state before each test
 * and keeps the application as context. Time-driven behaviour is advanced by idling the main
 * looper for set durations, and sensor and media input comes from Robolectric shadows set up
 * inside each test.
 */
package com.bridatix.prayertimesqibla;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.adapters.EventsAdapter;
import com.bridatix.prayertimesqibla.adapters.MonthAdapter;
import com.bridatix.prayertimesqibla.adapters.NamesAdapter;
import com.bridatix.prayertimesqibla.compass.QiblaDirectionCalculator;
import com.bridatix.prayertimesqibla.util.KurdiTime;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static com.bridatix.prayertimesqibla.AppState.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Set before each test in setUp; adapters in theListAdaptersShowTheirRows are built directly
     * from it.
     */
    private Context context;

    @Before
    public void setUp() {
        AppState.freshInstall();
        context = RuntimeEnvironment.getApplication();
    }

    /** The drawer slides as the frames that a device draws go by. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 16 ms, about one second of frames; each step runs due messages and then
        // calls computeScroll, which moves the drawer's slide forward.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(drawer.getContext().getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void eachDrawerItemLeadsWhereTheCodeSendsItAndTheDrawerCloses() {
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Pairs of menu id and the pager position it should show: events 0, home 1, month 2.
        int[] pages = {R.id.events, 0, R.id.home, 1, R.id.month, 2};
        for (int i = 0; i < pages.length; i += 2) {
            // The home button is expected to open the drawer, which sits on the right edge, before
            // each menu tap.
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
            navigation.getMenu().performIdentifierAction(pages[i], 0);
            settle(drawer);
            assertEquals(pages[i + 1], pager.getCurrentItem());
            assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        }
        // Pairs of menu id and the activity it should start with a plain start.
        Object[] screens = {R.id.compass, CompassActivity.class, R.id.calender, CaldroidSampleActivity.class,
                R.id.names, AsmaUlHusna.class, R.id.azkar, Azkar.class, R.id.about, About.class};
        for (int i = 0; i < screens.length; i += 2) {
            navigation.getMenu().performIdentifierAction((Integer) screens[i], 0);
            // getNextStartedActivity consumes the intent it returns, so each pass sees only the
            // one its own tap started.
            assertEquals(((Class<?>) screens[i + 1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Triples of menu id, activity and request code for screens started for a result: 321 for
        // locations, 143 for settings.
        Object[] forResult = {R.id.manage_location, ManageLocation.class, 321, R.id.settings, Settings.class, 143};
        for (int i = 0; i < forResult.length; i += 3) {
            navigation.getMenu().performIdentifierAction((Integer) forResult[i], 0);
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(((Class<?>) forResult[i + 1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(forResult[i + 2], started.requestCode);
        }
    }

    @Test
    public void theSurahPageListsTheSurahsInTheUthmanicFont() {
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Page 0 of the main pager is the surah list itself.
        ListView surahs = (ListView) ((ViewPagerActivity.DetailPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // One row is expected for each entry of the surah_names array.
        assertEquals(context.getResources().getStringArray(R.array.surah_names).length, surahs.getAdapter().getCount());
        View fatiha = surahs.getAdapter().getView(0, null, surahs);
        assertEquals("الفاتحة", text(fatiha, R.id.textHeading));
        assertTrue(text(fatiha, R.id.txtArabic).startsWith("بِسْمِ اللَّهِ"));
        // The typeface is identified by the font file name that the shadow recorded.
        assertEquals("UthmanicHafs1Ver09ORI.otf", shadowOf(((TextView) fatiha.findViewById(R.id.txtArabic)).getTypeface())
                .getFontDescription().getFamilyName());
    }

    @Test
    public void theNamesPlayTheirClipsAndThePlayButtonStepsThroughThePages() {
        // Every clip reports a 1000 ms length and no preparation delay, so idling 1100 ms is
        // enough for one clip to finish.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        final List<MediaPlayer> players = new ArrayList<>();
        // Records every player in creation order, so the last entry is always the newest clip.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        ActivityController<AsmaUlHusna> controller = Robolectric.buildActivity(AsmaUlHusna.class).setup();
        AsmaUlHusna names = controller.get();
        ViewPager pager = (ViewPager) names.findViewById(R.id.pager);
        assertEquals(100, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        assertEquals("الله", text(first, R.id.txtMeaning));
        assertEquals(context.getResources().getStringArray(R.array.names_desc)[0], text(first, R.id.txtDesc));
        assertEquals(R.mipmap.img_1, shadowOf(((ImageView) first.findViewById(R.id.img99)).getDrawable()).getCreatedFromResId());
        // Opening the screen is expected to start exactly one clip, for the first name.
        assertEquals(1, players.size());
        // A swipe plays the new page's clip in place of the one still playing.
        pager.setCurrentItem(1);
        // The first player must reach END once the pager moves on; the pager then returns to page
        // 0 for the play test.
        assertEquals(END, shadowOf(players.get(0)).getState());
        pager.setCurrentItem(0);

        // Play moves one page each time a 1000 ms clip ends, so page 1 after 1100 ms and page 2
        // after 2200 ms, with the pause button showing meanwhile.
        names.findViewById(R.id.btnPlay).performClick();
        shadowOf(names.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(names.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, names.findViewById(R.id.btnPause).getVisibility());

        // After pause, 3000 ms (three clips' length) pass with no page change, and the play button
        // shows again.
        names.findViewById(R.id.btnPause).performClick();
        shadowOf(names.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, names.findViewById(R.id.btnPlay).getVisibility());
        // Destroying the screen must end the newest player.
        controller.destroy();
        assertEquals(END, shadowOf(players.get(players.size() - 1)).getState());

        // In the list of names, a tap replaces the clip still playing, and a clip that ends is released.
        NamesAdapter list = new NamesAdapter(context);
        // Each tap uses a freshly built row; the second tap ends the first tap's player, and after
        // 1100 ms the second player has finished and is released too.
        list.getView(0, null, null).findViewById(R.id.btnPlay).performClick();
        list.getView(1, null, null).findViewById(R.id.btnPlay).performClick();
        assertEquals(END, shadowOf(players.get(players.size() - 2)).getState());
        shadowOf(names.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(END, shadowOf(players.get(players.size() - 1)).getState());
    }

    @Test
    public void azkarListsTheBooksThenABooksDoorsThenADoorsText() {
        Azkar azkar = Robolectric.buildActivity(Azkar.class).setup().get();
        // The list is read as the first child of the activity's content frame.
        ListView list = (ListView) ((android.view.ViewGroup) azkar.findViewById(android.R.id.content)).getChildAt(0);
        // The top level has three books; tapping book 1 replaces the rows with its two doors, and
        // tapping door 0 shows that door's text in a dialog.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("2 - زیکرەکانی دوای نوێژ", text(list.getAdapter().getView(1, null, list), R.id.txtName));

        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1 - الاستغفار بعد السلام", text(list.getAdapter().getView(0, null, list), R.id.txtName));
        list.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("الاستغفار بعد السلام", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("أَسْتَغْفِرُ اللَّهَ"));

        // Back on a door list returns to the three books and keeps the screen open.
        azkar.onBackPressed();
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(azkar.isFinishing());
    }

    @Test
    public void theCalendarShowsThisMonthAndMovesBetweenMonths() {
        CaldroidSampleActivity activity = Robolectric.buildActivity(CaldroidSampleActivity.class).setup().get();
        CaldroidFragment calendar = (CaldroidFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Calendar today = Calendar.getInstance();
        // CaldroidFragment's month is one-based while Calendar's is zero-based, hence the +1.
        assertEquals(today.get(Calendar.MONTH) + 1, calendar.getMonth());
        calendar.getRightArrowButton().performClick();
        today.add(Calendar.MONTH, 1);
        assertEquals(today.get(Calendar.MONTH) + 1, calendar.getMonth());
        // One step right and two left leave the view one month before today; the year check covers
        // wrapping, as from January 2027 back to December 2026.
        calendar.getLeftArrowButton().performClick();
        calendar.getLeftArrowButton().performClick();
        today.add(Calendar.MONTH, -2);
        assertEquals(today.get(Calendar.MONTH) + 1, calendar.getMonth());
        assertEquals(today.get(Calendar.YEAR), calendar.getYear());
    }

    private static void send(SensorManager manager, Sensor sensor, float... values) {
        // Builds one event for the given sensor and values and hands it to every registered
        // listener of that manager.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    @Test
    public void theCompassTurnsToNorthAndTheQiblaArrowToTheCitysBearing() {
        // Pairs of city name resource and the integer resource holding its expected bearing.
        int[][] cities = {{R.string.Sulaimania, R.integer.sulaimania_degrees}, {R.string.Zaxo, R.integer.zaxo_degrees}};
        String[] keys = {"Sulaimania", "Zaxo"};
        for (int c = 0; c < 2; c++) {
            PreferenceUtil.saveSelectedCity(context.getString(cities[c][0]));
            PreferenceUtil.saveSelectedCityKey(keys[c]);
            // Both cities get the same coordinates, yet the expected bearing differs, read from
            // each city's integer resource.
            PreferenceUtil.saveLocationCordinates(new double[]{36.0, 44.0});
            ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class);
            SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
            // The sensors are added before setup so the activity can find them when it registers
            // its listeners.
            shadowOf(sensors).addSensor(accelerometer);
            shadowOf(sensors).addSensor(magnetic);
            CompassActivity compass = controller.setup().get();
            int degrees = context.getResources().getInteger(cities[c][1]);
            // The city line joins the name and bearing with " : " and a degree sign.
            assertEquals(context.getString(cities[c][0]) + " : " + degrees + "\u00b0", text(compass.findViewById(R.id.compass_layout), R.id.txtCity));

            // Lying flat, heading east: magnetic north lies to the device's left.
            send(sensors, accelerometer, 0f, 0f, 9.81f);
            send(sensors, magnetic, -20f, 0f, -40f);
            // With north to the left the compass image turns by -90 degrees, and the qibla arrow
            // and its text by the bearing minus 90, so a bearing of 195 gives 105.
            assertEquals(-90f, compass.findViewById(R.id.main_image_arrow).getRotation(), 0.5f);
            assertEquals(degrees - 90, compass.findViewById(R.id.qibla_image_arrow).getRotation(), 0.5f);
            assertEquals((degrees - 90) + "\u00b0", text(compass.findViewById(R.id.compass_layout), R.id.txtDegrees));

            // Pausing and stopping must unregister every sensor listener.
            controller.pause().stop();
            assertTrue(shadowOf(sensors).getListeners().isEmpty());
        }
    }

    @Test
    public void theQiblaBearingIsTheGreatCircleBearingToTheKaaba() {
        // A point near 36.18 N, 44.01 E gives about 195 degrees. A point on the Kaaba's meridian
        // south of it faces due north (0), and one north of it faces due south (180).
        assertEquals(195.0, QiblaDirectionCalculator.getQiblaDirectionFromNorth(36.18333, 44.01193), 0.5);
        assertEquals(0.0, QiblaDirectionCalculator.getQiblaDirectionFromNorth(0.0, 39.8262), 0.01);
        assertEquals(180.0, QiblaDirectionCalculator.getQiblaDirectionFromNorth(50.0, 39.8262), 0.01);
        // West of the Kaaba the bearing is a little north of east, as the great circle bends.
        assertEquals(88.2, QiblaDirectionCalculator.getQiblaDirectionFromNorth(21.4225, 30.0), 0.1);
    }

    @Test
    public void theListAdaptersShowTheirRows() throws Exception {
        // Util is given the context before the adapters are built.
        Util.getInstance(context);
        PreferenceUtil.saveSelectedCityKey("Koya");
        EventsAdapter events = new EventsAdapter(context);
        // Five entries are expected in the events list, with position 1 heading the events of
        // Hijri year 1448.
        assertEquals(5, events.getCount());
        View year = events.getView(1, null, null);
        assertEquals("1448 " + context.getString(R.string.islamic_events), text(year, R.id.textHeading));
        assertEquals(context.getResources().getStringArray(R.array.events_dates_2)[16], text(year, R.id.txtEventName17));
        assertEquals(context.getResources().getStringArray(R.array.events_names)[16], text(year, R.id.txtEventDate17));

        // Built with a null second argument; with Koya saved as the key, row 0 shows the first
        // line of Koya's table for the current month.
        MonthAdapter month = new MonthAdapter(context, null);
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), month.getCount());
        View first = month.getView(0, null, null);
        String[] koya = Util.readFileFromAssets(context, "data/Koya" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + ".mpt").get(0).split(",");
        assertEquals(Util.convertToTime12(koya[1]), text(first, R.id.textFajarTime));
        assertEquals(context.getResources().getStringArray(R.array.prayers)[0], text(first, R.id.textFajar));

        NamesAdapter names = new NamesAdapter(context);
        assertEquals(100, names.getCount());
        View ninth = names.getView(8, null, null);
        // Rows are numbered from one, so position 8 shows "9- " and image img_9.
        assertEquals("9- " + context.getResources().getStringArray(R.array.names)[8], text(ninth, R.id.txtName));
        assertEquals(R.mipmap.img_9, shadowOf(((ImageView) ninth.findViewById(R.id.imgName)).getDrawable()).getCreatedFromResId());

        // Thursday has its own name.
        KurdiTime thursday = new KurdiTime(new GregorianCalendar(2026, Calendar.DECEMBER, 17), context, true);
        // 17 December 2026 is a Thursday, while the lookup is passed the Thursday constant
        // directly.
        assertEquals(context.getString(R.string.kurdish_THURSDAY), thursday.getDay(Calendar.THURSDAY));
    }
}
