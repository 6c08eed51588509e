/*
 * Holds a location's city and country names and its coordinates as plain strings; nothing here
 * parses or checks them.
 */
package com.bridatix.prayertimesqibla.models;

/**
 * A saved location: city, country and coordinates as text, as written to the application log.
 */
public class Location {
    private String locationName;
    private String countryName;
    /**
     * Each field stays null until its setter runs, and no range is enforced, so any text is kept
     * exactly as given.
     */
    private String latitude;
    private String longitude;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
