/*
 * Connects the share-condition dialog's layout to its fields and click handlers. bind looks up
 * each view by id in source, assigns the four view fields and attaches click listeners to two
 * buttons. unbind later clears the fields.
 */
package org.ixmerel.android.fragments.share;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class ShareConditionPostDialog$$ViewBinder<T extends ShareConditionPostDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes findRequiredView throw;
   * the quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.inpContent, "field 'mInpContent'");
    target.mInpContent = finder.castView(view, R.id.inpContent, "field 'mInpContent'");
    view = finder.findRequiredView(source, R.id.lyContent, "field 'mLyContent'");
    target.mLyContent = finder.castView(view, R.id.lyContent, "field 'mLyContent'");
    // The btnSubmit view serves two roles: it is stored as the image field, where the chosen
    // picture is shown, and it also triggers the camera flow.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'mImgContent' and method 'onCameraClick'");
    target.mImgContent = finder.castView(view, R.id.btnSubmit, "field 'mImgContent'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCameraClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnClear, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCloseClick();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTxtTitle = null;
    target.mInpContent = null;
    target.mLyContent = null;
    target.mImgContent = null;
  }
}
