package org.ixmerel.android.util;

public class FormatUtils {

    /**
     * The busway feed gives the ETA as minutes in a numeric string, e.g. "4.6". It is rounded to
     * whole minutes: "4.6" becomes "5 min". Non-numeric text throws NumberFormatException.
     */
    public static String getETA(String eta) {
        long minutes = Math.round(Double.parseDouble(eta));
        return minutes + " min";
    }
}
