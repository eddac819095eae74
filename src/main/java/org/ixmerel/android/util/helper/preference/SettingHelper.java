/*
 * Stores app settings as typed values in a private SharedPreferences file named by KEY. Each
 * setter writes one SettingKey entry with apply, and each getter reads it back with a fixed
 * default when nothing has been stored. The language and feed sorting settings are plain ints,
 * image saving is a boolean, and the last update check is a long. Instances are cheap, and with
 * creates a fresh one per call.
 */
package org.ixmerel.android.util.helper.preference;

import android.content.Context;
import android.content.SharedPreferences;

import org.ixmerel.android.constants.Language;

public class SettingHelper {

    /**
     * Preference key strings. Renaming a value makes previously stored settings read back as their
     * defaults.
     */
    public class SettingKey {
        public static final String LANGUAGE = "Setting.Language";
        public static final String FEED_SORTING = "Setting.FeedSorting";
        public static final String PUSH_NOTIFICATION = "Setting.PushNotification";
        public static final String SHOP_INFO = "Setting.ShopInfo";
        public static final String LAST_UPDATE_CHECK = "Setting.LastUpdateCheck";
        public static final String SAVE_IMAGE_POSTING = "Setting.SaveImagePosting";
    }

    public static SettingHelper with(Context context) {
        return new SettingHelper(context);
    }

    /**
     * Preferences file name. Changing it resets every setting to its default.
     */
    private static final String KEY = "SettingHelper_Preference2";
    private SharedPreferences mSharedPreferences;
    private Context mContext;

    public SettingHelper(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public void setLanguage(int language){
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        mSharedPreferences.edit()
                .putInt(SettingKey.LANGUAGE, language)
                .apply();
    }

    public int getLanguage(){
        // Falls back to Language.INDONESIAN until setLanguage has been called.
        return mSharedPreferences.getInt(SettingKey.LANGUAGE, Language.INDONESIAN);
    }

    public void setFeedSorting(int feedSorting){
        mSharedPreferences.edit()
                .putInt(SettingKey.FEED_SORTING, feedSorting)
                .apply();
    }

    public int getFeedSorting() {
        // Falls back to 0 when no sorting has been stored.
        return mSharedPreferences.getInt(SettingKey.FEED_SORTING, 0);
    }

    public void setSaveImageWhenPosting(boolean saveImage) {
        mSharedPreferences.edit()
                .putBoolean(SettingKey.SAVE_IMAGE_POSTING, saveImage)
                .apply();
    }

    public boolean isSaveImageWhenPosting() {
        // Image saving is off unless explicitly enabled.
        return mSharedPreferences.getBoolean(SettingKey.SAVE_IMAGE_POSTING, false);
    }

    public void setLastUpdateCheck(long time){
        // Stores the time as a long under LAST_UPDATE_CHECK.
        mSharedPreferences.edit()
                .putLong(SettingKey.LAST_UPDATE_CHECK, time)
                .apply();
    }

}
