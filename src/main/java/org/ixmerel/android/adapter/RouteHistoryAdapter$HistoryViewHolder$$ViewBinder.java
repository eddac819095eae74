/*
 * Sets HistoryViewHolder's single txtTitle field from the row's txtTitle view, and unbind clears
 * it again.
 */
package org.ixmerel.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class RouteHistoryAdapter$HistoryViewHolder$$ViewBinder<T extends RouteHistoryAdapter.HistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
  }
}
