/*
 * Fills and clears the six view fields of a CommentListAct.CommentViewHolder, looking each id up
 * inside the source passed to bind, which is one comment row. Each id is required and cast to its
 * field's type, so bind fails on a row layout that lacks one. unbind sets the same six fields back
 * to null.
 */
package org.ixmerel.android.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class CommentListAct$CommentViewHolder$$ViewBinder<T extends CommentListAct.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The ids txtTitle, txtContent and imgContent are also bound by the activity's binder. Here
     * they resolve within the row source, not within the activity layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgAvatar, "field 'mImgAvatar'");
        target.mImgAvatar = finder.castView(view, R.id.imgAvatar, "field 'mImgAvatar'");
        view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
        target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
        view = finder.findRequiredView(source, R.id.txtDate, "field 'mTxtDate'");
        target.mTxtDate = finder.castView(view, R.id.txtDate, "field 'mTxtDate'");
        view = finder.findRequiredView(source, R.id.imgContent, "field 'mImgContent'");
        target.mImgContent = finder.castView(view, R.id.imgContent, "field 'mImgContent'");
        view = finder.findRequiredView(source, R.id.txtContent, "field 'mTxtContent'");
        target.mTxtContent = finder.castView(view, R.id.txtContent, "field 'mTxtContent'");
        view = finder.findRequiredView(source, R.id.imgBottom, "field 'mImgBottom'");
        target.mImgBottom = finder.castView(view, R.id.imgBottom, "field 'mImgBottom'");
    }

    @Override public void unbind(T target) {
        target.mImgAvatar = null;
        target.mTxtTitle = null;
        target.mTxtDate = null;
        target.mImgContent = null;
        target.mTxtContent = null;
        target.mImgBottom = null;
    }
}
