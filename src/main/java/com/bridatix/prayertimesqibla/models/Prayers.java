/*
 * Keeps an ordered list of six PrayerClass entries whose positions match the public index
 * constants. Callers read or write one prayer's time by constant, or copy all times to or from a
 * string array in that same order. A date string is stored alongside and is not tied to the list.
 */
package com.bridatix.prayertimesqibla.models;

import java.util.ArrayList;

public class Prayers {
    private ArrayList<PrayerClass> prayers;
    private String date;
    public static final int FAJAR   = 0;
    public static final int SUNRISE = 1;
    public static final int DHUHR = 2;
    public static final int ASR = 3;
    public static final int MAGHRIB = 4;
    public static final int ISHA = 5;

    public Prayers() {
        if (prayers == null) {
            prayers = new ArrayList<>();
        }
        prayers.add(new PrayerClass("Fajar"));
        prayers.add(new PrayerClass("Sunrise"));
        prayers.add(new PrayerClass("Dhuhr"));
        prayers.add(new PrayerClass("Asr"));
        prayers.add(new PrayerClass("Maghrib"));
        prayers.add(new PrayerClass("Isha"));
    }

    public ArrayList<PrayerClass> getPrayers() {
        return prayers;
    }

    public void setTime(String t, int prayerNum) {
        prayers.get(prayerNum).setPrayerTime(t);
    }

    /**
     * Expects t to have at least as many elements as the list, which is six; a shorter array
     * throws ArrayIndexOutOfBoundsException and extra elements are ignored.
     */
    public void setPrayersTime(String[] t) {
        for (int i = 0; i < prayers.size(); i++) {
            prayers.get(i).setPrayerTime(t[i]);
        }
    }

    public String getTime(int prayerNum) {
        return prayers.get(prayerNum).getPrayerTime();
    }

    /**
     * Returns a new array on each call, with null for any prayer whose time was never set.
     */
    public String[] getPrayersTime(){
        String[] prayersTime = new String[prayers.size()];
        for(int i = 0; i < prayers.size(); i++){
            prayersTime[i] = prayers.get(i).getPrayerTime();
        }
        return prayersTime;
    }

    public void setDate(String day){
        date = day;
    }

    public String getDate(){
        return date;
    }
}
