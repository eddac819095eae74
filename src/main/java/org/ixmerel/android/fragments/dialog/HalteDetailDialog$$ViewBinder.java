/*
 * Wires the dialog's six view fields to views found in an inflated layout, then clears them again.
 * bind looks up each id in source, casts the view to the field's type and assigns it. unbind nulls
 * the same six fields, so dialog code that can run after unbind must null-check them.
 */
package org.ixmerel.android.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

// Generated code from Butter Knife. Do not modify!
public class HalteDetailDialog$$ViewBinder<T extends org.ixmerel.android.fragments.dialog.HalteDetailDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted text names the field
   * in that error. castView reports the same text if the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgContent, "field 'mImgContent'");
    target.mImgContent = finder.castView(view, R.id.imgContent, "field 'mImgContent'");
    view = finder.findRequiredView(source, R.id.lvContent, "field 'mLvContent'");
    target.mLvContent = finder.castView(view, R.id.lvContent, "field 'mLvContent'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.pbLoad, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pbLoad, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.txtEta, "field 'mTxtEta'");
    target.mTxtEta = finder.castView(view, R.id.txtEta, "field 'mTxtEta'");
    view = finder.findRequiredView(source, R.id.imgEta, "field 'mImgEta'");
    target.mImgEta = finder.castView(view, R.id.imgEta, "field 'mImgEta'");
  }

  @Override public void unbind(T target) {
    target.mImgContent = null;
    target.mLvContent = null;
    target.mTxtTitle = null;
    target.mProgressBar = null;
    target.mTxtEta = null;
    target.mImgEta = null;
  }
}
