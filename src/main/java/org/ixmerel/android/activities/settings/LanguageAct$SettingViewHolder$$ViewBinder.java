/*
 * Binds a settings row's title, switch and checkbox from the row view into a SettingViewHolder,
 * and clears them on unbind. All three are required, so the row layout must contain the switch
 * even where the holder hides it.
 */
package org.ixmerel.android.activities.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class LanguageAct$SettingViewHolder$$ViewBinder<T extends LanguageAct.SettingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.switchView, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.switchView, "field 'mSwitch'");
    // A missing id raises an error naming the field in the string.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkbox, "field 'mCheckBox'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.mSwitch = null;
    target.mCheckBox = null;
  }
}
