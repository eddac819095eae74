/*
 * Wires ErrorView's four view fields to the children of its inflated layout and routes image
 * clicks to onImageClick. unbind clears the same fields again.
 */
package org.ixmerel.android.views;

import android.view.View;

import org.ixmerel.android.R;

public class ErrorView$$ViewBinder<T extends ErrorView> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails when the id is absent, and the quoted text names the field and
        // method in that error. castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.imgErrorView, "field 'imgContent' and method 'onImageClick'");
        target.imgContent = finder.castView(view, R.id.imgErrorView, "field 'imgContent'");
        // The debouncing listener drops clicks that come in quick succession, so rapid taps don't
        // each restart the shake.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onImageClick();
            }
        });

        view = finder.findRequiredView(source, R.id.txtErrorView, "field 'txtErrorTitle'");
        target.txtErrorTitle = finder.castView(view, R.id.txtErrorView, "field 'txtErrorTitle'");


        view = finder.findRequiredView(source, R.id.txtErrorContentView, "field 'txtErrorContent'");
        target.txtErrorContent = finder.castView(view, R.id.txtErrorContentView, "field 'txtErrorContent'");


        view = finder.findRequiredView(source, R.id.btnErrorView, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btnErrorView, "field 'btnSubmit'");
    }

    /**
     * Nulls every bound field so the target keeps no references to the old views.
     */
    @Override
    public void unbind(T target) {
        target.imgContent = null;
        target.txtErrorTitle = null;
        target.txtErrorContent = null;
        target.btnSubmit = null;
    }
}
