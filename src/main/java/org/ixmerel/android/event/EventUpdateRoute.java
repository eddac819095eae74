package org.ixmerel.android.event;

import org.ixmerel.android.model.halte.HalteResponse;
import org.ixmerel.android.model.places.route.RouteResult;

/**
 * Carries a position as latitude and longitude strings together with the stop response and route
 * result computed for it. All four values are set only in the constructor and have no setters, so
 * receivers get a fixed snapshot.
 */
public class EventUpdateRoute {

    private String lat;
    private String lng;

    private HalteResponse mHalteResponse;
    private RouteResult mRouteResult;

    public EventUpdateRoute(String lat, String lng, HalteResponse halteResponse, RouteResult routeResult) {
        this.lat = lat;
        this.lng = lng;
        mHalteResponse = halteResponse;
        mRouteResult = routeResult;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public HalteResponse getHalteResponse() {
        return mHalteResponse;
    }

    public RouteResult getRouteResult() {
        return mRouteResult;
    }
}
