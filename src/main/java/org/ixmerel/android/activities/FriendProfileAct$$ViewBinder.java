/*
 * Binds the eight views of FriendProfileAct by resource id into the target's fields and routes
 * clicks on the btnDone view to the target's onFollowClick; unbind clears the fields. Each lookup
 * fails with the quoted description when its id is missing from the layout.
 */
package org.ixmerel.android.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class FriendProfileAct$$ViewBinder<T extends FriendProfileAct> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the click listener below can call it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.imgContent, "field 'mImgContent'");
    target.mImgContent = finder.castView(view, R.id.imgContent, "field 'mImgContent'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.imgAvatar, "field 'mImgAvatar'");
    view = finder.findRequiredView(source, R.id.txtCaption, "field 'mTxtCaption'");
    target.mTxtCaption = finder.castView(view, R.id.txtCaption, "field 'mTxtCaption'");
    view = finder.findRequiredView(source, R.id.txtFullName, "field 'mTxtFullName'");
    target.mTxtFullName = finder.castView(view, R.id.txtFullName, "field 'mTxtFullName'");
    view = finder.findRequiredView(source, R.id.txtUsername, "field 'mTxtUsername'");
    target.mTxtUsername = finder.castView(view, R.id.txtUsername, "field 'mTxtUsername'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txtDate, "field 'mTxtDate'");
    // One view serves as both the field and the click source, so the description names both.
    view = finder.findRequiredView(source, R.id.btnDone, "field 'mBtnFollow' and method 'onFollowClick'");
    target.mBtnFollow = finder.castView(view, R.id.btnDone, "field 'mBtnFollow'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // re-enabled on the main thread, so rapid repeat taps reach onFollowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onFollowClick();
      }
    });
  }

  /**
   * The click listener stays on the button view; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mImgContent = null;
    target.mImgAvatar = null;
    target.mTxtCaption = null;
    target.mTxtFullName = null;
    target.mTxtUsername = null;
    target.mTxtDate = null;
    target.mBtnFollow = null;
  }
}
