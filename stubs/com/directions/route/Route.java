// Stand-in for com.directions.route.Route (Google-Directions-Android library, not served by any
// registry). Only what the app calls: a route's distance and duration values.
package com.directions.route;

public class Route {

    private final int distanceValue;
    private final int durationValue;

    public Route(int distanceValue, int durationValue) {
        this.distanceValue = distanceValue;
        this.durationValue = durationValue;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public int getDurationValue() {
        return durationValue;
    }
}
