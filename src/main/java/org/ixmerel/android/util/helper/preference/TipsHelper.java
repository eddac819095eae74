/*
 * Tracks whether each tip type has already been shown, as booleans in a private SharedPreferences
 * file. Every type counts as first time until endFirstTime stores false for it. reset clears the
 * file, which makes all tips first time again.
 */
package org.ixmerel.android.util.helper.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class TipsHelper {

    public static TipsHelper with(Context context){
        return new TipsHelper(context);
    }

    public class Key {
        public final static String TIPS = "Tips";
        public final static String FEED_DETAIL = "FeedDetail";
        public final static String MAPS_EDIT_LOCATION = "MapsEditLocation";
        public final static String QMUNITY = "Qmunity";
    }

    private static final String KEY = "TipsHelper";

    private SharedPreferences mSharedPreferences;
    public TipsHelper(Context context){
        mSharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    /**
     * Storing false marks the type as seen. Any string works as a type, not only the Key
     * constants.
     */
    public void endFirstTime(String type){
        mSharedPreferences.edit()
                .putBoolean(type, false)
                .apply();
    }

    public synchronized boolean isFirstTime(String type){
        // Reads true for any type that has never been ended.
        return mSharedPreferences.getBoolean(type, true);
    }

    public synchronized void reset() {
        // Clears every stored flag, so every type reads as first time again.
        mSharedPreferences.edit().clear().apply();
    }

}
