/*
 * Maps an avatar URL to a bundled drawable resource by name.
 */
package org.ixmerel.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtils {

    public static Drawable getUserAvatar(Context context, String avatar) {
        // Either URL prefix up to "av_" and the ".png" suffix are stripped; for example, a URL
        // ending in "/avatar/av_12.png" becomes "av_12".
        String avatarNew = avatar
                .replace("http://services.example/avatar/av_", "av_")
                .replace("http://services.example/staging_avatar/av_", "av_").replace(".png", "");
        Drawable avatarDrawable = null;
        try {
            // An unknown name gives identifier 0, getDrawable then throws, and null is returned
            // after logging.
            avatarDrawable = context.getResources().getDrawable(context.getResources().
                    getIdentifier(avatarNew, "drawable", context.getPackageName()));
        } catch (Exception e) {
            Logger.log(e);
        }
        return avatarDrawable;
    }
}
