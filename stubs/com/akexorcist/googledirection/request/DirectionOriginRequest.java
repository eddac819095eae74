// Stand-in for com.akexorcist.googledirection.request.DirectionOriginRequest
// (Android-GoogleDirectionLibrary, not served by any registry). Takes the origin of a request.
package com.akexorcist.googledirection.request;

import com.google.android.gms.maps.model.LatLng;

public class DirectionOriginRequest {

    private final String apiKey;

    public DirectionOriginRequest(String apiKey) {
        this.apiKey = apiKey;
    }

    public DirectionDestinationRequest from(LatLng origin) {
        return new DirectionDestinationRequest(apiKey, origin);
    }
}
