/*
 * Binds the search fragment's list, progress bar, error view and popup error view by id from the
 * source, casting each to its field's declared type, and forwards list item clicks to the
 * fragment's click handler with the clicked position. The unbind method clears the same four
 * fields.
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

// Generated code from Butter Knife. Do not modify!
public class SearchFriendFragment$$ViewBinder<T extends org.ixmerel.android.fragments.search.SearchFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife's findRequiredView throws when the id is missing, and the quoted text names the
    // affected field and method in that error.
    view = finder.findRequiredView(source, R.id.lvContent, "field 'mListView' and method 'onItemFriendClick'");
    target.mListView = finder.castView(view, R.id.lvContent, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the raw list position is passed, so header rows are still counted in it and the
          // handler must subtract them.
          target.onItemFriendClick(p2);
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
