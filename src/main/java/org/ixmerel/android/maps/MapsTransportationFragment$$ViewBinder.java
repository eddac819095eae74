/*
 * Connects MapsTransportationFragment to its layout through ButterKnife. bind looks up each view
 * by resource ID in the given source and stores it in the matching field of the target, casting it
 * where the field has a narrower type. It also attaches click listeners that forward to the
 * target's handler methods. unbind clears those fields again, so the fragment can bind, unbind and
 * bind again whenever its view is rebuilt.
 */
package org.ixmerel.android.maps;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class MapsTransportationFragment$$ViewBinder<T extends MapsTransportationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is missing from source. The quoted text only names the
    // field or method in that error, so a layout that lacks any of these views fails at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.pbLoad, "field 'mProgressBar'");
    // castView turns the plain View into the field's declared type, here the progress bar class.
    target.mProgressBar = finder.castView(view, R.id.pbLoad, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.lyOverlay, "field 'mOverlay' and method 'onOvelayClick'");
    // Fields typed as plain View take the found view without a cast.
    target.mOverlay = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // dispatched, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOvelayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lyMenu, "field 'mMenu'");
    target.mMenu = view;
    view = finder.findRequiredView(source, R.id.viewInfoMarker, "field 'viewInfoMarker'");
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
    view = finder.findRequiredView(source, R.id.btnDirection, "field 'btnDirection' and method 'onDirectionClick'");
    target.btnDirection = finder.castView(view, R.id.btnDirection, "field 'btnDirection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txtNoKoridor, "field 'txtNoKoridor'");
    target.txtNoKoridor = finder.castView(view, R.id.txtNoKoridor, "field 'txtNoKoridor'");
    view = finder.findRequiredView(source, R.id.btnZoomIn, "field 'btnZoomIn' and method 'onZoomInClick'");
    target.btnZoomIn = finder.castView(view, R.id.btnZoomIn, "field 'btnZoomIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomInClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnZoomOut, "field 'btnZoomOut' and method 'onZoomOutClick'");
    target.btnZoomOut = finder.castView(view, R.id.btnZoomOut, "field 'btnZoomOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomOutClick();
      }
    });
    // The last four views are only wired to handler methods. No field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnMyLocation, "method 'onMyLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnDone, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = finder.findRequiredView(source, R.id.actionShare, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.actionReport, "method 'onReportClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
  }

  /**
   * Only fields are set to null here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mOverlay = null;
    target.mMenu = null;
    target.viewInfoMarker = null;
    target.txtBus = null;
    target.txtSpeed = null;
    target.txtJurusan = null;
    target.txtAddress = null;
    target.imgLabel = null;
    target.btnDirection = null;
    target.txtNoKoridor = null;
    target.btnZoomIn = null;
    target.btnZoomOut = null;
  }
}
