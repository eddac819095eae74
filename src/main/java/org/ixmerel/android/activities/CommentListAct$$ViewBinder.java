/*
 * Fills the view fields of a CommentListAct from a view source and clears them again. bind looks
 * up each id through the Finder, casts the found view to the field's declared type and stores it
 * on the target. unbind sets the same ten fields to null so the activity no longer holds its
 * views. Every lookup is required, so bind fails, quoting the field description, when the layout
 * lacks one of these ids or holds a view of a different type.
 */
package org.ixmerel.android.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class CommentListAct$$ViewBinder<T extends CommentListAct> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls reuses the local view variable. findRequiredView resolves the id inside
     * source, castView narrows the result to the field's type, and the quoted string names the
     * field in any failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.lvContent, "field 'mLvContent'");
        target.mLvContent = finder.castView(view, R.id.lvContent, "field 'mLvContent'");
        view = finder.findRequiredView(source, R.id.pbLoad, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.pbLoad, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.imgContent, "field 'mImgContent'");
        target.mImgContent = finder.castView(view, R.id.imgContent, "field 'mImgContent'");
        view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
        target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
        view = finder.findRequiredView(source, R.id.txtContent, "field 'mTxtContent'");
        target.mTxtContent = finder.castView(view, R.id.txtContent, "field 'mTxtContent'");
        view = finder.findRequiredView(source, R.id.txtBusCode, "field 'txtBusCode'");
        target.txtBusCode = finder.castView(view, R.id.txtBusCode, "field 'txtBusCode'");
        view = finder.findRequiredView(source, R.id.txtSpeed, "field 'txtSpeed'");
        target.txtSpeed = finder.castView(view, R.id.txtSpeed, "field 'txtSpeed'");
        view = finder.findRequiredView(source, R.id.txtEta, "field 'txtETA'");
        target.txtETA = finder.castView(view, R.id.txtEta, "field 'txtETA'");
        view = finder.findRequiredView(source, R.id.lyETAGroup, "field 'mEtaContainer'");
        target.mEtaContainer = finder.castView(view, R.id.lyETAGroup, "field 'mEtaContainer'");
    }

    /**
     * Clears exactly the fields that bind set. A field added to bind without a matching null here
     * keeps its view after unbinding.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mLvContent = null;
        target.mProgressBar = null;
        target.mImgContent = null;
        target.mTxtTitle = null;
        target.mTxtContent = null;
        target.txtBusCode = null;
        target.txtSpeed = null;
        target.txtETA = null;
        target.mEtaContainer = null;
    }
}
