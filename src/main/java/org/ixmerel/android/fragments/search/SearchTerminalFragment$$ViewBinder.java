/*
 * Connects SearchTerminalFragment to its layout. bind looks up four views by id, casts each to its
 * field's type and stores it, and makes list item clicks call the fragment's onItemClick. unbind
 * clears those fields again. bind must run on an inflated view before the fields are used, and
 * unbind lets the fragment drop its references to that view.
 */
package org.ixmerel.android.fragments.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import org.ixmerel.android.R;
import org.ixmerel.android.views.ErrorView;
import org.ixmerel.android.views.PoppyErrorView;

public class SearchTerminalFragment$$ViewBinder<T extends SearchTerminalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is missing from the source view, so every one of these
    // ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.lvContent, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.lvContent, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position reaches the fragment, and the parent, clicked view and row id are
          // dropped. That position still counts any header rows.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.pbLoad, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pbLoad, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.errorView, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.errorView, "field 'mErrorView'");
    view = finder.findRequiredView(source, R.id.poppyErroView, "field 'mPoppyErrorView'");
    target.mPoppyErrorView = finder.castView(view, R.id.poppyErroView, "field 'mPoppyErrorView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mProgressBar = null;
    target.mErrorView = null;
    target.mPoppyErrorView = null;
  }
}
