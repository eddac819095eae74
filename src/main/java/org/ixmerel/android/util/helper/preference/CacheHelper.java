/*
 * Caches string values in a private SharedPreferences file, one entry per key from the Key
 * constants. On save, a value is wrapped with CacheItem.create and stored as its makeCache string.
 * On read, the stored string is rebuilt by CacheItem.retrive, and get unwraps it to the plain
 * value. getJSONArray and getJSONObject sit on top of get and parse that value. Every write goes
 * through apply, so changes are visible to later reads through SharedPreferences at once and are
 * written to disk in the background.
 */
package org.ixmerel.android.util.helper.preference;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixmerel.android.model.CacheItem;
import org.ixmerel.android.util.Logger;

/**
 * sharedpreferences wrapper for caching string
 */
public class CacheHelper {

    /**
     * Key names used for cache entries. The stored key is the constant's value, so changing a
     * value makes entries saved under the old one unreachable.
     */
    public class Key {
        public static final String TIMELINE = "Timeline";
        public static final String QUEST = "Quest";
        public static final String QLECT = "Qlect";
        public static final String CONTACT_QUEST = "ContactQuest";
        public static final String QOLLECTION = "Qollection";
        public static final String COLLECT_ITEM = "CollectItem";
        public static final String QROP_NEW_LABEL = "QropNewLabel";
        public static final String QROP_LABEL = "QropLabel";
        public static final String PROVINCE = "Province";
        public static final String PUBLIC_RANKING = "PublicRanking";
        public static final String ALL_FRIENDS = "AllFriends";
        public static final String RANKING_DINAS = "Dinas";
        public static final String RANKING_KELURAHAN = "Keluarahan";
        public static final String CONVERSATION = "Conversation";
        public static final String REPORT_PHOTO = "ReportPhoto";
        public static final String REPORT_USER = "ReportUser";
        public static final String QLECT_SETUP = "QlectSetup";
        public static final String USER_FRIENDS = "UserFriends";
        public static final String MESSAGE_LIST = "MessageList";
        public static final String FORUM_TOPICS = "ForumListTopic";
        public static final String FORUM_LIST_MAIN = "ForumListMain";
    }

    /**
     * Creates a new wrapper on every call, with no instance kept between calls.
     */
    public static CacheHelper with(Context context) {
        return new CacheHelper(context);
    }

    /**
     * Name of the preferences file; renaming it would leave earlier cached data behind in the old
     * file.
     */
    private static final String KEY = "cache_helper2";

    private SharedPreferences mSharedPreferences;
    public CacheHelper(Context context){
        mSharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public void save(String key, String value){
        // The value is stored as whatever makeCache produces, not as the raw string, so entries
        // must be read back through getCacheItem or get.
        CacheItem item = CacheItem.create(value);
        mSharedPreferences.edit()
                .putString(key, item.makeCache())
                .apply();
    }

    public CacheItem getCacheItem(String key){
        // A missing key passes null to CacheItem.retrive.
        return CacheItem.retrive(mSharedPreferences.getString(key, null));
    }

    public String get(String key){
        CacheItem cacheItem = getCacheItem(key);
        // Returns null when retrive gives no item, otherwise the item's value.
        return cacheItem == null ? null : cacheItem.getValue();

    }

    public void remove(String key) {
        // Removes only this key's entry. The apply call persists asynchronously.
        mSharedPreferences.edit()
                .remove(key)
                .apply();
    }

    public JSONArray getJSONArray(String key) {

        JSONArray result = null;

        String value = get(key);
        // Any exception from parsing, including a missing or non-array value, is logged and null
        // is returned.
        try {

            result = new JSONArray(value);

        } catch(Exception e) {
            Logger.log(e);
        }

        return result;

    }

    public JSONObject getJSONObject(String key) {

        JSONObject result = null;

        String value = get(key);
        try {

            // Same rule as getJSONArray: a failure to parse is logged and gives null, not an
            // exception.
            result = new JSONObject(value);

        } catch(Exception e) {
            Logger.log(e);
        }

        return result;

    }

    /**
     * Deletes every cached entry in this preferences file, whatever its key.
     */
    public void clear(){
        mSharedPreferences.edit()
                .clear()
                .apply();
    }



}
