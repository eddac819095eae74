/*
 * Connects the toolbar in a MainActOld layout to its mToolbar field, and clears that field again
 * on unbind so the activity stops holding the view.
 */
package org.ixmerel.android.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class MainActOld$$ViewBinder<T extends MainActOld> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
