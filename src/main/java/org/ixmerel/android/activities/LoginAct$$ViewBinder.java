/*
 * Binds LoginAct's five view fields to views from the layout. bind looks up each required id
 * through the Finder, assigns it, and casts only the image view to its field type. unbind sets all
 * five fields back to null.
 */
package org.ixmerel.android.activities;

import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class LoginAct$$ViewBinder<T extends LoginAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so each of
    // these ids must exist in the source view hierarchy.
    view = finder.findRequiredView(source, R.id.btnFbLogin, "field 'btnFbLogin'");
    target.btnFbLogin = view;
    view = finder.findRequiredView(source, R.id.btnPlusLogin, "field 'btnPlusLogin'");
    target.btnPlusLogin = view;
    view = finder.findRequiredView(source, R.id.btnTwitter, "field 'btnTwitterLogin'");
    target.btnTwitterLogin = view;
    view = finder.findRequiredView(source, R.id.btnQlue, "field 'btnQlueLogin'");
    target.btnQlueLogin = view;
    view = finder.findRequiredView(source, R.id.imgContent, "field 'imgContent'");
    // The other four fields are typed as plain View, so only imgContent needs the cast.
    target.imgContent = finder.castView(view, R.id.imgContent, "field 'imgContent'");
  }

  @Override public void unbind(T target) {
    target.btnFbLogin = null;
    target.btnPlusLogin = null;
    target.btnTwitterLogin = null;
    target.btnQlueLogin = null;
    target.imgContent = null;
  }
}
