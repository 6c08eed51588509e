/*
 * Static helpers for a prayer-times app: they read per-city monthly timetables from the assets,
 * turn "HH:mm" strings into int[]{hour, minute}, compare them with a Calendar, and schedule alarms
 * through AlarmManager and PrayerAlarmScheduler. Stored times come from PreferenceUtil and go
 * through parseTime and getParsedPrayerTime before hasTimePassed, getCurrentPrayer or
 * scheduleAllAlarms use them. Theme and city helpers pick resources or colours from preference
 * values. All helpers that take no Context read the static context, which stays null until
 * getInstance has been called, so that call must come first.
 */
package com.bridatix.prayertimesqibla.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.R;
import com.bridatix.prayertimesqibla.alarms.PrayerAlarmScheduler;
import com.bridatix.prayertimesqibla.alarms.SilentMobileReceiver;
import com.bridatix.prayertimesqibla.models.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class is a collection of general utility functions
 */
public class Util {
    /**
     * Created once by getInstance; the helpers are static, so this object only marks that the
     * context has been set.
     */
    private static Util instance = null;
    private static Context context;
    /**
     * HOUR, MINUTE and SECOND are positions in the int[] time arrays that the hasTimePassed family
     * compares.
     */
    public static final int HOUR    =0;
    public final static int MINUTE  =1;
    public final static int SECOND  =2;
    /**
     * LAT and LONG are positions in coordinate arrays; saveLocationEntry reads cords[0] as
     * latitude and cords[1] as longitude.
     */
    public final static int LAT     =0;
    public final static int LONG    =1;
    public final static int LOCATION_CHECK_DELAY    =30;
    /**
     * Shared mutable flags that any caller may set or read; nothing here resets them.
     */
    public static boolean locationChanged=false;
    public static boolean alarmSchedulePending  =false;
    public static boolean holdNotifications=false;

    /**
     * Hex colour strings in the form Color.parseColor accepts.
     */
    public final static String BG_COLOR_WHITE   ="#FFFFFF";
    public final static String BG_COLOR_BLUE    ="#2e7dd5";
    public final static String BG_COLOR_GREEN   ="#7aab24";
    public final static String BG_COLOR_BROWN   ="#172d32";
    //for detecting change of theme
    public static boolean themeChanged=false;

    public static Context getContext(){
        return context;
    }

    /**
     * Private, so getInstance is the only way to create the object and set the context.
     */
    private Util(Context context) {
        Util.context = context;
    }

    /**
     * This will return a singleton instance of Util
     */
    public static Util getInstance(Context context) {
        // Only the first call creates the instance; later calls reuse it.
        if (Util.instance == null) {
            Util.instance = new Util(context.getApplicationContext());
        }
        // Every call replaces the shared context with the caller's application context, even
        // after the instance exists, so no screen is kept once it closes. All static helpers that
        // read 'context' use it.
        Util.context = context.getApplicationContext();

        return Util.instance;
    }


    /**
     * this will round the value down to the specified number of decimal places
     */
    public static double roundDouble(double value, int places) {
        // Going through Double.toString keeps the decimal digits as printed, so 0.1 stays 0.1 and
        // does not become its longer binary expansion.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
        // ROUND_DOWN truncates toward zero: 2.789 with 2 places gives 2.78, and -2.789 gives
        // -2.78, not -2.79.
        bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_DOWN);
        return bigDecimal.doubleValue();
    }


    /**
     * Uses the given Context instead of the static one, so it works before getInstance has run.
     */
    public static ArrayList<String> getPrayerNames(Context context) {
        String[] prayers = context.getResources().getStringArray(R.array.prayers);
        ArrayList<String> timeNames = new ArrayList<>(Arrays.asList(prayers));
        return timeNames;
    }



    public static String[] getEventsNames(){
        return context.getResources().getStringArray(R.array.events_names);
    }

    public static String[][] getEventsDates(){
        // Slot k holds the resource array events_dates_(k+1), for k = 0 to 4; callers pair these
        // slots with getEventsNames.
        String[][] allDates= new String[5][];
        String[] eventDates_1 = context.getResources().getStringArray(R.array.events_dates_1);
        String[] eventDates_2= context.getResources().getStringArray(R.array.events_dates_2);
        String[] eventDates_3 = context.getResources().getStringArray(R.array.events_dates_3);
        String[] eventDates_4 = context.getResources().getStringArray(R.array.events_dates_4);
        String[] eventDates_5 = context.getResources().getStringArray(R.array.events_dates_5);
        allDates[0]=eventDates_1;
        allDates[1]=eventDates_2;
        allDates[2]=eventDates_3;
        allDates[3]=eventDates_4;
        allDates[4]=eventDates_5;
        return allDates;
    }


    public static String[][] getEventsDatesEng(){
        // Same layout as getEventsDates, but it reads the _en variants of the five arrays.
        String[][] allDates= new String[5][];
        String[] eventDates_1 = context.getResources().getStringArray(R.array.events_dates_1_en);
        String[] eventDates_2= context.getResources().getStringArray(R.array.events_dates_2_en);
        String[] eventDates_3 = context.getResources().getStringArray(R.array.events_dates_3_en);
        String[] eventDates_4 = context.getResources().getStringArray(R.array.events_dates_4_en);
        String[] eventDates_5 = context.getResources().getStringArray(R.array.events_dates_5_en);
        allDates[0]=eventDates_1;
        allDates[1]=eventDates_2;
        allDates[2]=eventDates_3;
        allDates[3]=eventDates_4;
        allDates[4]=eventDates_5;
        return allDates;
    }


    /**
     * cords must have at least two elements: latitude at index 0 and longitude at index 1.
     */
    public static void saveLocationEntry(String city,
                                         String country, double[] cords) {

        //build location entry for the log
        Location obj= new Location();
        // The Location object only builds the log text below; the preferences get the raw strings
        // and array.
        obj.setLocationName(city);
        obj.setCountryName(country);
        obj.setLatitude(Double.toString(cords[0]));
        obj.setLongitude(Double.toString(cords[1]));

        //save selected city and country
        PreferenceUtil.saveSelectedCity(city);
        PreferenceUtil.saveSelectedCountry(country);
        PreferenceUtil.saveLocationCordinates(cords);

        PreferenceUtil.setLog("- New Location added :"
                +"\n"+obj.getLocationName()
                +"\n- "+obj.getLatitude()
                +"\n- "+obj.getLongitude()
                + " \n- - - - - - - - - - - - - - - -\n\n");
    }

    //check if time is not the empty placeholder
    public static boolean isTimeValid(String time){
        // "-----" is the placeholder for a missing time; time must not be null.
        if(time.equals("-----")){
            return false;
        }else{
            return true;
        }
    }

    //gives 12 hour time for a 24 hour time
    public static String convertToTime12(String _24HourTime) {
        String time12="";
        // The placeholder passes through unchanged, so the display shows dashes instead of an
        // empty string.
        if(_24HourTime.equals("-----")){
            time12=_24HourTime;
        } else {
            SimpleDateFormat _24HourSDF;
            SimpleDateFormat _12HourSDF = null;
            Date _24HourDt = null;
            try {

                _24HourSDF= new SimpleDateFormat("HH:mm", Locale.getDefault());
                _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                // "13:05" parses and formats to "01:05 PM" (the AM/PM marker follows the default
                // locale); input that cannot be parsed leaves the date null.
                _24HourDt = _24HourSDF.parse(_24HourTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed parse returns the empty string set above.
            if (_24HourDt != null) {
                time12 = _12HourSDF.format(_24HourDt);
            }
        }
        return time12;
    }

    //return two part array of given string of time
    public static String[] parseTime(String time) {
        String[] data = null;
        // Returns null for null, empty or colon-free input; "05:30:15" gives {"05","30"}, dropping
        // any seconds.
        if (time != null && time.length() > 0 && time.contains(":")) {
            data = time.split(":");
            return new String[]{data[0], data[1]};
        }
        return data;
    }

    public static void updateActionBar(Context ctx, ActionBar bar) {
        if (bar != null) {
                // Themes 0, 1 and 2 each have their own drawable; any other value leaves the bar's
                // background as it was.
                switch (PreferenceUtil.getSelectedTheme()) {
                    case 0:
                        bar.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.actionbar_background));
                        break;
                    case 1:
                        bar.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.actionbar_yellow));
                        break;
                    case 2:
                         bar.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.action_bar_blue));
                 }
        }
    }


    public static void updateTitleColor(TextView title) {
        if (title != null) {
            // Themes 1 and 2 share one title colour; any other theme leaves the colour unchanged.
            switch (PreferenceUtil.getSelectedTheme()) {
                case 0:
                    title.setTextColor(Color.parseColor("#ecdbb4"));
                    break;
                case 1:
                     title.setTextColor(Color.parseColor("#f6fdea"));
                    break;
                case 2:
                     title.setTextColor(Color.parseColor("#f6fdea"));
            }
        }
    }


    public static void scheduleAllAlarms() {
        PrayerAlarmScheduler alarmScheduler= new PrayerAlarmScheduler();
        int[] alarmRecord= PreferenceUtil.getPrayersAlarmStatus();
        // An entry of 1 marks an enabled alarm; its array position doubles as the prayer index for
        // both the time lookup and setAlarm. Any other value skips that prayer.
        for(int i=0;i<alarmRecord.length;i++){
            if(alarmRecord[i]==1){
                alarmScheduler.setAlarm(context,i,Util.getParsedPrayerTime(i), false);
                Log.i("scheduleAllAlarms()","   "+i+" - "+ PreferenceUtil.getPrayerTime(i));
            }
        }
        // Runs on every call, whatever the alarm flags are.
        scheduleNightAlarm();
    }


    //used to schedule 10pm notification
    public static void scheduleNightAlarm() {
        PrayerAlarmScheduler alarmScheduler= new PrayerAlarmScheduler();
        // Index 100 with the fixed time {22, 0}, i.e. 22:00.
        alarmScheduler.setAlarm(context,100,new int[]{22,0}, false);
    }


    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever the system reports an active network entry; no other connection state is
        // checked here.
        return activeNetworkInfo != null;
    }



    public static ArrayList<String> readFileFromAssets(Context context, String fileName) {
        ArrayList<String> data= new ArrayList<>();
        BufferedReader reader = null;
        try {
            // Each line of the asset becomes one element, with line endings removed.
            reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(fileName), "UTF-8"));
            String mLine = reader.readLine();
            while (mLine != null) {
                data.add(mLine);
                mLine = reader.readLine();
            }
        } catch (IOException e) {
            // return whatever has been read so far
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }
        return data;
    }

    public static void setSilentAlarm(){
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), SilentMobileReceiver.class);
        // The two alarms use different request codes (888 and 999), so their PendingIntents stay
        // separate and one does not replace the other; the same code also goes in as an extra so
        // the receiver can tell which one fired.
        int requestCode=888;
        intent.putExtra("requestCode",requestCode);
        PendingIntent alarmIntentStart = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, intent,0);
        Calendar calendar = Calendar.getInstance();
        // The time is set on today's date only; a time already past today is not moved to
        // tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),alarmIntentStart );
        Log.i("ViewPagerActivity", "Re-scheduled for " + calendar.getTime().toString());

        //schedule another alarm
        Intent intent2 = new Intent(context.getApplicationContext(), SilentMobileReceiver.class);
        requestCode=999;
        intent2.putExtra("requestCode",requestCode);
        PendingIntent alarmIntentEnd = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, intent2,0);
        Calendar calendar2 = Calendar.getInstance();
        // Second alarm at 12:00 today.
        calendar2.set(Calendar.HOUR_OF_DAY, 12);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(),alarmIntentEnd);
        Log.i("ViewPagerActivity", "Re-scheduled for " + calendar2.getTime().toString());

    }

    public static String getSelectedCityName(){
        // Known keys map to their localized string resources; any other key is returned unchanged.
        String city= PreferenceUtil.getSelectedCityKey();
        // then get the string resource showing the localized name for the key
        switch(city){
            case "Duhok":
                city=context.getResources().getString(R.string.Duhok);
                break;
            case "Akre":
                city=context.getResources().getString(R.string.Akre);
                break;
            case "Darbandixan":
                city=context.getResources().getString(R.string.Darbandixan);
                break;

            case "Erbil":
                city=context.getResources().getString(R.string.Erbil);
                break;

            case "Halabja":
                city=context.getResources().getString(R.string.Halabja);
                break;
            case "Kirkuk":
                city=context.getResources().getString(R.string.Kirkuk);
                break;
            case "Koya":
                city=context.getResources().getString(R.string.Koya);
                break;
            case "Qaladze":
                city=context.getResources().getString(R.string.Qaladze);
                break;
            case "Sulaimania":
                city=context.getResources().getString(R.string.Sulaimania);
                break;
            case "Zaxo":
                city=context.getResources().getString(R.string.Zaxo);
                break;
        }

        return city;
    }

    //check if given time is already passed
    public static boolean hasTimePassed(int[] time, Calendar calendar){
        // Compares only the time of day, never the date, and allows 7 seconds of grace: for
        // {5,30}, 05:30:07 is not passed but 05:30:08 is.
        boolean result=false;
        if(calendar.get(Calendar.HOUR_OF_DAY)>time[Util.HOUR]){
            result=true;
        }else if(calendar.get(Calendar.HOUR_OF_DAY)==time[Util.HOUR]){
            if(calendar.get(Calendar.MINUTE)>time[Util.MINUTE]){
                result=true;
            }else if((calendar.get(Calendar.MINUTE)==time[Util.MINUTE])){
                if(calendar.get(Calendar.SECOND)>7) {
                        result=true;
                }
            }
        }
        return result;
    }
    public static boolean hasTimePassedExact(int[] time, Calendar calendar){
        // Same as hasTimePassed with no grace: for {5,30}, 05:30:00 is not passed and 05:30:01 is.
        boolean result=false;
        if(calendar.get(Calendar.HOUR_OF_DAY)>time[Util.HOUR]){
            result=true;
        }else if(calendar.get(Calendar.HOUR_OF_DAY)==time[Util.HOUR]){
            if(calendar.get(Calendar.MINUTE)>time[Util.MINUTE]){
                result=true;
            }else if((calendar.get(Calendar.MINUTE)==time[Util.MINUTE])){
                if(calendar.get(Calendar.SECOND)>0) {
                    result=true;
                }
            }
        }
        return result;
    }

    // check if given time is already passed
    public static boolean hasNotificationTimePassed(int[] time, Calendar calendar){
        // Only hours and minutes count: for {5,30}, 05:30:59 is not passed and 05:31:00 is.
        boolean result=false;
        if(calendar.get(Calendar.HOUR_OF_DAY)>time[Util.HOUR]){
            result=true;
        }else if(calendar.get(Calendar.HOUR_OF_DAY)==time[Util.HOUR]){
            if(calendar.get(Calendar.MINUTE)>time[Util.MINUTE]){
                result=true;
            }
        }
        return result;
    }

    public static int getCurrentPrayer(){
        int prayerNow;
        int prayerNext;
        Calendar cal= Calendar.getInstance();
        prayerNow=0;
        prayerNext=1;
        // Walks the prayers in order, moving on while the current one's time has exactly passed,
        // for at most seven steps. With times 04:00, 05:30, 12:00 at 10:00, prayers 0 and 1 have
        // passed, prayer 2 has not, and 2 is returned.
        for(int i=0;i<=6;i++){
            int[] timeNow=Util.getParsedPrayerTime(prayerNow);
            int[] timeNext=Util.getParsedPrayerTime(prayerNext);
            // if times are invalid there is no current prayer
            if(timeNow==null){
                prayerNow=-1;
                break;
            }
            if(timeNext==null || !Util.hasTimePassedExact(timeNow, cal)) {
                break;
            }
            prayerNow=prayerNow + 1;
            prayerNext=prayerNext+1;
        }
        return prayerNow;
    }

    public static String getPrayerTime(int prayerIndex , Calendar cal){
        int index= prayerIndex;
        // Indices of 30 and up are folded to prayerIndex/30 - 1 (30→0, 60→1, 90→2), and 15 maps to
        // 0; anything else is used as it is.
        if(prayerIndex>=30){
            index= (prayerIndex/30) -1;
        }else{
            if(prayerIndex==15){
               index=0;
            }
        }
        Log.i("getPrayerTime",""+index);
        ArrayList<String> prayerTimes= new ArrayList<>();
        String city= PreferenceUtil.getSelectedCityKey();
        int selectedMonth=cal.get(Calendar.MONTH);
        selectedMonth=selectedMonth+1;
        // The file name is the city key followed by the 1-based month, e.g. key "Erbil" in March
        // gives "data/Erbil3.mpt".
        String fileName="data/"+ city +selectedMonth+".mpt";
        ArrayList<String> data= readFileFromAssets(context,fileName);
        int adjusted_day= cal.get(Calendar.DATE);
        if(data!=null) {
            // Line d-1 holds day d of the month; a file with fewer lines, including a missing file
            // read as an empty list, returns null.
            if (data.size() >= adjusted_day) {
                String done = data.get(adjusted_day - 1);
                if (done != null) {
                    // Column 0 is skipped; columns 1 to 6 are the six times, so index must fall
                    // between 0 and 5.
                    String[] parts = done.split(",");
                    prayerTimes.add(parts[1]);
                    prayerTimes.add(parts[2]);
                    prayerTimes.add(parts[3]);
                    prayerTimes.add(parts[4]);
                    prayerTimes.add(parts[5]);
                    prayerTimes.add(parts[6]);
                    return prayerTimes.get(index);
                }
            } else {
                return null;
            }
        }else{
         return null;
        }
        return null;
    }


    public static int[] getParsedPrayerTime(int prayerIndex) {
        String[] parsedTime=parseTime(PreferenceUtil.getPrayerTime(prayerIndex));
        int[] time= new int[2];
        // Stored text without a colon, such as the "-----" placeholder, gives {0, 0}, which counts
        // as midnight in the time comparisons.
        if(parsedTime!=null) {
            time[0] = Integer.parseInt(parsedTime[0]);
            time[1] = Integer.parseInt(parsedTime[1]);
        }
        return time;
    }


    public static int[] getParsedPrayerTime(String time) {
        // time must contain a colon; otherwise parseTime returns null and indexing it throws.
        String[] parsedTime=parseTime(time);
        return new int[]{Integer.parseInt(parsedTime[0]), Integer.parseInt(parsedTime[1])};
    }

    public static int[] getNotificationTime(int prayerIndex){
        String temp= PreferenceUtil.getNotificationTime(prayerIndex);
        String[] parsedTime;
        // Returns null when no notification time is stored or when the stored text has no colon.
        if(temp!=null) {
            parsedTime = parseTime(temp);
            if (parsedTime != null) {
                return new int[]{Integer.parseInt(parsedTime[0]), Integer.parseInt(parsedTime[1])};
            }
        }
        return null;
    }

    public static int[] getBeforeFajarTime() {
        String[] parsedTime=parseTime(PreferenceUtil.getPrayerTime(0));
        int[] time= new int[2];
        if(parsedTime!=null) {
            Calendar now= Calendar.getInstance();
            // Works on the 12-hour HOUR field: "04:10" becomes {3, 55}, and "00:05" steps back to
            // {11, 50}, so the returned hour is always between 0 and 11.
            now.set(Calendar.HOUR,Integer.parseInt(parsedTime[0]));
            now.set(Calendar.MINUTE, Integer.parseInt(parsedTime[1]));
            now.set(Calendar.SECOND,0);
            now.add(Calendar.MINUTE, -15);
            time[0] = now.get(Calendar.HOUR);
            time[1] = now.get(Calendar.MINUTE);

        }
        // Stays {0, 0} when the stored Fajr time cannot be parsed.
        return time;
    }

/**
 * Reads today's line from the same monthly asset as getPrayerTime and returns all six times in
 * column order.
 */
public static ArrayList<String> getPrayerTimes(){
    ArrayList<String> prayerTimes= new ArrayList<>();
    Calendar cal=Calendar.getInstance();
    String city= PreferenceUtil.getSelectedCityKey();
    int selectedMonth=cal.get(Calendar.MONTH);
    selectedMonth=selectedMonth+1;
    String fileName="data/"+ city +selectedMonth+".mpt";
    ArrayList<String> data= readFileFromAssets(context,fileName);
    int adjusted_day= cal.get(Calendar.DATE);
    if(data!=null) {
        // If today's line is missing, the list comes back empty, not null.
        if (data.size() >= adjusted_day) {
            String done = data.get(adjusted_day - 1);
            if(done!=null){
                String[] parts = done.split(",");
                prayerTimes.add(parts[1]);
                prayerTimes.add(parts[2]);
                prayerTimes.add(parts[3]);
                prayerTimes.add(parts[4]);
                prayerTimes.add(parts[5]);
                prayerTimes.add(parts[6]);
            }
        }
    }
    return prayerTimes;
}

    public static ArrayList<String> getPrayerNames() {
        // Same result as getPrayerNames(Context), but it reads the static context.
        String[] prayers = context.getResources().getStringArray(R.array.prayers);
        ArrayList<String> timeNames = new ArrayList<>(Arrays.asList(prayers));
        return timeNames;
    }
    /**
     * Shared US-locale pattern: day, abbreviated month name, four-digit year, then 12-hour time
     * with seconds and no AM/PM marker. SimpleDateFormat is not thread-safe, so callers on several
     * threads must not use it at the same time.
     */
    static SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy hh:mm:ss", Locale.US);



}
