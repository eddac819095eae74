// Stand-in for com.akexorcist.googledirection.util.DirectionConverter (Android-GoogleDirectionLibrary,
// not served by any registry). Only what the app calls: one polyline per step of a leg.
package com.akexorcist.googledirection.util;

import android.content.Context;
import android.util.TypedValue;

import com.akexorcist.googledirection.constant.TransportMode;
import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class DirectionConverter {

    /**
     * Makes one PolylineOptions per step along its decoded path: walking steps with the walking
     * width and colour, all others with the transit ones. Widths are in dp.
     */
    public static ArrayList<PolylineOptions> createTransitPolyline(Context context, List<Step> stepList,
                                                                   int transitWidth, int transitColor,
                                                                   int walkingWidth, int walkingColor) {
        ArrayList<PolylineOptions> polylineOptionsList = new ArrayList<>();
        for (Step step : stepList) {
            boolean walking = TransportMode.WALKING.equalsIgnoreCase(step.getTravelMode());
            polylineOptionsList.add(new PolylineOptions()
                    .addAll(step.getPolyline().getPointList())
                    .width(dpToPx(context, walking ? walkingWidth : transitWidth))
                    .color(walking ? walkingColor : transitColor));
        }
        return polylineOptionsList;
    }

    private static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
