package org.ixmerel.android.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.ixmerel.android.util.helper.PageHelper;

/**
 * Calls onLoadMore once the last visible row comes within VISIBLE_THRESHOLD rows of the end. The
 * page helper is put on hold first, so no second call comes until the caller moves to the next
 * page or resets it.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 3;

    private final LinearLayoutManager mLayoutManager;
    private final PageHelper mPageHelper;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager, PageHelper pageHelper) {
        mLayoutManager = layoutManager;
        mPageHelper = pageHelper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();
        if (!mPageHelper.isOnHold() && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount) {
            mPageHelper.hold();
            onLoadMore();
        }
    }

    public PageHelper getPageHelper() {
        return mPageHelper;
    }

    public abstract void onLoadMore();
}
