package org.ixmerel.android.views;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

/**
 * Gives a view a touch feedback in a colour over its current background: a ripple from Lollipop
 * on, and a pressed-state overlay before it.
 */
public class RippleDrawable {

    public static void createRipple(View view, int color) {
        Drawable background = view.getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(createLollipopRipple(background, color));
        } else {
            StateListDrawable states = new StateListDrawable();
            Drawable pressed = background == null
                    ? new ColorDrawable(color)
                    : new LayerDrawable(new Drawable[]{background, new ColorDrawable(color)});
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
            states.addState(new int[]{}, background == null ? new ColorDrawable(Color.TRANSPARENT) : background);
            view.setBackgroundDrawable(states);
        }
    }

    /**
     * Without a background the ripple is kept inside the view's bounds by a plain mask.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable createLollipopRipple(Drawable background, int color) {
        Drawable mask = background == null ? new ColorDrawable(Color.WHITE) : null;
        return new android.graphics.drawable.RippleDrawable(ColorStateList.valueOf(color), background, mask);
    }
}
