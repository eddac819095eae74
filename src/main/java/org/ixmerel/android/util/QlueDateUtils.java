package org.ixmerel.android.util;

import android.content.Context;
import android.text.format.DateUtils;

public class QlueDateUtils {

    /**
     * The server sends epoch seconds. Shows date and time in the device's locale and time
     * format, e.g. "Jan 5, 2016, 14:05".
     */
    public static String getDetailFeedFormattedDate(Context context, Long timestamp) {
        return DateUtils.formatDateTime(context, timestamp * 1000L,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_TIME);
    }
}
