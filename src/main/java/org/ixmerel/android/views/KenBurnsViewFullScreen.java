package org.ixmerel.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * A full-screen background that shows its images in turn, each slowly zooming and panning (the
 * Ken Burns effect) before the next one takes over.
 */
public class KenBurnsViewFullScreen extends ImageView {

    private static final long DURATION = 10000;
    private static final float MAX_SCALE = 1.3f;

    private final Random mRandom = new Random();
    private int[] mResourceIds;
    private int mNextIndex;

    public KenBurnsViewFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setResourceIds(int... resourceIds) {
        mResourceIds = resourceIds;
        mNextIndex = 0;
        showNext();
    }

    private void showNext() {
        setImageResource(mResourceIds[mNextIndex]);
        mNextIndex = (mNextIndex + 1) % mResourceIds.length;

        // Start from the plain picture and drift to a random zoom and offset. The offset stays
        // within the zoom's margin, so the picture always covers the view.
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
        float scale = 1f + mRandom.nextFloat() * (MAX_SCALE - 1f);
        float maxDx = (scale - 1f) * getWidth() / 2f;
        float maxDy = (scale - 1f) * getHeight() / 2f;
        animate().scaleX(scale).scaleY(scale)
                .translationX((mRandom.nextFloat() * 2f - 1f) * maxDx)
                .translationY((mRandom.nextFloat() * 2f - 1f) * maxDy)
                .setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showNext();
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        animate().cancel();
        super.onDetachedFromWindow();
    }
}
