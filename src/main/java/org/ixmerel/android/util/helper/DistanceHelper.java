/*
 * Formats a kilometre distance as whole metres, or above 1000 m as truncated whole kilometres, so
 * 2.7 gives "2 km" and 1.0 gives "1000 m".
 */
package org.ixmerel.android.util.helper;

public class DistanceHelper {

    public static String getDistanceText(double distanceInKilometer) {
        int distanceInMeter = (int)(distanceInKilometer * 1000);
        if(distanceInMeter > 1000)
            return distanceInMeter / 1000 + " km";
        else
            return distanceInMeter + " m";

    }

}
