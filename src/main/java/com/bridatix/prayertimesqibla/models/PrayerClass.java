/*
 * Holds one prayer's display name, given at construction, and its time as a plain string, which
 * stays null until setPrayerTime is called; setters can replace either.
 */
package com.bridatix.prayertimesqibla.models;

public class PrayerClass {
    private String prayerName;
    private String prayerTime;

    public PrayerClass(String name){
        this.prayerName = name;
    }
    public String getPrayerName() {
        return prayerName;
    }

    public void setPrayerName(String prayerName) {
        this.prayerName = prayerName;
    }

    public String getPrayerTime() {
        return prayerTime;
    }

    public void setPrayerTime(String prayerTime) {
        this.prayerTime = prayerTime;
    }

}
