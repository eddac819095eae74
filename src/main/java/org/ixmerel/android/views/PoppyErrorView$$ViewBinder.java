/*
 * Binds PoppyErrorView's only title field to the text view in its inflated layout, failing if the
 * id is missing, and clears the field again on unbind.
 */
package org.ixmerel.android.views;

import android.view.View;

import org.ixmerel.android.R;

public class PoppyErrorView$$ViewBinder<T extends PoppyErrorView> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.txtErrorView, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txtErrorView, "field 'txtTitle'");
    }

    @Override
    public void unbind(T target) {
        target.txtTitle = null;
    }
}
