/*
 * Shows the user's route history in a list with pull-to-refresh and endless scrolling. All loading
 * goes through loadData. It reads the page from the scroll listener's PageHelper, requests every
 * route up to that page, pushes the result to the adapter tagged with the page, and then advances
 * the helper. The scroll listener calls loadData when more rows are needed. A pull resets the
 * helper first, so the reload starts from its first page. The refresh spinner is turned on at
 * start and turned off whenever a request ends.
 */
package org.ixmerel.android.activities.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import java.util.List;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.BaseActivity;
import org.ixmerel.android.adapter.EndlessRecyclerOnScrollListener;
import org.ixmerel.android.adapter.RouteHistoryAdapter;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.helper.BundleHelper;
import org.ixmerel.android.util.helper.PageHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RouteHistoryAct extends BaseActivity {

    /**
     * Multiplied by the current page to form the request limit, so page 3 asks for 45 routes.
     */
    private static final int ITEM_PER_PAGE = 15;

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.swipeRefresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.lvContent) RecyclerView mLvContent;

    private EndlessRecyclerOnScrollListener mScrollListener;
    private RouteHistoryAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_history);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, getString(R.string.my_history));
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // This listener owns the PageHelper that loadData and the refresh handler both read and
        // change.
        mScrollListener = new EndlessRecyclerOnScrollListener(layoutManager, PageHelper.getDefault()) {
            @Override
            public void onLoadMore() {
                RouteHistoryAct.this.loadData();
            }
        };
        mListAdapter = new RouteHistoryAdapter(this);
        mLvContent.setLayoutManager(layoutManager);
        mLvContent.setHasFixedSize(true);
        mLvContent.addOnScrollListener(mScrollListener);
        mLvContent.setAdapter(mListAdapter);
        // Posted so the spinner is switched on after the layout has been laid out, not during
        // onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.green500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset must come before loadData, which reads the page at once to build its
                // limit.
                mScrollListener.getPageHelper().reset();
                loadData();
            }
        });
        // The first load uses the helper's starting page.
        loadData();
    }

    private void loadData() {
        // Read once and kept, so the result is tagged with the page that was requested even if the
        // helper changes while the call runs.
        final int currentPage = mScrollListener.getPageHelper().getCurrentPage();
        // The limit covers all pages up to this one rather than a single page, so page 2 fetches
        // 30 routes, the first 15 included.
        int limit = currentPage * ITEM_PER_PAGE;
        // Runs on a computation thread, and results come back on the main thread, where the
        // adapter and spinner are touched.
        QStreetApp.getComponent().apiService().getRouteHistories(limit)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate runs on both success and error, so the spinner stops
                        // either way.
                        hideLoadingView();
                    }
                })
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List routes) {
                        mListAdapter.pushData(routes, BundleHelper.createPageBundle(currentPage));
                        // The page advances only after a successful push, so a failed request
                        // leaves it unchanged and the next load asks for the same limit.
                        mScrollListener.getPageHelper().nextPage();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure nothing is pushed to the list, and the error is only logged.
                        Logger.log(throwable);
                    }
                });
    }

    final void hideLoadingView() {
        // The field is null after the view binder's unbind, and this check keeps a late response
        // from touching it.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Needs no extras, because the list always loads from the page helper's state.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RouteHistoryAct.class));
    }

}
