package org.ixmerel.android.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces loaded from assets once and kept for the life of the process.
 */
public class FontsFactory {

    private static final String FONT_REGULAR = "fonts/regular.ttf";
    // There is no separate medium weight in assets; the bold face stands in for it.
    private static final String FONT_MEDIUM = "fonts/bold.ttf";

    private static final Map<String, Typeface> sCache = new HashMap<>();

    public static Typeface robotoRegular(Context context) {
        return get(context, FONT_REGULAR);
    }

    public static Typeface robotoMedium(Context context) {
        return get(context, FONT_MEDIUM);
    }

    private static synchronized Typeface get(Context context, String path) {
        Typeface typeface = sCache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            sCache.put(path, typeface);
        }
        return typeface;
    }
}
