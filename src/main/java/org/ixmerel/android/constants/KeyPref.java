/*
 * Pairs each preference key string with the Java class of the value stored under it.
 * PrefUtils.PreferenceComposer.destination reads that class to choose the typed SharedPreferences
 * accessor.
 */
package org.ixmerel.android.constants;

import org.ixmerel.android.twitter.TwitterData;

public enum KeyPref {

    Test("test", String.class),
    WELCOME("welcome", String.class),
    UserJson("user_json", String.class),
    AccessToken("access_token", String.class),
    CoverImage("coverImage", String.class),
    TwitterData("twitter_data", TwitterData.class),;;

    private String mValue;
    private Class mClass;

    /**
     * The class must match a type that PreferenceComposer handles, or reads return null and writes
     * only log an error.
     */
    KeyPref(String value, Class clazz) {
        mValue = value;
        mClass = clazz;
    }

    public String getValue() {
        return mValue;
    }

    public Class getPreferenceClass() {
        return mClass;
    }

}
