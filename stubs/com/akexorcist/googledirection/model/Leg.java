// Stand-in for com.akexorcist.googledirection.model.Leg (Android-GoogleDirectionLibrary, not served by
// any registry). One leg of a route.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Leg {

    @SerializedName("steps")
    private List<Step> stepList;

    public List<Step> getStepList() {
        return stepList;
    }
}
