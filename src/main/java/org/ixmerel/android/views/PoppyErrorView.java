/*
 * A toast-like rounded panel that grows in to show a message and shrinks out again by itself. show
 * animates to full size, then posts mHideTask on a main-thread handler, which runs the animated
 * hide after a delay. hide clears any pending task, so a manual hide cancels the timer.
 */
package org.ixmerel.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class PoppyErrorView extends RelativeLayout {
    /**
     * Time in milliseconds that the message stays fully shown before it hides itself.
     */
    private static final int POST_DELAY = 2000;

    /**
     * Bound to the main looper, so the hide task touches the view on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Bind(R.id.txtErrorView) TextView txtTitle;

    private Context mContext;

    public PoppyErrorView(Context context) {
        this(context, null);
    }

    public PoppyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_poppy_error_view, this, true);
        ButterKnife.bind(this);

        // Converts 8 dp to pixels for the corner radius; for example, it gives 16 px at a density
        // of 2.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        GradientDrawable shape = new GradientDrawable();
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shape.setCornerRadius(radius);
        shape.setColor(Color.parseColor("#DD222222"));

        // setBackground exists from API 16 on. Older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(shape);
        } else {
            setBackgroundDrawable(shape);
        }
    }

    public PoppyErrorView setText(int resID) {
        txtTitle.setText(resID);
        return this;
    }

    public PoppyErrorView setText(String title) {
        txtTitle.setText(title);
        return this;
    }

    public void show() {
        // Visibility is set when the animation starts, so the grow from the hidden state of 0.8
        // scale and 0 alpha is seen. The auto-hide is only scheduled once fully shown; one still
        // pending from an earlier show is dropped, so the new message stays its full time.
        mHandler.removeCallbacks(mHideTask);
        animate().scaleX(1)
                .scaleY(1)
                .alpha(1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mHandler.postDelayed(mHideTask, POST_DELAY);
                    }
                });
    }

    /**
     * Posted once per completed show. It runs the animated hide after the delay.
     */
    Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            hide(true);
            mHandler.removeCallbacks(this);
        }
    };

    /**
     * Both paths end at 0.8 scale, zero alpha and GONE, but the animated one reaches GONE only
     * when the shrink finishes.
     */
    public void hide(boolean animate) {
        if (animate) {
            animate().scaleX(0.8f)
                    .scaleY(0.8f)
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(View.GONE);
                        }
                    });
        } else {
            setScaleX(0.8f);
            setScaleY(0.8f);
            setAlpha(0f);
            setVisibility(View.GONE);
        }

        // Dropping the pending task stops an auto-hide already queued from firing after this hide.
        if (mHideTask != null)
            mHandler.removeCallbacks(mHideTask);
    }
}
