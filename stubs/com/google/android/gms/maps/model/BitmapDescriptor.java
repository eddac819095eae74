/*
 * Stand-in for Google Play services (maps): a marker image, held as a Bitmap or a resource id,
 * written from the app's calls. Nothing is drawn.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    /** Null for a resource or the default marker. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** 0 for a bitmap or the default marker. */
    public int getResourceId() {
        return mResourceId;
    }
}
