package org.ixmerel.android.util.helper;

import android.support.annotation.StringRes;

import org.ixmerel.android.activities.BaseActivity;

/**
 * Call after BaseActivity.setupToolbar, which makes the toolbar the support action bar.
 */
public class ActivityHelper {

    public static void setTitle(BaseActivity activity, String title) {
        activity.getSupportActionBar().setTitle(title);
    }

    public static void setTitle(BaseActivity activity, @StringRes int title) {
        setTitle(activity, activity.getString(title));
    }
}
