/*
 * Stand-in for Google Play services (maps): turns map points into screen points and back, written
 * from the app's calls. The visible box is centred on the camera target and reaches 180 / 2^zoom
 * degrees to each side; the screen is taken to be SCREEN_SIZE pixels square over that box.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    static final int SCREEN_SIZE = 256;

    private final LatLngBounds mBounds;

    Projection(CameraPosition camera) {
        double half = 180 / Math.pow(2, camera.zoom);
        LatLng target = camera.target;
        mBounds = new LatLngBounds(
                new LatLng(target.latitude - half, target.longitude - half),
                new LatLng(target.latitude + half, target.longitude + half));
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(mBounds);
    }

    public Point toScreenLocation(LatLng location) {
        double width = mBounds.northeast.longitude - mBounds.southwest.longitude;
        double height = mBounds.northeast.latitude - mBounds.southwest.latitude;
        int x = (int) Math.round((location.longitude - mBounds.southwest.longitude) / width * SCREEN_SIZE);
        int y = (int) Math.round((mBounds.northeast.latitude - location.latitude) / height * SCREEN_SIZE);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double width = mBounds.northeast.longitude - mBounds.southwest.longitude;
        double height = mBounds.northeast.latitude - mBounds.southwest.latitude;
        return new LatLng(mBounds.northeast.latitude - (double) point.y / SCREEN_SIZE * height,
                mBounds.southwest.longitude + (double) point.x / SCREEN_SIZE * width);
    }
}
