/*
 * Shows reports near the device's current location in a list that loads more as it scrolls and
 * starts over on a swipe refresh. onCreate binds the views and wires a layout manager, an endless
 * scroll listener and the adapter onto the RecyclerView. The listener's page helper holds the
 * paging state that loadData and the refresh callback share. loadData asks the location manager
 * for a fix, requests enough reports to cover every page up to the current one, pushes them into
 * the adapter and advances the page. onStart starts location updates and loads the list, and
 * onStop stops the updates.
 */
package org.ixmerel.android.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.adapter.EndlessRecyclerOnScrollListener;
import org.ixmerel.android.adapter.ReportListAdapter;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.helper.BundleHelper;
import org.ixmerel.android.util.helper.PageHelper;
import org.ixmerel.android.util.location.GMSLocationManager;

public class ReportListAct extends BaseActivity {

    private static int ITEM_PER_PAGE = 15;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.lvContent)
    RecyclerView mLvContent;
    @Bind(R.id.lyContent)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.pbLoad)
    ProgressBar mPbLoad;

    private ReportListAdapter mListAdapter;
    private GMSLocationManager mGMSLocationManager;
    private EndlessRecyclerOnScrollListener mScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        // Must run before the views are used below, because the bound fields stay null until then.
        ButterKnife.bind(this);

        // Setup
        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, getString(R.string.report_list));
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);


        mGMSLocationManager = GMSLocationManager.get();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Scrolling near the end of the list calls loadData, which reads this listener's page
        // helper for the page number.
        mScrollListener = new EndlessRecyclerOnScrollListener(layoutManager, PageHelper.getDefault()) {
            @Override
            public void onLoadMore() {
                ReportListAct.this.loadData();
            }
        };

        mListAdapter = new ReportListAdapter(this);
        mLvContent.setLayoutManager(layoutManager);
        mLvContent.setHasFixedSize(true);
        mLvContent.addOnScrollListener(mScrollListener);
        mLvContent.setAdapter(mListAdapter);

        //Swipe refresh
        mSwipeRefreshLayout.setColorSchemeResources(R.color.green500);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Resetting the page first makes the refresh start again from the helper's initial
            // page instead of continuing from the last one.
            mScrollListener.getPageHelper().reset();
            loadData();
        });
    }

    private void loadData() {

        mGMSLocationManager.getCurrentLocation(location -> {
            // Without a location no request is made, so the loading UI is hidden straight away.
            if (location != null) {

                // The count covers all pages so far rather than a single page: on page 3 the
                // request asks for 15 × 3 = 45 reports.
                int itemCount = ITEM_PER_PAGE * mScrollListener.getPageHelper().getCurrentPage();

                final String lang = Language.getCurrentLanguange(this);

                // bindToLifecycle ties the request to the activity's lifecycle. doOnTerminate
                // hides the progress bar and refresh spinner whether the request completes or
                // fails.
                QStreetApp.getComponent().apiService()
                        .getReportList(location.getLatitude(), location.getLongitude(), itemCount, lang)
                        .compose(bindToLifecycle())
                        .compose(RxUtils.applySchedulers())
                        .doOnTerminate(() -> hideLoadingUI())
                        .subscribe(items -> {
                            if (items != null) {
                                int currentPage = mScrollListener.getPageHelper().getCurrentPage();
                                // Items are tagged with the page they were loaded for, which is
                                // read before nextPage advances it.
                                mListAdapter.pushData(items, BundleHelper.createPageBundle(currentPage));
                                mScrollListener.getPageHelper().nextPage();
                            } else {
                                QUtils.toast(this, R.string.error_string);
                            }
                        });
            } else {
                hideLoadingUI();
            }
        });
    }

    /**
     * Skipped while mPbLoad is null, which is the case whenever the views are not bound.
     */
    final void hideLoadingUI() {
        if (mPbLoad != null) {
            mPbLoad.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location updates run only between onStart and onStop, and each return to the foreground
        // reloads the list.
        mGMSLocationManager.start(this);
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGMSLocationManager.stop(this);
    }

    /**
     * Launches this screen from any context and passes no extras.
     */
    public static void start(final Context context) {
        context.startActivity(new Intent(context, ReportListAct.class));
    }
}
