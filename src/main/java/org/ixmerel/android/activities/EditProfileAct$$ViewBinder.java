/*
 * Looks up the six views of EditProfileAct by resource id in the given source and stores each one,
 * cast to its field's type, in the target; unbind clears the same fields. findRequiredView fails
 * with the quoted field description when an id is absent from the layout.
 */
package org.ixmerel.android.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class EditProfileAct$$ViewBinder<T extends EditProfileAct> implements ButterKnife.ViewBinder<T> {
  /**
   * When called through ButterKnife.bind(this) in the activity, source is the activity itself.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.inpTitle, "field 'mInpTitle'");
    target.mInpTitle = finder.castView(view, R.id.inpTitle, "field 'mInpTitle'");
    view = finder.findRequiredView(source, R.id.inpDOB, "field 'mInpDOB'");
    target.mInpDOB = finder.castView(view, R.id.inpDOB, "field 'mInpDOB'");
    view = finder.findRequiredView(source, R.id.inpEmail, "field 'mInpEmail'");
    target.mInpEmail = finder.castView(view, R.id.inpEmail, "field 'mInpEmail'");
    view = finder.findRequiredView(source, R.id.inpPhone, "field 'mInpPhone'");
    target.mInpPhone = finder.castView(view, R.id.inpPhone, "field 'mInpPhone'");
    view = finder.findRequiredView(source, R.id.spinGender, "field 'spnGender'");
    target.spnGender = finder.castView(view, R.id.spinGender, "field 'spnGender'");
  }

  /**
   * Only drops the references that bind stored; no listener was attached here, so nothing on the
   * views needs undoing.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mInpTitle = null;
    target.mInpDOB = null;
    target.mInpEmail = null;
    target.mInpPhone = null;
    target.spnGender = null;
  }
}
