/*
 * Stand-in for Google Play services (maps): makes camera moves, written from the app's calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition, 0);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, 1);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, -1);
    }
}
