/*
 * Binds the five views of one CCTV list row to the fields of its view holder, looking each up in
 * the row view by id and casting it to the field's type. unbind sets those fields back to null so
 * the holder stops referencing the row's views.
 */
package org.ixmerel.android.fragments.cctv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class CCTVListFragment$CctvViewHolder$$ViewBinder<T extends org.ixmerel.android.fragments.cctv.CCTVListFragment.CctvViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error raised when the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.imgContent, "field 'imgContent'");
    target.imgContent = finder.castView(view, R.id.imgContent, "field 'imgContent'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.txtTimeStamp, "field 'txtTimeStamp'");
    target.txtTimeStamp = finder.castView(view, R.id.txtTimeStamp, "field 'txtTimeStamp'");
    view = finder.findRequiredView(source, R.id.lyDistance, "field 'lyDistance'");
    target.lyDistance = finder.castView(view, R.id.lyDistance, "field 'lyDistance'");
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind set, one for each lookup above.
    target.imgContent = null;
    target.txtTitle = null;
    target.txtDistance = null;
    target.txtTimeStamp = null;
    target.lyDistance = null;
  }
}
