/*
 * Binds the four views of one notification row (avatar, title text, date text and content image)
 * into a NotificationViewHolder. Unbind sets all four back to null.
 */
package org.ixmerel.android.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class NotificationAct$NotificationViewHolder$$ViewBinder<T extends NotificationAct.NotificationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up within source. A missing id fails with an error naming the field, and
    // castView checks that the view matches the field's type.
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.imgAvatar, "field 'mImgAvatar'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txtDate, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.imgContent, "field 'mImgContent'");
    target.mImgContent = finder.castView(view, R.id.imgContent, "field 'mImgContent'");
  }

  @Override public void unbind(T target) {
    target.mImgAvatar = null;
    target.mTxtTitle = null;
    target.mTxtDate = null;
    target.mImgContent = null;
  }
}
