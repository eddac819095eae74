/*
 * Binds the route map screen's views to their fields on a RouteMapsAct and clears them again. bind
 * looks up each required view in the source by id, casts it to the field's type and assigns it.
 * The directions button also gets a debounced click listener that calls onDirectionClick. unbind
 * nulls the same nine fields, so the activity stops holding the views.
 */
package org.ixmerel.android.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class RouteMapsAct$$ViewBinder<T extends RouteMapsAct> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so a layout missing
    // any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.viewInfoMarker, "field 'viewInfoMarker'");
    // The marker panel is kept as a plain View, so no cast is needed.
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
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.btnDirection, "field 'btnDirection' and method 'onDirectionClick'");
    target.btnDirection = finder.castView(view, R.id.btnDirection, "field 'btnDirection'");
    // The listener is set on the looked-up view itself; the debouncing base class drops repeat
    // clicks that arrive in quick succession before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txtNoKoridor, "field 'txtNoKoridor'");
    target.txtNoKoridor = finder.castView(view, R.id.txtNoKoridor, "field 'txtNoKoridor'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here; the order carries no meaning.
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
