/*
 * Fills and clears the three view fields of a SettingViewHolder. bind finds each id under source
 * as a required view and casts it to the field's type, and unbind sets the same fields back to
 * null.
 */
package org.ixmerel.android.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class BaseSettingFragment$SettingViewHolder$$ViewBinder<T extends org.ixmerel.android.fragments.settings.BaseSettingFragment.SettingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field for the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.switchView, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.switchView, "field 'mSwitch'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkbox, "field 'mCheckBox'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.mSwitch = null;
    target.mCheckBox = null;
  }
}
