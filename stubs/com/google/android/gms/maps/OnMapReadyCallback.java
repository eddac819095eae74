/*
 * Stand-in for Google Play services (maps): told when a map is ready, written from the app's calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
