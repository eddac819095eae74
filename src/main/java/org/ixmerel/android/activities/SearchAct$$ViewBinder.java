/*
 * Looks up the pager, tab strip and search field by resource id in the source view hierarchy and
 * assigns them to the matching fields of the target, and each lookup fails if its view is absent;
 * unbind clears the same three fields.
 */
package org.ixmerel.android.activities;

import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class SearchAct$$ViewBinder<T extends SearchAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.indicator, "field 'mPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.inpSearch, "field 'inpSearch'");
    target.inpSearch = finder.castView(view, R.id.inpSearch, "field 'inpSearch'");
  }

  /**
   * Clearing the fields stops the target from holding view references once its views are released.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.inpSearch = null;
  }
}
