/*
 * Fills the fields of a ReportListAdapter.ReportViewHolder from a report row's views and clears
 * them again. bind looks up each view by resource id and casts it to the field's type. Through
 * ButterKnife's findRequiredView, a missing id raises an error whose message includes the quoted
 * field description. unbind sets the same fields back to null.
 */
package org.ixmerel.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class ReportListAdapter$ReportViewHolder$$ViewBinder<T extends ReportListAdapter.ReportViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txtFullName, "field 'mTxtFullName'");
    target.mTxtFullName = finder.castView(view, R.id.txtFullName, "field 'mTxtFullName'");
    view = finder.findRequiredView(source, R.id.txtTimeStamp, "field 'mTxtTimeStamp'");
    target.mTxtTimeStamp = finder.castView(view, R.id.txtTimeStamp, "field 'mTxtTimeStamp'");
    view = finder.findRequiredView(source, R.id.imgContent, "field 'mImgContent'");
    target.mImgContent = finder.castView(view, R.id.imgContent, "field 'mImgContent'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'mTxtContent'");
    target.mTxtContent = finder.castView(view, R.id.txtContent, "field 'mTxtContent'");
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'mTxtDistance'");
    target.mTxtDistance = finder.castView(view, R.id.txtDistance, "field 'mTxtDistance'");
    // The like field is bound to the btnDone id and the dislike field to btnSubmit, matching the
    // @Bind ids on the holder. A change of id must be made on both sides.
    view = finder.findRequiredView(source, R.id.btnDone, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btnDone, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnDislike'");
    target.btnDislike = finder.castView(view, R.id.btnSubmit, "field 'btnDislike'");
    view = finder.findRequiredView(source, R.id.lyContent, "field 'mLyContent'");
    target.mLyContent = finder.castView(view, R.id.lyContent, "field 'mLyContent'");
  }

  /**
   * Nulls exactly the nine fields that bind assigned, so the holder stops referencing the row's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mTxtTitle = null;
    target.mTxtFullName = null;
    target.mTxtTimeStamp = null;
    target.mImgContent = null;
    target.mTxtContent = null;
    target.mTxtDistance = null;
    target.btnLike = null;
    target.btnDislike = null;
    target.mLyContent = null;
  }
}
