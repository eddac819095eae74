package org.ixmerel.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays, in a loop, the animated GIF given as android:src in the layout (a GIF file among the
 * drawables), centred in the view.
 */
public class GifMovieView extends View {

    private Movie mMovie;
    private long mMovieStart;

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie is drawn by the software renderer only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        int resId = a.getResourceId(0, 0);
        a.recycle();
        if (resId != 0) {
            // decodeStream gives null when the data is not a readable GIF; nothing is drawn then.
            mMovie = Movie.decodeStream(getResources().openRawResource(resId));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                    resolveSize(mMovie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // A GIF without timing reports 0; it is shown as a still frame.
        int duration = mMovie.duration();
        mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);
        mMovie.draw(canvas, (getWidth() - mMovie.width()) / 2f, (getHeight() - mMovie.height()) / 2f);
        // Keep drawing while shown, so the next frame follows.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
