/*
 * Wires click listeners onto a MapMenuPresenter's views. btnClear calls onExitClick, and eight
 * menu views (filter, profile, search, notification, settings, logout, goto and report list) all
 * call the same onMenuClick with the clicked view. Each view is looked up with findRequiredView in
 * the given source, so a layout missing any of these ids fails during bind, not on the first
 * click. The listeners are DebouncingOnClickListener, which ignores a second click that arrives
 * before the first has been handled. unbind does nothing, so the listeners stay attached for as
 * long as the views exist.
 */
package org.ixmerel.android.maps;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.ixmerel.android.R;

public class MapMenuPresenter$$ViewBinder<T extends MapMenuPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnClear, "method 'onExitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onExitClick();
      }
    });
    // p0 is passed through so that onMenuClick can tell the eight views apart by id.
    view = finder.findRequiredView(source, R.id.menu_filter, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_profile, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_search, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_notification, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSettings, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogout, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_goto, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_report_list, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
