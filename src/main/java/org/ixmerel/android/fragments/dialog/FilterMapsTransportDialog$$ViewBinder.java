/*
 * Wires a FilterMapsTransportDialog to its inflated layout: bind fetches the two buttons and the
 * row container by id into the dialog's fields, and unbind clears them. No click listeners are set
 * here; the dialog attaches its own.
 */
package org.ixmerel.android.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class FilterMapsTransportDialog$$ViewBinder<T extends FilterMapsTransportDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnDone, "field 'btnDone'");
    target.btnDone = finder.castView(view, R.id.btnDone, "field 'btnDone'");
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    // The category container field takes the view with id lyBottom.
    view = finder.findRequiredView(source, R.id.lyBottom, "field 'lyCategory'");
    target.lyCategory = finder.castView(view, R.id.lyBottom, "field 'lyCategory'");
  }

  @Override public void unbind(T target) {
    target.btnDone = null;
    target.btnCancel = null;
    target.lyCategory = null;
  }
}
