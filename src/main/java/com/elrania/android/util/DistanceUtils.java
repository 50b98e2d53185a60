/*
 * Computes the great-circle distance in statute miles between two latitude and longitude points
 * given in degrees.
 */
package com.elrania.android.util;

public final class DistanceUtils {

    private DistanceUtils(){}

    // Spherical law of cosines; degrees of arc converted to statute miles
    public static double calculateDistanceBetweenCoordinates(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.sin(degtoRad(lat1)) * Math.sin(degtoRad(lat2)) + Math.cos(degtoRad(lat1))
                * Math.cos(degtoRad(lat2)) * Math.cos(degtoRad(theta));
        dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
        dist = radtoDeg(dist);
        // One degree of arc is 60 nautical miles, and 1.1515 turns nautical into statute miles, so
        // one degree gives 69.09 miles.
        dist = dist * 60 * 1.1515;

        return dist;
    }

    private static double degtoRad(double x) {
        return x * Math.PI / 180;
    }

    private static double radtoDeg(double x) {
        return x * 180 / Math.PI;
    }
}
