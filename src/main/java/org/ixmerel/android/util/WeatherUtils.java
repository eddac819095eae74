/*
 * Maps weather condition text to icon resources and decides when weather is hidden.
 */
package org.ixmerel.android.util;

import android.text.TextUtils;

import org.ixmerel.android.R;

public class WeatherUtils {

    public static int getWeatherIconResId(String condition) {
        int resId = 0;
        // Matching is case-insensitive, so "Rain" gives ic_raining. Unmatched conditions return 0,
        // and a null condition throws NullPointerException from toLowerCase.
        switch (condition.toLowerCase()) {
            case "clouds":
                resId = R.drawable.ic_cloudy;
                break;

            case "wind":
                resId = R.drawable.ic_windy;
                break;

            case "rain":
                resId = R.drawable.ic_raining;
                break;
        }
        return resId;
    }

    public static boolean shouldHideWeather(String weather) {
        return TextUtils.isEmpty(weather) || weather.equalsIgnoreCase("sunny");
    }
}
