/*
 * Stand-in for Google Play services (analytics): collects hits, written from the app's calls.
 * Nothing is sent anywhere; the hits are kept so a run can read what reached the tracker.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

    private final String mTrackingId;
    private String mScreenName;
    private final List<Map<String, String>> mHits = new ArrayList<>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public String getTrackingId() {
        return mTrackingId;
    }

    public synchronized void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public synchronized String getScreenName() {
        return mScreenName;
    }

    /**
     * Keeps the hit, with the current screen name under "&cd" when one is set.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        if (mScreenName != null) {
            hit.put("&cd", mScreenName);
        }
        hit.putAll(params);
        mHits.add(hit);
    }

    /** A copy of the hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(mHits);
    }
}
