/*
 * Binds LoginQlueAct's views once its layout is set. bind looks up each required view by id and
 * casts it into the matching target field. It also sends the show-password icon's touch events to
 * the activity's onTouch; unbind clears the six view fields again.
 */
package org.ixmerel.android.activities;

import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class LoginQlueAct$$ViewBinder<T extends org.ixmerel.android.activities.LoginQlueAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each
    // binding here assumes the layout has all six views.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.inpUsername, "field 'mInpUsername'");
    target.mInpUsername = finder.castView(view, R.id.inpUsername, "field 'mInpUsername'");
    view = finder.findRequiredView(source, R.id.inpPassword, "field 'mInpPassword'");
    target.mInpPassword = finder.castView(view, R.id.inpPassword, "field 'mInpPassword'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnQlueStore'");
    target.btnQlueStore = finder.castView(view, R.id.btnSubmit, "field 'btnQlueStore'");
    view = finder.findRequiredView(source, R.id.txtCaption, "field 'mTxtCaption'");
    target.mTxtCaption = finder.castView(view, R.id.txtCaption, "field 'mTxtCaption'");
    view = finder.findRequiredView(source, R.id.imgShowPassword, "field 'mImgShowPassword' and method 'onTouch'");
    target.mImgShowPassword = finder.castView(view, R.id.imgShowPassword, "field 'mImgShowPassword'");
    // The listener passes the view and event straight through, and the activity's return value
    // decides whether the touch is consumed.
    view.setOnTouchListener(new android.view.View.OnTouchListener() {
      @Override
      public boolean onTouch(
        android.view.View p0,
        android.view.MotionEvent p1
      )
      {
        return target.onTouch(p0, p1);
      }
    });
  }

  /**
   * Only the view fields are nulled; the touch listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mInpUsername = null;
    target.mInpPassword = null;
    target.btnQlueStore = null;
    target.mTxtCaption = null;
    target.mImgShowPassword = null;
  }
}
