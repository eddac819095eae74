/*
 * Assigns the eight view fields of the detail row holder from a row's view tree, and nulls them
 * again on unbind. Each field is filled by looking up its id, so every layout handed to the holder
 * must contain all eight ids or binding fails. The like and dislike fields take their views from
 * the btnDone and btnSubmit ids, and the dialog's click handler relies on those ids to tell a like
 * from an unlike.
 */
package org.ixmerel.android.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

// Generated code from Butter Knife. Do not modify!
public class HalteDetailDialog$HalteDetailViewHolder$$ViewBinder<T extends org.ixmerel.android.fragments.dialog.HalteDetailDialog.HalteDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are resolved against source, the row's root view. A missing id, or a view of the wrong
   * type, stops binding with an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.imgAvatar, "field 'mImgAvatar'");
    view = finder.findRequiredView(source, R.id.txtFullName, "field 'mTxtFullName'");
    target.mTxtFullName = finder.castView(view, R.id.txtFullName, "field 'mTxtFullName'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txtDate, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'mTxtContent'");
    target.mTxtContent = finder.castView(view, R.id.txtContent, "field 'mTxtContent'");
    view = finder.findRequiredView(source, R.id.btnDone, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btnDone, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnDislike'");
    target.btnDislike = finder.castView(view, R.id.btnSubmit, "field 'btnDislike'");
    view = finder.findRequiredView(source, R.id.btnComment, "field 'btnComment'");
    target.btnComment = finder.castView(view, R.id.btnComment, "field 'btnComment'");
  }

  @Override public void unbind(T target) {
    target.mImgAvatar = null;
    target.mTxtFullName = null;
    target.mTxtDate = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.btnLike = null;
    target.btnDislike = null;
    target.btnComment = null;
  }
}
