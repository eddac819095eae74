/*
 * Builds Glide image requests from a context, fragment or activity, each loaded from a URL string.
 * Every builder passes through the private attach, which caches all versions on disk. The load
 * variants show a placeholder drawable while the image loads, and the noplcaceholder variants use
 * no placeholder and turn off the fade animation. The loadSync pair blocks until a bitmap is
 * decoded and returns it directly, or null if the load fails.
 */
package org.ixmerel.android.util.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.concurrent.ExecutionException;

import org.ixmerel.android.R;
import org.ixmerel.android.activities.BaseActivity;
import org.ixmerel.android.fragments.BaseFragment;

public class Glides {


    public static DrawableRequestBuilder load(Context context, String url) {
        return attach(Glide.with(context)
                .load(url));
    }

    public static DrawableRequestBuilder load(BaseFragment fragment, String url) {
        return attach(Glide.with(fragment)
                .load(url));
    }

    public static DrawableRequestBuilder load(BaseActivity activity, String url) {
        return attach(Glide.with(activity)
                .load(url));
    }


    public static DrawableRequestBuilder noplcaceholder(Context context, String url) {
        return attach(Glide.with(context)
                .load(url), false);
    }

    public static DrawableRequestBuilder noplcaceholder(BaseFragment fragment, String url) {
        return attach(Glide.with(fragment)
                .load(url), false);
    }

    public static DrawableRequestBuilder noplcaceholder(BaseActivity activity, String url) {
        return attach(Glide.with(activity)
                .load(url), false);
    }

    /**
     * Defaults to the placeholder branch, which is what every public load overload gets.
     */
    private static DrawableRequestBuilder attach(DrawableTypeRequest request) {
        return attach(request, true);
    }

    /**
     * The two branches differ only in placeholder versus dontAnimate, and DiskCacheStrategy.ALL is
     * applied on both.
     */
    private static DrawableRequestBuilder attach(DrawableTypeRequest request, boolean usePlacehodler) {
        return usePlacehodler ? request.placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL) :
                request.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    public static Bitmap loadSync(Context context, String image) {
        // Passes -1 for both dimensions to the sized overload.
        return loadSync(context, image, -1, -1);
    }

    /**
     * Blocks the calling thread in get() until the bitmap is ready or the load fails.
     */
    public static Bitmap loadSync(Context context, String image, int width, int height) {

        Bitmap result = null;
        try {
            result = Glide.with(context).load(image)
                    .asBitmap()
                    .into(width, height)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        return result;

    }

}
