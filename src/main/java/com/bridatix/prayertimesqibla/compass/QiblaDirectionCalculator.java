package com.bridatix.prayertimesqibla.compass;

/**
 * Great-circle bearing from a point to the Kaaba.
 */
public class QiblaDirectionCalculator {
    private static final double KAABA_LATITUDE = 21.4225;
    private static final double KAABA_LONGITUDE = 39.8262;

    /**
     * Returns the initial bearing, in degrees clockwise from true north (0 to 360), of the
     * great circle from (lat, lng) to the Kaaba.
     */
    public static double getQiblaDirectionFromNorth(double lat, double lng) {
        double phi = Math.toRadians(lat);
        double kaabaPhi = Math.toRadians(KAABA_LATITUDE);
        double deltaLambda = Math.toRadians(KAABA_LONGITUDE - lng);
        double bearing = Math.toDegrees(Math.atan2(Math.sin(deltaLambda),
                Math.cos(phi) * Math.tan(kaabaPhi) - Math.sin(phi) * Math.cos(deltaLambda)));
        return (bearing + 360) % 360;
    }
}
