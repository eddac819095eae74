/*
 * Butter Knife view binding for CCTVMapsAct: bind looks up the required toolbar view by id and
 * stores it in the activity's mToolbar field, failing if the layout lacks that view, and unbind
 * clears the field.
 */
package org.ixmerel.android.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

// Generated code from Butter Knife. Do not modify!
public class CCTVMapsAct$$ViewBinder<T extends org.ixmerel.android.activities.CCTVMapsAct> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
