/*
 * A compound error panel that inflates its own layout into a centred vertical LinearLayout, then
 * binds the layout's children through the generated binder. Setters return the view itself so
 * calls can be chained. A click listener set from outside is attached to the retry button rather
 * than to the panel.
 */
package org.ixmerel.android.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.ixmerel.android.R;
import org.ixmerel.android.util.FontsFactory;

/**
 * View to represent an error with an image, a title, a content text and a retry button.
 *
 * @see ErrorView$$ViewBinder
 */
public class ErrorView extends LinearLayout {

    @Bind(R.id.txtErrorView) TextView txtErrorTitle;
    @Bind(R.id.txtErrorContentView) TextView txtErrorContent;
    @Bind(R.id.btnErrorView) Button btnSubmit;
    @Bind(R.id.imgErrorView) ImageView imgContent;

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        // Inflation must come before bind, and bind before the typeface calls, or the fields are
        // still null.
        LayoutInflater.from(mContext).inflate(R.layout.widget_error_view, this, true);
        ButterKnife.bind(this);

        txtErrorTitle.setTypeface(FontsFactory.robotoRegular(mContext));
        btnSubmit.setTypeface(FontsFactory.robotoMedium(mContext));
    }

    /**
     * Offsets are in pixels from the resting position. The image swings to ±25, then ±15 and ±6,
     * and settles at 0.
     */
    @OnClick(R.id.imgErrorView)
    public void onImageClick() {
        // shake the image horizontally
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgContent, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        animator.start();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // assign a click listener to button
        btnSubmit.setOnClickListener(l);
    }

    public ImageView getImageView() {
        return imgContent;
    }

    /**
     * Resolves the string resource and passes it to the String overload, which sets the title.
     */
    public ErrorView setText(int resId) {
        setText(this.getContext().getString(resId));
        return this;
    }

    public ErrorView setText(String text) {
        txtErrorTitle.setText(text);
        return this;
    }

    public ErrorView setContentText(int resId) {
        setContentText(this.getContext().getString(resId));
        return this;
    }

    public ErrorView setContentText(String text) {
        txtErrorContent.setText(text);
        return this;
    }

    public ErrorView showRetryButton(boolean isShow){
        // INVISIBLE keeps the button's space in the layout, so hiding it does not shift the other
        // children.
        btnSubmit.setVisibility(isShow ? VISIBLE : INVISIBLE);
        return this;
    }

    /**
     * Shows the panel at once, without animation.
     */
    public void show() {
        show(false);
    }

    public void show(boolean animate) {
        if (animate == false) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the panel from layout, so it takes no space.
     */
    public void hide() {
        hide(false);
    }

    public void hide(boolean animate) {
        if (animate == false) {
            setVisibility(View.GONE);
        }
    }

}
