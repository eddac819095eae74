/*
 * Connects InfoDialog's wvAbout field to the WebView with that id in the inflated layout when
 * ButterKnife.bind runs, and clears the field on unbind.
 */
package org.ixmerel.android.fragments.dialog;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class InfoDialog$$ViewBinder<T extends InfoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws, naming the field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.wvAbout, "field 'wvAbout'");
    target.wvAbout = finder.castView(view, R.id.wvAbout, "field 'wvAbout'");
  }

  @Override public void unbind(T target) {
    target.wvAbout = null;
  }
}
