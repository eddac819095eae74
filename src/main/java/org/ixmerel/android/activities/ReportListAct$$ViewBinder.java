/*
 * Connects the four views of the report list screen to the activity's fields, and releases them
 * again. bind looks up each view by its id in the given source and casts it to the field's type.
 * unbind clears the same four fields so the activity no longer holds the views.
 */
package org.ixmerel.android.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ReportListAct$$ViewBinder<T extends ReportListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails here. The quoted
    // field name is used in the failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lvContent, "field 'mLvContent'");
    target.mLvContent = finder.castView(view, R.id.lvContent, "field 'mLvContent'");
    view = finder.findRequiredView(source, R.id.lyContent, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.lyContent, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.pbLoad, "field 'mPbLoad'");
    target.mPbLoad = finder.castView(view, R.id.pbLoad, "field 'mPbLoad'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mLvContent = null;
    target.mSwipeRefreshLayout = null;
    target.mPbLoad = null;
  }
}
