/*
 * Looks up the toolbar and language list of a LanguageAct by id and assigns them to its fields,
 * and nulls them again on unbind.
 */
package org.ixmerel.android.activities.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.ixmerel.android.R;

public class LanguageAct$$ViewBinder<T extends LanguageAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a missing id raises an error naming the field given in the
    // string.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lvContent, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lvContent, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
  }
}
