/*
 * Stand-in for Google Play services (maps): a marker kept by the map, written from the app's calls.
 * Nothing is drawn; the marker only holds its state. Equality is identity, as the app keys maps by
 * the instance addMarker returned.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mMapMarkers;
    private LatLng mPosition;
    private final String mTitle;
    private BitmapDescriptor mIcon;
    private final float mAnchorU;
    private final float mAnchorV;
    private boolean mVisible;
    private boolean mInfoWindowShown;

    /**
     * @param mapMarkers the owning map's marker list, which remove() takes this marker out of.
     */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        mMapMarkers = mapMarkers;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mIcon = options.getIcon();
        mAnchorU = options.getAnchorU();
        mAnchorV = options.getAnchorV();
        mVisible = options.isVisible();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void remove() {
        mMapMarkers.remove(this);
        mInfoWindowShown = false;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }
}
