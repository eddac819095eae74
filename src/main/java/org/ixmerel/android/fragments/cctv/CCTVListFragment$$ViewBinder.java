/*
 * Binds the five view fields of the CCTV list fragment to views in a layout by id, and clears them
 * again. bind looks up each required view in source, casts it to the field's type and stores it on
 * target. ButterKnife reports an error naming the field if an id is missing. unbind sets the same
 * five fields to null so the fragment no longer holds the views.
 */
package org.ixmerel.android.fragments.cctv;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;
import org.ixmerel.android.views.PoppyErrorView;

/**
 * T may be the fragment or any subclass of it, so the same binder serves both.
 */
public class CCTVListFragment$$ViewBinder<T extends org.ixmerel.android.fragments.cctv.CCTVListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvContent, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lvContent, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pbLoad, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pbLoad, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.lyPtr, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.lyPtr, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.txtNoData, "field 'txtNoData'");
    target.txtNoData = finder.castView(view, R.id.txtNoData, "field 'txtNoData'");
    view = finder.findRequiredView(source, R.id.poppyErroView, "field 'mPoppyErrorView'");
    target.mPoppyErrorView = finder.castView(view, R.id.poppyErroView, "field 'mPoppyErrorView'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so the two methods must list the same fields.
    target.mListView = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.txtNoData = null;
    target.mPoppyErrorView = null;
  }
}
