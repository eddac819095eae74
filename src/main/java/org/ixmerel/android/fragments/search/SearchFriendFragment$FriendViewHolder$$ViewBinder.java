/*
 * Looks up the avatar, button and title views in a friend row and stores each in the holder's
 * field, and unbind sets those fields back to null.
 */
package org.ixmerel.android.fragments.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

// Generated code from Butter Knife. Do not modify!
public class SearchFriendFragment$FriendViewHolder$$ViewBinder<T extends org.ixmerel.android.fragments.search.SearchFriendFragment.FriendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    // The button's id is btnSubmit, but it is stored in the field btnUnfollow.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnUnfollow'");
    target.btnUnfollow = finder.castView(view, R.id.btnSubmit, "field 'btnUnfollow'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
  }

  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.btnUnfollow = null;
    target.txtTitle = null;
  }
}
