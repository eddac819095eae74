/*
 * Finds RouteHistoryAct's toolbar, swipe-refresh layout and list by resource id in the given
 * source, casts each to its field's type and assigns it to the target. unbind clears the same
 * three fields to null.
 */
package org.ixmerel.android.activities.route;

import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class RouteHistoryAct$$ViewBinder<T extends org.ixmerel.android.activities.route.RouteHistoryAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, naming the field in quotes, rather than leaving a null field
    // behind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lvContent, "field 'mLvContent'");
    target.mLvContent = finder.castView(view, R.id.lvContent, "field 'mLvContent'");
  }

  /**
   * After this, hideLoadingView's null check is what keeps a late request from touching a cleared
   * layout.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mLvContent = null;
  }
}
