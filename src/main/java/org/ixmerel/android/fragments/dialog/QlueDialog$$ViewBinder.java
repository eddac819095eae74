/*
 * Connects QlueDialog's btnSubmit field to the Button with that id when ButterKnife.bind runs,
 * throwing if the layout lacks it, and clears the field on unbind.
 */
package org.ixmerel.android.fragments.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class QlueDialog$$ViewBinder<T extends QlueDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  @Override public void unbind(T target) {
    target.btnSubmit = null;
  }
}
