// Stand-in for com.akexorcist.googledirection.request.DirectionDestinationRequest
// (Android-GoogleDirectionLibrary, not served by any registry). Takes the destination of a request.
package com.akexorcist.googledirection.request;

import com.google.android.gms.maps.model.LatLng;

public class DirectionDestinationRequest {

    private final String apiKey;
    private final LatLng origin;

    public DirectionDestinationRequest(String apiKey, LatLng origin) {
        this.apiKey = apiKey;
        this.origin = origin;
    }

    public DirectionRequest to(LatLng destination) {
        return new DirectionRequest(apiKey, origin, destination);
    }
}
