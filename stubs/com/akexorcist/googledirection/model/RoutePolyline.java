// Stand-in for com.akexorcist.googledirection.model.RoutePolyline (Android-GoogleDirectionLibrary, not
// served by any registry). A step's path in the Encoded Polyline Algorithm Format.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RoutePolyline {

    @SerializedName("points")
    private String points;

    /**
     * Decodes the points. Each coordinate is the difference from the one before, in 1e-5 degrees,
     * zigzag-signed and written as 5-bit chunks (low chunk first) plus 63, with 0x20 marking that
     * another chunk follows.
     */
    public List<LatLng> getPointList() {
        List<LatLng> pointList = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < points.length()) {
            int[] value = new int[2];
            for (int i = 0; i < 2; i++) {
                int chunk;
                int shift = 0;
                int result = 0;
                do {
                    chunk = points.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                value[i] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += value[0];
            lng += value[1];
            pointList.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return pointList;
    }
}
