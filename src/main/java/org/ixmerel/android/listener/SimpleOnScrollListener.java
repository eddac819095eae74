package org.ixmerel.android.listener;

import android.widget.AbsListView;

/**
 * An AbsListView.OnScrollListener with empty bodies, so callers override only what they need.
 */
public class SimpleOnScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
