/*
 * Binds RouteAct's title text, row container and progress bar from the inflated layout, and wires
 * its two buttons to onShareClick and onMapClick through debouncing click listeners.
 * findRequiredView fails when an id is missing, and its message names the field or method that
 * needed it.
 */
package org.ixmerel.android.activities.route;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class RouteAct$$ViewBinder<T extends org.ixmerel.android.activities.route.RouteAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.lyContainer, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.lyContainer, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.pbLoad, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pbLoad, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnDone, "method 'onMapClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMapClick();
      }
    });
  }

  /**
   * Clears only the three view fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTxtTitle = null;
    target.mContainer = null;
    target.mProgressBar = null;
  }
}
