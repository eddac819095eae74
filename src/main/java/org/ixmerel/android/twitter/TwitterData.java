package org.ixmerel.android.twitter;

import android.content.SharedPreferences;

/**
 * The signed-in Twitter user: the OAuth access token and secret, and the user's id and screen
 * name. Kept in its own preferences file, KeyPref.TwitterData.
 */
public class TwitterData implements Saveable {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_SECRET = "token_secret";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_SCREEN_NAME = "screen_name";

    private String mToken;
    private String mTokenSecret;
    private long mUserId;
    private String mScreenName;

    public TwitterData() {
    }

    public TwitterData(String token, String tokenSecret, long userId, String screenName) {
        mToken = token;
        mTokenSecret = tokenSecret;
        mUserId = userId;
        mScreenName = screenName;
    }

    @Override
    public void onPutData(SharedPreferences sharedPreferences) {
        sharedPreferences.edit()
                .putString(KEY_TOKEN, mToken)
                .putString(KEY_TOKEN_SECRET, mTokenSecret)
                .putLong(KEY_USER_ID, mUserId)
                .putString(KEY_SCREEN_NAME, mScreenName)
                .commit();
    }

    /**
     * Fills this object from the file and returns it; the token is null when nothing was saved.
     */
    @Override
    public Saveable onGetData(SharedPreferences sharedPreferences) {
        mToken = sharedPreferences.getString(KEY_TOKEN, null);
        mTokenSecret = sharedPreferences.getString(KEY_TOKEN_SECRET, null);
        mUserId = sharedPreferences.getLong(KEY_USER_ID, 0);
        mScreenName = sharedPreferences.getString(KEY_SCREEN_NAME, null);
        return this;
    }

    public String getToken() {
        return mToken;
    }

    public String getTokenSecret() {
        return mTokenSecret;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getScreenName() {
        return mScreenName;
    }
}
