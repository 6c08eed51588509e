/*
 * Checks the prayer-time tables and the screens built from them, running the app's activities
 * under Robolectric on the JVM. Each test prepares saved state through AppState and
 * PreferenceUtil, builds ViewPagerActivity or ManageLocation, and reads the shown text back from
 * the views. Expected times come from the same asset tables through tableTimes and are put in
 * 12-hour form with in12Hours, so a table edit moves both sides together. Pages are reached by
 * adapter position, with 1 for today and 2 for the month.
 */
package com.bridatix.prayertimesqibla;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bridatix.prayertimesqibla.util.KurdiTime;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import static com.bridatix.prayertimesqibla.AppState.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.content.Context.ALARM_SERVICE;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {

    /** The six times of the given city's table for the given date, as the file holds them. */
    private static String[] tableTimes(String city, Calendar day) {
        // The month in the file name is one-based while Calendar's is zero-based, so a day in
        // March reads data/<city>3.mpt.
        ArrayList<String> lines = Util.readFileFromAssets(RuntimeEnvironment.getApplication(),
                "data/" + city + (day.get(Calendar.MONTH) + 1) + ".mpt");
        // Line n-1 of the file holds day n, so the 5th is read from index 4.
        String[] fields = lines.get(day.get(Calendar.DAY_OF_MONTH) - 1).split(",");
        // The first field must name the day, so a table with a missing or extra line fails here
        // instead of comparing the wrong day.
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), fields[0]);
        String[] times = new String[6];
        // Fields 1 to 6 are the six times; any fields after them are dropped.
        System.arraycopy(fields, 1, times, 0, 6);
        return times;
    }

    /**
     * Positions follow the pager adapter's order; the tests use 1 for the today page and 2 for the
     * month page.
     */
    private static View page(ViewPagerActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        return ((ViewPagerActivity.DetailPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String[] todayRows(ViewPagerActivity activity) {
        // Each row comes from the adapter with no recycled view, so the result does not depend on
        // what the GridView has laid out.
        GridView rows = (GridView) page(activity, 1).findViewById(R.id.list);
        String[] times = new String[rows.getAdapter().getCount()];
        for (int i = 0; i < times.length; i++) {
            times[i] = text(rows.getAdapter().getView(i, null, rows), R.id.prayerTime);
        }
        return times;
    }

    /**
     * Maps each HH:mm string through Util.convertToTime12 into a new array, leaving the input
     * unchanged.
     */
    private static String[] in12Hours(String[] times) {
        String[] result = new String[times.length];
        for (int i = 0; i < times.length; i++) {
            result[i] = Util.convertToTime12(times[i]);
        }
        return result;
    }

    @Test
    public void everyCityHasADayLineWithSixOrderedTimesForEachMonth() {
        // Walks every city key for each day of 2028, a leap year, so each city's twelve month
        // files are read over 366 days including 29 February.
        for (String city : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.cities_keys)) {
            for (Calendar day = new GregorianCalendar(2028, Calendar.JANUARY, 1);
                 day.get(Calendar.YEAR) == 2028; day.add(Calendar.DAY_OF_MONTH, 1)) {
                String[] times = tableTimes(city, day);
                for (int i = 1; i < 6; i++) {
                    // Plain string comparison follows clock order only for equal-width HH:mm
                    // strings: "05:00" sorts before "12:10", but "5:00" would sort after it. The
                    // message names the city and day that broke the order.
                    assertTrue(city + " " + day.getTime(), times[i - 1].compareTo(times[i]) < 0);
                }
            }
        }
    }

    @Test
    public void todayPageShowsTheDatesAndErbilsSixTimesForToday() throws Exception {
        AppState.freshInstall();
        // A calibration of 0 keeps the expected Hijri date on today's Gregorian date; a saved
        // offset would shift the shown date by that many days.
        PreferenceUtil.saveHijriDays(0);
        // setup() takes the activity through create, start and resume, so its pages exist before
        // they are read.
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        View today = page(activity, 1);
        Calendar now = Calendar.getInstance();

        // With no city chosen, the today page is expected to show Erbil's table, and the title
        // check below expects Erbil too.
        assertArrayEquals(in12Hours(tableTimes("Erbil", now)), todayRows(activity));
        assertEquals(AppState.hijriDate(activity, now), text(today, R.id.islamicDate));
        assertEquals(new KurdiTime(now, activity, false).getKurdiTime(), text(today, R.id.kurdishDate));
        // The Gregorian date is expected in day-month-year order formatted with an Arabic locale.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", new Locale("ar")).format(now.getTime()), text(today, R.id.englishDate));
        assertEquals(activity.getString(R.string.Erbil), activity.getTitle().toString());
    }

    @Test
    public void hijriDatesFollowTheTabularCalendar() {
        // Each result is {day, month, year} with a zero-based month: 8 is the ninth month, 11 the
        // last and 0 the first, as the rollover from {30, 11, 1447} to {1, 0, 1448} between 16 and
        // 17 June 2026 shows.
        assertArrayEquals(new int[]{24, 8, 1420}, DateHijri.toHijri(new GregorianCalendar(2000, Calendar.JANUARY, 1)));
        assertArrayEquals(new int[]{1, 9, 1447}, DateHijri.toHijri(new GregorianCalendar(2026, Calendar.MARCH, 20)));
        // 1447 is a leap year of the 30-year cycle: Dhu al-Hijjah has 30 days.
        assertArrayEquals(new int[]{30, 11, 1447}, DateHijri.toHijri(new GregorianCalendar(2026, Calendar.JUNE, 16)));
        assertArrayEquals(new int[]{1, 0, 1448}, DateHijri.toHijri(new GregorianCalendar(2026, Calendar.JUNE, 17)));
    }

    /** Saves the same time for all six prayers, as the Today rows save the table's times. */
    private static void saveAllTimes(String time) {
        // Starting from a fresh install means only these six saved times decide which prayer is
        // current.
        AppState.freshInstall();
        PreferenceUtil.saveSelectedCity("Erbil");
        PreferenceUtil.saveSelectedCityKey("Erbil");
        for (int i = 0; i < 6; i++) {
            PreferenceUtil.savePrayerTime(i, time);
        }
    }

    @Test
    public void nowIsThePrayerWhoseMinuteHasComeAndAfterTheLastItIsIsha() throws Exception {
        // No span from one prayer's time to the next holds the current time, so it is Isha's.
        int otherHour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        // All six prayers share one time two hours from now, wrapping past midnight, so at 23:00
        // it is 01:00. Locale.US keeps the digits ASCII whatever the default locale.
        saveAllTimes(String.format(Locale.US, "%02d:00", otherHour));
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        View view = page(activity, 1);

        String[] names = activity.getResources().getStringArray(R.array.prayers);
        // Index 5 is the sixth and last prayer name, index 0 the first.
        assertEquals(names[5], text(view, R.id.textValueNow));
        assertEquals(names[0], text(view, R.id.textValueNext));

        // At 12:05 Dhuhr, at 12:10, has not come yet.
        String[] times = {"05:00", "06:30", "12:10", "15:00", "17:00", "18:30"};
        for (int i = 0; i < 6; i++) {
            // These times are saved after the first activity is built, so only the activity built
            // inside atLocalTime reads them.
            PreferenceUtil.savePrayerTime(i, times[i]);
        }
        // The activity is built inside the block so it sees the clock at 12:05; the block returns
        // null because it yields no value.
        AppState.atLocalTime(12, 5, () -> {
            View noon = page(Robolectric.buildActivity(ViewPagerActivity.class).setup().get(), 1);
            // 12:05 lies between 06:30 and 12:10, so the second prayer is current and the third is
            // next.
            assertEquals(names[1], text(noon, R.id.textValueNow));
            assertEquals(names[2], text(noon, R.id.textValueNext));
            return null;
        });
    }

    @Test
    public void aCityWithoutATableHasNoRowsToday() {
        AppState.freshInstall();
        // Amedi is expected to have no table in the assets, and the today grid must then be empty
        // rather than fail.
        PreferenceUtil.saveSelectedCity("Amedi");
        PreferenceUtil.saveSelectedCityKey("Amedi");
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        assertEquals(0, ((GridView) page(activity, 1).findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void theCountdownAfterTheLastPrayerRunsToTomorrowsFajr() {
        Calendar now = Calendar.getInstance();
        // From 01:00 on, every prayer saved at 00:00 has passed; before it, 00:59 is still ahead.
        String fajr = now.get(Calendar.HOUR_OF_DAY) >= 1 ? "00:00" : "00:59";
        // If the saved time has already passed today, the target moves to tomorrow: at 14:30 the
        // target 00:00 becomes the next day's midnight, while at 00:20 the target 00:59 stays
        // today.
        Calendar target = AppState.todayAt(now, fajr);
        if (target.before(now)) {
            target.add(Calendar.DAY_OF_MONTH, 1);
        }
        saveAllTimes(fajr);
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        // The first tick comes before the pages have views; the next one, a second on, shows.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Checks the today page's countdown from now to the target, shown under the first prayer's
        // name.
        AppState.assertCountdown(page(activity, 1), now, target, activity.getResources().getStringArray(R.array.prayers)[0]);
    }

    @Test
    public void monthPageHasARowForEachDayWithItsSixTimes() {
        AppState.freshInstall();
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        ListView rows = (ListView) page(activity, 2).findViewById(R.id.list);
        Calendar day = Calendar.getInstance();

        // One row is expected for each day of the current month: 28 or 29 in February, 30 or 31
        // otherwise.
        assertEquals(day.getActualMaximum(Calendar.DAY_OF_MONTH), rows.getAdapter().getCount());
        day.set(Calendar.DAY_OF_MONTH, rows.getAdapter().getCount());
        View last = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        // View ids in the same order as the table's six times.
        int[] ids = {R.id.textFajarTime, R.id.textSunriseTime, R.id.textDhuhrTime, R.id.textAsrTime, R.id.textMaghribTime, R.id.textIshaTime};
        String[] shown = new String[6];
        for (int i = 0; i < 6; i++) {
            shown[i] = text(last, ids[i]);
        }
        assertArrayEquals(in12Hours(tableTimes("Erbil", day)), shown);
    }

    @Test
    public void choosingACityShowsItsTimesOnBothPagesAndInTheTitle() {
        AppState.freshInstall();
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        // The location button starts ManageLocation for a result; that same intent builds the
        // screen so it runs with the real request.
        activity.findViewById(R.id.location).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ManageLocation locations = Robolectric.buildActivity(ManageLocation.class, request).setup().get();
        ListView list = (ListView) locations.findViewById(R.id.list_recent_locations);
        // Position 2 of the recent-locations list is expected to be Duhok on a fresh install.
        list.performItemClick(null, 2, 2);

        assertEquals("Duhok", PreferenceUtil.getSelectedCityKey());
        assertEquals(locations.getString(R.string.Duhok), PreferenceUtil.getSelectedCity());
        assertEquals(locations.getString(R.string.kurdistan), PreferenceUtil.getSelectedCountry());
        // A tolerance of 1e-9 degrees means the saved coordinates must match these digits exactly.
        assertArrayEquals(new double[]{36.86709, 42.98845}, PreferenceUtil.getLocationCoordinates(), 1e-9);
        String[] duhok = tableTimes("Duhok", Calendar.getInstance());
        // Only the first saved prayer time is checked here; the pages checked below show all six.
        assertEquals(duhok[0], PreferenceUtil.getPrayerTime(0));
        AlarmManager alarms = (AlarmManager) locations.getSystemService(ALARM_SERVICE);
        // Choosing a city is expected to leave at least one alarm scheduled.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        locations.finish();
        // The result is delivered as canceled, so the refresh checked below must not depend on
        // RESULT_OK.
        shadowOf(activity).receiveResult(request, ManageLocation.RESULT_CANCELED, null);
        // Runs the work posted while the result was handled before the views are read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Duhok), activity.getTitle().toString());
        assertArrayEquals(in12Hours(duhok), todayRows(activity));
        ListView month = (ListView) page(activity, 2).findViewById(R.id.list);
        // Today's row in the month list sits at day of month minus one.
        assertEquals(Util.convertToTime12(duhok[0]), text(month.getAdapter().getView(
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, null, month), R.id.textFajarTime));
    }

    @Test
    public void theLongPressMenuSelectsTheCity() {
        AppState.freshInstall();
        // The main screen is set up first and not kept; ManageLocation is then built without an
        // intent.
        Robolectric.buildActivity(ViewPagerActivity.class).setup();
        ManageLocation locations = Robolectric.buildActivity(ManageLocation.class).setup().get();
        ListView list = (ListView) locations.findViewById(R.id.list_recent_locations);

        // Long-pressing the second row must open its context menu as a dialog; item 0 of that
        // dialog is expected to select the row's city.
        assertTrue(list.showContextMenuForChild(list.getChildAt(1)));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        assertEquals("Darbandixan", PreferenceUtil.getSelectedCityKey());
        assertEquals(locations.getString(R.string.Darbandixan), PreferenceUtil.getSelectedCity());
        assertArrayEquals(new double[]{35.11207, 45.68663}, PreferenceUtil.getLocationCoordinates(), 1e-9);
        // The selection must also raise Util.locationChanged.
        assertTrue(Util.locationChanged);
    }
}
