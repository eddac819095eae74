/*
 * Reads and writes app settings through SharedPreferences. Most keys live in the default file from
 * getSharedPreference, while province, selected category, kelurahan and language each use a
 * private file named after their key. Every write uses apply, which updates memory at once and
 * persists to disk asynchronously. The profile is kept as a JSON string and parsed with Gson on
 * each read. Purge flags default to true when absent and are switched off by isPurgeNeeded or
 * deactivePurge.
 */
package org.ixmerel.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.ixmerel.android.model.Profile;

public class Preferences {
    public static final String CONF_PROVINCE = "province";

    public static final String CONF_SESSION_KEY = "session_key";
    public static final String CONF_SESSION_EXPIRED = "session_expired";
    public static final String CONF_LAST_LOCATION = "last_location";
    public static final String CONF_REGISTRAION_ID = "pref_gcm_registration_id";
    public static final String CONF_SEND_QROP_CONFIRMATION = "send_qrop_confirmation";
    public static final String CONF_PHOTO_LOCATION_CONFIRMATION = "photolocation";
    public static final String CONF_REVIEW_PLACE_CONFIRMATION = "reviewplaces";
    public static final String CONF_REGION = "region";
    public static final String CONF_SELECTED_LANG = "selected_lang";
    public static final String CONF_SELECTED_KEL = "selected_kel";
    public static final String CONF_SELECTED_CATEGORY = "selected_category";
    public static final String CONF_FORUM_TOPIC = "forum_topic";

    /**
     * These flags are read with default true, so a key that was never written counts as needing a
     * purge.
     */
    private static final String PURGE = "PURGE_V1.1.9";
    private static final String PURGE_V2 = "PURGE_V1.2.0";
    private static final String PURGE_V3 = "PURGE_V1.2.2";

    public static final String PROFILE = "Pref.Profile2";
    public static final String CONF_CATALYST = "catalyst";

    private static SharedPreferences getSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveProfile(Context context, String json) {
        // The string is stored as given; getProfile later expects it to be Profile JSON that Gson
        // can parse.
        getSharedPreference(context).edit().putString(PROFILE, json).apply();
    }

    public static Profile getProfile(Context context) {
        String json = getSharedPreference(context).getString(PROFILE, null);
        // A missing or empty string returns null. Otherwise a new Profile is parsed on every call,
        // and malformed JSON makes Gson throw.
        return !TextUtils.isEmpty(json) ? new Gson().fromJson(json, Profile.class) : null;
    }

    public static void setCatalyst(Context context, String catalyst) {
        getSharedPreference(context).edit().putString(CONF_CATALYST, catalyst).apply();
    }

    public static String getCatalyst(Context context) {
        return getSharedPreference(context).getString(CONF_CATALYST, null);
    }

    public static String uid(Context context) {
        Profile profile = getProfile(context);
        // Null when no profile is stored; otherwise the uid converted with String.valueOf.
        return profile == null ? null : String.valueOf(profile.getUid());
    }

    public static String sessionKey(Context context) {
        return getSharedPreference(context).getString(CONF_SESSION_KEY, null);
    }

    public static void setSessionKey(Context context, String sessionKey) {
        getSharedPreference(context).edit().putString(CONF_SESSION_KEY, sessionKey).apply();
    }

    /**
     * Clears only the default file, so province, category, kelurahan and language survive, since
     * they live in their own files.
     */
    public static void clear(Context context) {
        getSharedPreference(context).edit().clear().apply();
    }

    public static void saveGCMRegistrationID(Context context, String id) {
        getSharedPreference(context).edit().putString(CONF_REGISTRAION_ID, id).apply();
    }

    public static String getGCMRegistrationID(Context context) {
        return getSharedPreference(context).getString(CONF_REGISTRAION_ID, null);
    }

    public static void savePostConfirmation(Context context, boolean isShow) {
        getSharedPreference(context).edit().putBoolean(CONF_SEND_QROP_CONFIRMATION, isShow).apply();
    }

    public static boolean isShowPostConfirmation(Context context) {
        // The three confirmation flags default to true, so each reads as enabled until false is
        // saved.
        return getSharedPreference(context).getBoolean(CONF_SEND_QROP_CONFIRMATION, true);
    }

    public static void savePhotoLocationConfirmation(Context context, boolean isShow) {
        getSharedPreference(context).edit().putBoolean(CONF_PHOTO_LOCATION_CONFIRMATION, isShow).apply();
    }

    public static boolean isPhotoLocationConfirmation(Context context) {
        return getSharedPreference(context).getBoolean(CONF_PHOTO_LOCATION_CONFIRMATION, true);
    }

    public static void saveReviewPlaceConfirmation(Context context, boolean isShow) {
        getSharedPreference(context).edit().putBoolean(CONF_REVIEW_PLACE_CONFIRMATION, isShow).apply();
    }

    public static boolean isReviewPlaceConfirmation(Context context) {
        return getSharedPreference(context).getBoolean(CONF_REVIEW_PLACE_CONFIRMATION, true);
    }

    public static void setSessionExpired(Context context, boolean isExpired) {
        getSharedPreference(context).edit().putBoolean(CONF_SESSION_EXPIRED, isExpired).apply();
    }

    public static boolean isSessionExpired(Context context) {
        // Defaults to false, so an unset flag means the session is not marked expired.
        return getSharedPreference(context).getBoolean(CONF_SESSION_EXPIRED, false);
    }

    public static void setProvince(Context context, String province) {
        // CONF_PROVINCE names both the private file and the key inside it; selected category,
        // kelurahan and language follow the same pattern.
        context.getSharedPreferences(CONF_PROVINCE, Context.MODE_PRIVATE).edit().putString(CONF_PROVINCE, province).apply();
    }

    public static String province(Context context) {
        return context.getSharedPreferences(CONF_PROVINCE, Context.MODE_PRIVATE).getString(CONF_PROVINCE, null);
    }

    public static void setLastLocation(Context context, Location location) {
        // Stored as the string LocationUtils.getLocationString produces and rebuilt by
        // getLocationFromString, so the two must keep the same format.
        getSharedPreference(context).edit().putString(CONF_LAST_LOCATION, LocationUtils.getLocationString(location)).apply();
    }

    public static Location getLastLocation(Context context) {
        String loc = getSharedPreference(context).getString(CONF_LAST_LOCATION, null);
        if (loc != null)
            return LocationUtils.getLocationFromString(loc);
        else
            return null;
    }

    public static void setCategorySelected(Context context, String categoriesJSONString) {
        context.getSharedPreferences(CONF_SELECTED_CATEGORY, Context.MODE_PRIVATE).edit().putString(CONF_SELECTED_CATEGORY, categoriesJSONString).apply();
    }

    public static String getCategorySelected(Context context) {
        return context.getSharedPreferences(CONF_SELECTED_CATEGORY, Context.MODE_PRIVATE).getString(CONF_SELECTED_CATEGORY, null);
    }

    public static void setKelurahanSelected(Context context, String kodeKel) {
        context.getSharedPreferences(CONF_SELECTED_KEL, Context.MODE_PRIVATE).edit().putString(CONF_SELECTED_KEL, kodeKel).apply();
    }

    public static String getKelurahanSelected(Context context) {
        return context.getSharedPreferences(CONF_SELECTED_KEL, Context.MODE_PRIVATE).getString(CONF_SELECTED_KEL, null);
    }

    public static void setLanguageSelected(Context context, String lang) {
        context.getSharedPreferences(CONF_SELECTED_LANG, Context.MODE_PRIVATE).edit().putString(CONF_SELECTED_LANG, lang).apply();
    }

    public static String getLanguageSelected(Context context) {
        return context.getSharedPreferences(CONF_SELECTED_LANG, Context.MODE_PRIVATE).getString(CONF_SELECTED_LANG, null);
    }

    public static void setForumTopic(Context context, String topic) {
        getSharedPreference(context).edit().putString(CONF_FORUM_TOPIC, topic).apply();
    }

    public static String getForumTopic(Context context) {
        return getSharedPreference(context).getString(CONF_FORUM_TOPIC, null);
    }

    public static void deactivePurge(Context context) {
        // Clears PURGE and PURGE_V2 only; PURGE_V3 is left unchanged.
        getSharedPreference(context).edit().putBoolean(PURGE, false).apply();
        getSharedPreference(context).edit().putBoolean(PURGE_V2, false).apply();
    }

    public static boolean isPurgeNeeded(Context context) {
        // All three flags are read before any write. PURGE is set false when any flag was true,
        // and V2 and V3 are always set false, so after one call every flag is false.
        boolean purge = getSharedPreference(context).getBoolean(PURGE, true);
        boolean purgeV2 = getSharedPreference(context).getBoolean(PURGE_V2, true);
        boolean purgeV3 = getSharedPreference(context).getBoolean(PURGE_V3, true);
        if (purge || purgeV2 || purgeV3) {
            getSharedPreference(context).edit().putBoolean(PURGE, false).apply();
        }
        getSharedPreference(context).edit().putBoolean(PURGE_V2, false).apply();
        getSharedPreference(context).edit().putBoolean(PURGE_V3, false).apply();
        // Only PURGE's earlier value is returned. On a fresh install all flags are absent and read
        // true, so the first call returns true and later calls return false. If PURGE was already
        // false but PURGE_V3 absent, the call returns false and still clears PURGE_V3.
        return purge;
    }
}
