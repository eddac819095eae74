/*
 * Looks up GotoAct's four views by resource id in the given source, casts each to its field's
 * declared type and stores it on the target. unbind sets the same four fields back to null.
 */
package org.ixmerel.android.activities.route;

import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class GotoAct$$ViewBinder<T extends org.ixmerel.android.activities.route.GotoAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name identifies the
    // binding in that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.imgContent, "field 'mImgContent'");
    target.mImgContent = finder.castView(view, R.id.imgContent, "field 'mImgContent'");
    view = finder.findRequiredView(source, R.id.inpContent, "field 'mInpContent'");
    target.mInpContent = finder.castView(view, R.id.inpContent, "field 'mInpContent'");
    view = finder.findRequiredView(source, R.id.pbLoad, "field 'mImgLoading'");
    target.mImgLoading = finder.castView(view, R.id.pbLoad, "field 'mImgLoading'");
  }

  /**
   * The same four fields that bind sets, so each reference bind stores is released here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mImgContent = null;
    target.mInpContent = null;
    target.mImgLoading = null;
  }
}
