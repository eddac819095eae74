/*
 * Supplies the same triangle layout as the whole info window for every marker, ignoring which
 * marker is passed.
 */
package org.ixmerel.android.util.maputils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.ixmerel.android.R;

public class TriangleInfoAdapter implements GoogleMap.InfoWindowAdapter {
    private LayoutInflater mInflater;

    public TriangleInfoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A non-null view here replaces the default window frame. A new view is inflated on each
        // call.
        return mInflater.inflate(R.layout.view_triangle, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null adds no separate contents view, since the full window is already
        // supplied.
        return null;
    }
}
