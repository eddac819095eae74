// Stand-in for com.akexorcist.googledirection.model.Step (Android-GoogleDirectionLibrary, not served
// by any registry). One step of a leg: its path and how it is travelled.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

public class Step {

    @SerializedName("polyline")
    private RoutePolyline polyline;
    @SerializedName("travel_mode")
    private String travelMode;

    public RoutePolyline getPolyline() {
        return polyline;
    }

    /** In capitals as the directions API sends it, for example "WALKING". */
    public String getTravelMode() {
        return travelMode;
    }
}
