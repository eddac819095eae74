/*
 * Binds TransportationDetailDialog's eight view fields to the views with matching ids and sends
 * clicks on btnDirection to onDirectionClick, and unbind clears those fields. Each lookup throws,
 * naming the field (and for btnDirection also the method), if its id is missing from the layout.
 */
package org.ixmerel.android.fragments.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class TransportationDetailDialog$$ViewBinder<T extends TransportationDetailDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLabel, "field 'imgLabel'");
    target.imgLabel = finder.castView(view, R.id.imgLabel, "field 'imgLabel'");
    view = finder.findRequiredView(source, R.id.txtNoKoridor, "field 'txtNoKoridor'");
    target.txtNoKoridor = finder.castView(view, R.id.txtNoKoridor, "field 'txtNoKoridor'");
    view = finder.findRequiredView(source, R.id.lyImage, "field 'lyImage'");
    target.lyImage = finder.castView(view, R.id.lyImage, "field 'lyImage'");
    view = finder.findRequiredView(source, R.id.txtBus, "field 'txtBus'");
    target.txtBus = finder.castView(view, R.id.txtBus, "field 'txtBus'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txtAddress, "field 'txtAddress'");
    // This one lookup serves both the field and the click listener set just below.
    view = finder.findRequiredView(source, R.id.btnDirection, "field 'btnDirection' and method 'onDirectionClick'");
    target.btnDirection = finder.castView(view, R.id.btnDirection, "field 'btnDirection'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap calls onDirectionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onDirectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txtJurusan, "field 'txtJurusan'");
    target.txtJurusan = finder.castView(view, R.id.txtJurusan, "field 'txtJurusan'");
    view = finder.findRequiredView(source, R.id.txtSpeed, "field 'txtSpeed'");
    target.txtSpeed = finder.castView(view, R.id.txtSpeed, "field 'txtSpeed'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the view it was set on.
   */
  @Override public void unbind(T target) {
    target.imgLabel = null;
    target.txtNoKoridor = null;
    target.lyImage = null;
    target.txtBus = null;
    target.txtAddress = null;
    target.btnDirection = null;
    target.txtJurusan = null;
    target.txtSpeed = null;
  }
}
