/*
 * Wraps a cached string together with the time it was stored, packing both into one string: the
 * millis, then the |*| separator, then the value. makeCache stamps the current time when writing,
 * retrive splits a stored string back apart, and isRecent compares the stamp with now, within five
 * minutes by default. getJSONArray and getJSONObject parse the value, and on failure they log the
 * error and return null.
 */
package org.ixmerel.android.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixmerel.android.util.Logger;

public class CacheItem {

    private static final long DEFAULT_CACHE_DELAY = 5 * 60 * 1000; // 5 minutes

    private static final String SEPARATOR = "|*|";

    private String value;
    private long createdTime;

    public static CacheItem create(final String cache) {
        // A null input gives null, but an empty string still yields an item; create leaves
        // createdTime at 0, so isRecent is false until the item is written with makeCache and read
        // back.
        if (cache == null)
            return null;
        final CacheItem cacheItem = new CacheItem();
        cacheItem.setValue(cache);
        return cacheItem;
    }

    public static CacheItem retrive(final String cache) {
        if (TextUtils.isEmpty(cache))
            return null;
        final CacheItem cacheItem = new CacheItem();
        // Only the first separator splits the string, so a value containing |*| survives intact;
        // for example "123|*|[1]" gives time 123 and value "[1]". A non-numeric prefix makes
        // Long.valueOf throw NumberFormatException.
        if (cache.contains(SEPARATOR)) {
            int pos = cache.indexOf(SEPARATOR);
            cacheItem.setCreatedTime(Long.valueOf(cache.substring(0, pos)));
            cacheItem.setValue(cache.substring(pos + SEPARATOR.length()));
        } else {
            cacheItem.setValue(cache);
            // Strings without the separator get time 0, so isRecent reports them stale.
            cacheItem.setCreatedTime(0);
        }
        return cacheItem;
    }

    public String makeCache() {
        return String.valueOf((System.currentTimeMillis())) + SEPARATOR + value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public JSONArray getJSONArray() {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(value);
        } catch (Exception e) {
            Logger.log(e);
        }
        return jsonArray;
    }

    public JSONObject getJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(value);
        } catch (Exception e) {
            Logger.log(e);
        }

        return jsonObject;
    }

    public boolean isRecent() {
        return isRecent(DEFAULT_CACHE_DELAY);
    }

    public boolean isRecent(long miliseconds) {
        final long now = System.currentTimeMillis();
        // Example: an item stored 60000 ms ago, checked against the 300000 ms default, gives 60000
        // <= 300000 and counts as recent. An item exactly at the limit also counts as recent.
        return (now - createdTime) <= miliseconds;
    }

    public static boolean isEmpty(final CacheItem cacheItem) {
        // True both for a missing item and for one whose value is null or "".
        return cacheItem == null || TextUtils.isEmpty(cacheItem.getValue());
    }
}
