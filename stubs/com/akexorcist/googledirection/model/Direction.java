// Stand-in for com.akexorcist.googledirection.model.Direction (Android-GoogleDirectionLibrary, not
// served by any registry). The directions answer, parsed by Gson.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Direction {

    @SerializedName("status")
    private String status;
    @SerializedName("routes")
    private List<Route> routeList;

    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<Route> getRouteList() {
        return routeList;
    }
}
