package org.ixmerel.android.twitter;

import android.content.SharedPreferences;

/**
 * An object that writes itself to, and reads itself from, a preferences file (see
 * PrefUtils.PreferenceComposer.save and get). Implementations need a public no-arg constructor.
 */
public interface Saveable {

    void onPutData(SharedPreferences sharedPreferences);

    Saveable onGetData(SharedPreferences sharedPreferences);
}
