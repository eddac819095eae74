/*
 * Copies one grid cell's icon and title views into its view holder's fields, and clears them on
 * unbind.
 */
package org.ixmerel.android.fragments.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class ShareConditionDialog$ShareConditionViewHolder$$ViewBinder<T extends org.ixmerel.android.fragments.share.ShareConditionDialog.ShareConditionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; a cell layout missing either id fails here rather than later in
    // onBind.
    view = finder.findRequiredView(source, R.id.imgContent, "field 'imgContent'");
    target.imgContent = finder.castView(view, R.id.imgContent, "field 'imgContent'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
  }

  @Override
  public void unbind(T target) {
    target.imgContent = null;
    target.txtTitle = null;
  }
}
