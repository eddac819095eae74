/*
 * Looks up the toolbar, web view and progress bar of an EULAAct by id and assigns them to its
 * fields, and clears those fields again on unbind.
 */
package org.ixmerel.android.activities.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class EULAAct$$ViewBinder<T extends EULAAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so the layout must contain every id, and the quoted string names the
    // field in the error raised when an id is missing.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lyContent, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.lyContent, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.pbLoad, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pbLoad, "field 'mProgressBar'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
