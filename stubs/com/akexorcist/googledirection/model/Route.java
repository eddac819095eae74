// Stand-in for com.akexorcist.googledirection.model.Route (Android-GoogleDirectionLibrary, not served
// by any registry). One route of a directions answer.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route {

    @SerializedName("legs")
    private List<Leg> legList;

    public List<Leg> getLegList() {
        return legList;
    }
}
