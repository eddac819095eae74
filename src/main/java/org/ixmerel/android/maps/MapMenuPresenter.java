/*
 * Shows and hides a menu view together with an overlay, animating both. It also turns menu item
 * clicks into EventMenuClick events, posted on EBus with the clicked view's id. The constructor
 * starts both views hidden, with the menu GONE and the overlay fully transparent, and then binds
 * the click handlers through ButterKnife on the parent view. toggle and hide decide what to do
 * from whether the menu is currently shown.
 */
package org.ixmerel.android.maps;

import android.support.v4.view.ViewCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.ixmerel.android.R;
import org.ixmerel.android.event.EBus;
import org.ixmerel.android.event.EventMenuClick;

public class MapMenuPresenter {

    private final View mView;
    private final View mOverlay;

    public MapMenuPresenter(final View parentView, final View overlayView) {
        mView = parentView;
        mView.setVisibility(View.GONE);

        mOverlay = overlayView;
        mOverlay.setAlpha(0f);

        ButterKnife.bind(this, parentView);
    }

    @OnClick(R.id.btnClear)
    public void onExitClick() {
        hide();
    }

    @OnClick({R.id.menu_search, R.id.menu_filter, R.id.menu_goto, R.id.menu_profile, R.id.menu_notification, R.id.btnLogout, R.id.btnSettings, R.id.menu_report_list })
    public void onMenuClick(final View view) {
        EBus.post(new EventMenuClick(view.getId()));
    }

    public boolean toggle() {
        // isShown is also false when an ancestor is hidden, so toggle then shows the menu.
        if (mView.isShown()) {
            hide();
            return false;
        } else {
            show();
            return true;
        }
    }

    public void show() {
        // The menu starts at alpha 0 and 20 pixels down, then fades in and slides up to its place
        // over 200 ms.
        ViewCompat.setAlpha(mView, 0f);
        ViewCompat.setTranslationY(mView, 20f);
        mView.setVisibility(View.VISIBLE);
        ViewCompat.animate(mView).alpha(1).translationY(0).setDuration(200);

        mOverlay.setVisibility(View.VISIBLE);
        ViewCompat.animate(mOverlay).alpha(1f).setDuration(200);
    }

    public boolean hide() {
        // Returns false without animating when the menu is not shown, so callers know nothing was
        // hidden.
        if (!mView.isShown()) return false;

        // Visibility goes to GONE only when the fade ends, so the view stays on screen while it
        // animates out.
        ViewCompat.animate(mView).alpha(0f).translationY(20).withEndAction(new Runnable() {
            @Override
            public void run() {
                mView.setVisibility(View.GONE);
            }
        });

        ViewCompat.animate(mOverlay).alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                mOverlay.setVisibility(View.GONE);
            }
        });

        return true;
    }
}
