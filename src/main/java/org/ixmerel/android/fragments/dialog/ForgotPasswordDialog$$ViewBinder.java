/*
 * Binds a ForgotPasswordDialog to its inflated layout. bind looks up the title, caption, email
 * field and two buttons by id, stores them in the dialog's fields and routes clicks on the buttons
 * to the dialog's cancel and submit handlers; unbind clears every field.
 */
package org.ixmerel.android.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class ForgotPasswordDialog$$ViewBinder<T extends ForgotPasswordDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txtCaption, "field 'txtCaption'");
    target.txtCaption = finder.castView(view, R.id.txtCaption, "field 'txtCaption'");
    // The email field is the view with id username_input.
    view = finder.findRequiredView(source, R.id.username_input, "field 'inpEmail'");
    target.inpEmail = finder.castView(view, R.id.username_input, "field 'inpEmail'");
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClickCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    // The debounced listener ignores a second tap that arrives right after the first, so one press
    // leads to one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // The btnPost view leads to onClickDone, which validates the email and sends the request.
    view = finder.findRequiredView(source, R.id.btnPost, "field 'btnPost' and method 'onClickDone'");
    target.btnPost = finder.castView(view, R.id.btnPost, "field 'btnPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTxtTitle = null;
    target.txtCaption = null;
    target.inpEmail = null;
    target.btnCancel = null;
    target.btnPost = null;
  }
}
