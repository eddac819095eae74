/*
 * Finds the toolbar, the notification list and the loading progress bar in a NotificationAct
 * layout. Each view is cast to its field's type and stored. Unbind sets all three to null so the
 * activity drops its view references.
 */
package org.ixmerel.android.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class NotificationAct$$ViewBinder<T extends NotificationAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lvContent, "field 'mLvContent'");
    target.mLvContent = finder.castView(view, R.id.lvContent, "field 'mLvContent'");
    view = finder.findRequiredView(source, R.id.pbLoad, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pbLoad, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mLvContent = null;
    target.mProgressBar = null;
  }
}
