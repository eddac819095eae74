// Stand-in for com.akexorcist.googledirection.GoogleDirection (Android-GoogleDirectionLibrary, not
// served by any registry). Only what the app calls: the start of a directions request.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.request.DirectionOriginRequest;

public class GoogleDirection {

    public static DirectionOriginRequest withServerKey(String apiKey) {
        return new DirectionOriginRequest(apiKey);
    }
}
