/*
 * Connects an AnnouncementDialog to its inflated layout: bind looks up each required view by id,
 * stores it in the dialog's field and wires the close click, while unbind clears those fields so
 * the dialog no longer holds the views.
 */
package org.ixmerel.android.fragments.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class AnnouncementDialog$$ViewBinder<T extends AnnouncementDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvAnnouncement, "field 'wvAnnouncement'");
    target.wvAnnouncement = finder.castView(view, R.id.wvAnnouncement, "field 'wvAnnouncement'");
    // The close button field is filled from the btnSubmit id, and a debounced listener forwards
    // taps to onClose.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnClose' and method 'onClose'");
    target.btnClose = finder.castView(view, R.id.btnSubmit, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.wvAnnouncement = null;
    target.btnClose = null;
  }
}
