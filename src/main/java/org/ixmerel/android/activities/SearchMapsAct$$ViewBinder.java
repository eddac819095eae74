/*
 * Binds the map screen's toolbar, info panel and its text and image views to the target's fields,
 * failing if any is absent, and wires the direction button's clicks to the target's
 * onDirectionClick. Unbind nulls every field that bind set.
 */
package org.ixmerel.android.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class SearchMapsAct$$ViewBinder<T extends SearchMapsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.viewInfoMarker, "field 'viewInfoMarker'");
    // The info panel is only shown or hidden, so it is stored as a plain View with no cast.
    target.viewInfoMarker = view;
    view = finder.findRequiredView(source, R.id.txtBus, "field 'txtBus'");
    target.txtBus = finder.castView(view, R.id.txtBus, "field 'txtBus'");
    view = finder.findRequiredView(source, R.id.txtSpeed, "field 'txtSpeed'");
    target.txtSpeed = finder.castView(view, R.id.txtSpeed, "field 'txtSpeed'");
    view = finder.findRequiredView(source, R.id.txtJurusan, "field 'txtJurusan'");
    target.txtJurusan = finder.castView(view, R.id.txtJurusan, "field 'txtJurusan'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txtAddress, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.imgLabel, "field 'imgLabel'");
    target.imgLabel = finder.castView(view, R.id.imgLabel, "field 'imgLabel'");
    // The description names both the field and the click method, so a missing button is reported
    // against both.
    view = finder.findRequiredView(source, R.id.btnDirection, "field 'btnDirection' and method 'onDirectionClick'");
    target.btnDirection = finder.castView(view, R.id.btnDirection, "field 'btnDirection'");
    // ButterKnife's debouncing listener drops a repeat click that comes in quick succession, so
    // one tap starts one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDirectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txtNoKoridor, "field 'txtNoKoridor'");
    target.txtNoKoridor = finder.castView(view, R.id.txtNoKoridor, "field 'txtNoKoridor'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button's view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.viewInfoMarker = null;
    target.txtBus = null;
    target.txtSpeed = null;
    target.txtJurusan = null;
    target.txtAddress = null;
    target.imgLabel = null;
    target.btnDirection = null;
    target.txtNoKoridor = null;
  }
}
