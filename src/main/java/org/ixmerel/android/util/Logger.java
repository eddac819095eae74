package org.ixmerel.android.util;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class Logger {

    private static final String TAG = "QStreet";

    /**
     * priority is an android.util.Log level, e.g. Log.DEBUG (3) or Log.INFO (4).
     */
    public static void log(int priority, String msg) {
        Log.println(priority, TAG, msg);
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
