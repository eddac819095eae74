/*
 * Fills a TerminalViewHolder from one list row. bind finds the row's image, title and caption
 * views by id, casts them to the holder's field types and stores them, and it fails if any of them
 * is absent. unbind sets the three fields back to null. The holder's constructor runs this bind
 * once for each newly inflated row.
 */
package org.ixmerel.android.fragments.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class SearchTerminalFragment$TerminalViewHolder$$ViewBinder<T extends SearchTerminalFragment.TerminalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgContent, "field 'imgContent'");
    target.imgContent = finder.castView(view, R.id.imgContent, "field 'imgContent'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtCaption, "field 'txtCaption'");
    target.txtCaption = finder.castView(view, R.id.txtCaption, "field 'txtCaption'");
  }

  @Override public void unbind(T target) {
    target.imgContent = null;
    target.txtTitle = null;
    target.txtCaption = null;
  }
}
