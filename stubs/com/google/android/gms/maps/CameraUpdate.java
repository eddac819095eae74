/*
 * Stand-in for Google Play services (maps): a camera move, written from the app's calls. It either
 * goes to a given position or changes the zoom by a step.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    private final CameraPosition mPosition;
    private final float mZoomBy;

    CameraUpdate(CameraPosition position, float zoomBy) {
        mPosition = position;
        mZoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition current) {
        if (mPosition != null) {
            return mPosition;
        }
        return new CameraPosition(current.target, current.zoom + mZoomBy, current.tilt, current.bearing);
    }
}
