// Stand-in for com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar (material-menu library,
// not served by any registry). Only what the app calls: it puts a MaterialMenuDrawable on the
// activity's toolbar as the navigation icon, switches its state, and keeps the state in a Bundle.
package com.balysv.materialmenu.extras.toolbar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.balysv.materialmenu.MaterialMenuDrawable;

public abstract class MaterialMenuIconToolbar {

    private static final String STATE_KEY = "material_menu_icon_state";

    private final MaterialMenuDrawable drawable;

    /**
     * Calls getToolbarViewId() from here, so subclasses must be able to answer it before their own
     * constructor body runs.
     */
    public MaterialMenuIconToolbar(Activity activity, int color, MaterialMenuDrawable.Stroke stroke) {
        drawable = new MaterialMenuDrawable(activity, color, stroke);
        Toolbar toolbar = (Toolbar) activity.findViewById(getToolbarViewId());
        toolbar.setNavigationIcon(drawable);
    }

    /** Id of the activity's Toolbar that gets the icon. */
    public abstract int getToolbarViewId();

    public final void setState(MaterialMenuDrawable.IconState state) {
        drawable.setIconState(state);
    }

    /** The drawable never draws touch feedback, so there is nothing to switch off here. */
    public final void setNeverDrawTouch(boolean neverDrawTouch) {
    }

    /** Restores the state saved by onSaveInstanceState; a null Bundle keeps the current state. */
    public void syncState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String state = savedInstanceState.getString(STATE_KEY);
            if (state != null) {
                setState(MaterialMenuDrawable.IconState.valueOf(state));
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_KEY, drawable.getIconState().name());
    }
}
