/*
 * Maps the stored language setting to short language codes used elsewhere in the app.
 */
package org.ixmerel.android.constants;

import android.content.Context;

import org.ixmerel.android.util.helper.preference.SettingHelper;

public class Language {

    public static final int INDONESIAN = 1;
    public static final int ENGLISH = 2;

    /**
     * Any setting other than INDONESIAN (1), including ENGLISH (2) or an unknown value, yields
     * "eng".
     */
    public static String getCurrentLanguange(Context mContext) {
        return (SettingHelper.with(mContext).getLanguage() == INDONESIAN) ? "ind" : "eng";
    }

    /**
     * Same rule as above: 1 gives "id", and every other value gives "en".
     */
    public static String getCurrentLocale(Context mContext) {
        return (SettingHelper.with(mContext).getLanguage() == INDONESIAN) ? "id" : "en";
    }


}
