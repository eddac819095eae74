/*
 * Wraps SharedPreferences behind a small fluent builder. A PreferenceComposer first records a
 * pending action with save(data), get() or clear(), and the later destination(key) call performs
 * that action against the key. with(context) reads and writes the default preferences, while
 * with(context, key) uses a private preferences file named by the key's value. Objects
 * implementing Saveable skip the builder and read or write themselves directly through
 * save(Saveable) and get(Class).
 */
package org.ixmerel.android.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.ixmerel.android.twitter.Saveable;
import org.ixmerel.android.util.Logger;

public class PrefUtils {

    public static SharedPreferences getSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceComposer with(Context context) {
        return new PreferenceComposer(context);
    }

    public static PreferenceComposer with(Context context, KeyPref fileName) {
        return new PreferenceComposer(context, fileName);
    }

    /**
     * Holds one pending action and its payload in fields, so a single instance should drive one
     * save/get/clear call followed by destination.
     */
    public static class PreferenceComposer {

        private static final int ACTION_SAVE = 1;
        private static final int ACTION_GET = 2;
        private static final int ACTION_CLEAR = 3;

        /**
         * The value -1 means no action has been chosen yet, and destination then only logs an
         * error.
         */
        private int mType = -1;
        private Class mClass;
        private SharedPreferences mSharedPreferences;
        private Object mData;
        private Object mDefaultValue;

        public PreferenceComposer(Context context) {
            mSharedPreferences = PrefUtils.getSharedPreference(context);
        }

        public PreferenceComposer(Context context, KeyPref fileName) {
            mSharedPreferences = context.getSharedPreferences(fileName.getValue(), Context.MODE_PRIVATE);
        }

        public PreferenceComposer save(Object data) {
            mData = data;
            mType = ACTION_SAVE;
            return this;
        }

        public PreferenceComposer clear() {
            mType = ACTION_CLEAR;
            return this;
        }

        /**
         * Removes every entry in the backing preferences, whatever class is passed.
         */
        public void clear(Class<?> classData) {
            mSharedPreferences.edit().clear().commit();
        }


        public void save(Saveable saveable) {
            try {
                saveable.onPutData(mSharedPreferences);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Creates the Saveable through its no-argument constructor and lets it read its own
         * fields. Any failure, such as a class that is not Saveable or that lacks that
         * constructor, is logged and gives null.
         */
        public Saveable get(Class<?> classData) {
            Saveable saveable = null;
            try {

                saveable = (Saveable) classData.newInstance();

                return saveable.onGetData(mSharedPreferences);

            } catch (Exception e) {
                Logger.log(e);
                return null;
            }
        }

        public PreferenceComposer get() {
            mType = ACTION_GET;
            return this;
        }

        public PreferenceComposer type(Class<Integer> clazz) {
            this.mClass = clazz;
            return this;
        }

        public <T> T destination(KeyPref key) {
            return destination(key, null);
        }

        /**
         * The key's declared class replaces any class set earlier. A get returns the typed value;
         * save and clear perform their write and return null. Example:
         * with(ctx).get().destination(KeyPref.AccessToken) returns the stored string, or null if
         * it is absent.
         */
        public <T> T destination(KeyPref key, Object defaultValue) {
            mClass = key.getPreferenceClass();
            mDefaultValue = defaultValue;

            String mKey = key.getValue();

            if (mType != -1 && mClass != null) {

                if (mType == ACTION_GET) {
                    return (T) getData(mKey);

                } else if (mType == ACTION_SAVE) {
                    putData(mKey);

                } else if (mType == ACTION_CLEAR) {
                    clearData(mKey);
                }

            } else {
                Logger.log(Log.ERROR, "Type not defined for: " + key.getValue());
            }

            return null;
        }

        private void clearData(String key) {
            mSharedPreferences.edit().remove(key).commit();
        }

        /**
         * Each write commits synchronously. Classes other than String, Boolean, Integer and Long
         * are not stored and only produce a log entry.
         */
        private void putData(String key) {
            if (mClass == String.class) {
                mSharedPreferences.edit().putString(key, (String) mData).commit();

            } else if (mClass == Boolean.class) {
                mSharedPreferences.edit().putBoolean(key, (Boolean) mData).commit();

            } else if (mClass == Integer.class) {
                mSharedPreferences.edit().putInt(key, (Integer) mData).commit();

            } else if (mClass == Long.class) {
                mSharedPreferences.edit().putLong(key, (Long) mData).commit();

            } else {
                Logger.log(Log.ERROR, "put data not implemented yet on :" + mClass.getSimpleName());
            }
        }

        /**
         * Defaults when the key is missing and no default was given: String null, Integer -1,
         * Boolean false. Any other class, such as TwitterData, returns null here.
         */
        private Object getData(String key) {
            Object data = null;

            if (mClass == String.class) {
                // A non-null default of any type is turned into text with String.valueOf, so
                // passing 5 gives "5".
                data = mSharedPreferences.getString(key, ((mDefaultValue != null) ? String.valueOf(mDefaultValue) : null));

            } else if (mClass == Integer.class) {
                data = mSharedPreferences.getInt(key, ((mDefaultValue == null) ? -1 : (Integer) mDefaultValue));

            } else if (mClass == Boolean.class) {
                data = mSharedPreferences.getBoolean(key, ((mDefaultValue == null) ? false : (Boolean) mDefaultValue));
            }

            return data;
        }

    }

}
