/*
 * Shows a list of CCTV cameras near the device, fetched once the first location fix arrives. After
 * the activity is created, the list gets a non-selectable load-more footer and an adapter. The
 * location manager's callback stores the first non-null location and calls loadData, and
 * pull-to-refresh reloads only once that location is set. loadData asks the API service for
 * cameras at that latitude and longitude and either fills the adapter or shows a message in the
 * error view. Tapping a row opens its image, tapping a row's distance opens the map for that
 * camera, and moveToMaps opens the map with all loaded cameras.
 */
package org.ixmerel.android.fragments.cctv;

import android.content.Context;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.CCTVMapsAct;
import org.ixmerel.android.activities.ImageDetailAct;
import org.ixmerel.android.adapter.BaseListAdapter;
import org.ixmerel.android.fragments.BaseTabFragment;
import org.ixmerel.android.listener.SimpleOnScrollListener;
import org.ixmerel.android.listener.SimpleRequestListener;
import org.ixmerel.android.model.CCTV;
import org.ixmerel.android.network.apiservice.CCTVApiServices;
import org.ixmerel.android.util.FontsFactory;
import org.ixmerel.android.util.helper.DistanceHelper;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.ixmerel.android.views.PoppyErrorView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CCTVListFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {
    public static CCTVListFragment newInstance() {
        return new CCTVListFragment();
    }

    @Bind(R.id.lvContent)
    ListView mListView;
    @Bind(R.id.pbLoad)
    ProgressBar mProgressBar;
    @Bind(R.id.lyPtr)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.txtNoData)
    TextView txtNoData;
    @Bind(R.id.poppyErroView)
    PoppyErrorView mPoppyErrorView;

    /**
     * Null until the first location fix; every request uses this position, and refresh is ignored
     * while it is null.
     */
    private Location myLocation;
    private CctvAdapter mListAdapter;
    @Inject
    CCTVApiServices mCCTVApiService;
    private ProgressBar mProgressLoadMore;


    /**
     * Injection runs in the constructor, so the API service is set before any lifecycle method can
     * call loadData.
     */
    public CCTVListFragment() {
        QStreetApp.getComponent().inject(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_cctv_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The footer is added here, before setAdapter below, which older Android versions require
        // for addFooterView.
        setupHeaderAndFooter();

        mListAdapter = new CctvAdapter(mContext);
        mListView.setAdapter(mListAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // A pull before any location fix does nothing; the refresh spinner is cleared only when a
        // request later finishes.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (myLocation != null) {
                loadData();
            }
        });

        mProgressLoadMore = (ProgressBar) mInflater.inflate(R.layout.footer_list_load_more, mListView, false)
                .findViewById(R.id.pbLoadMore);
        mProgressLoadMore.getIndeterminateDrawable().setColorFilter(getResources().getColor(
                R.color.primary), PorterDuff.Mode.SRC_IN);
        // load-more indicator is initially hidden
        mProgressLoadMore.setVisibility(View.INVISIBLE);
        // Only the first non-null location is kept and starts a load. Later fixes leave myLocation
        // unchanged, so the list stays tied to that first position.
        mGmsLocationManager.getCurrentLocation(new GMSLocationManager.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                if (location != null && myLocation == null) {
                    myLocation = location;
                    loadData();
                }
            }
        });
    }

    /**
     * Hides the load-more bar, the refresh spinner, the main progress bar and the no-data text.
     * The error view keeps whatever visibility it had, which callers set themselves.
     */
    private void hideLoadingAndErrorView() {
        if (mProgressLoadMore != null) mProgressLoadMore.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.setVisibility(View.GONE);
        txtNoData.setVisibility(View.GONE);
    }

    private void setupHeaderAndFooter() {
        View footer = mInflater.inflate(R.layout.footer_list_load_more, mListView, false);
        mProgressLoadMore = (ProgressBar) footer.findViewById(R.id.pbLoadMore);
        mProgressLoadMore.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary),
                PorterDuff.Mode.SRC_IN);
        mProgressLoadMore.setVisibility(View.INVISIBLE);
        // Passing false makes the footer non-selectable, so taps on it do not reach onItemClick.
        mListView.addFooterView(footer, null, false);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Requires myLocation to be non-null. The request runs on the io scheduler, off the main
     * thread, and results are observed on the main thread because the callback changes views. The
     * subscription ends with the fragment's view.
     */
    private void loadData() {
        mPoppyErrorView.setVisibility(View.GONE);
        mCCTVApiService.getListCCTV(myLocation.getLatitude(), myLocation.getLongitude())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<CCTV> cctvList) -> {
                    hideLoadingAndErrorView();
                    mPoppyErrorView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    // A null or empty result is treated as no data and is shown as a message in
                    // the error view; the adapter is not touched.
                    if (cctvList == null || cctvList.size() == 0) {
                        mPoppyErrorView.setText(R.string.no_data);
                        mPoppyErrorView.setVisibility(View.VISIBLE);
                    } else {
                        mListAdapter.pushData(cctvList);
                    }
                }, throwable -> {
                    // A failed request ends the loading and shows the generic error.
                    hideLoadingAndErrorView();
                    mPoppyErrorView.setText(R.string.error_string);
                    mPoppyErrorView.setVisibility(View.VISIBLE);
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift list positions, so their count is subtracted to get the adapter
        // index. No header is added here, so a tap on the third row gives position 2 and item 2.
        ImageDetailAct.start(mContext, mListAdapter.getItem(position - mListView.getHeaderViewsCount()).getUrl());
    }

    public void moveToMaps() {
        // Passes every item currently held by the adapter, which may be fewer than were loaded
        // once rows whose images failed are removed.
        CCTVMapsAct.start(mContext, mListAdapter.getListData());
    }

    @Override
    public void attachFAB(final FloatingActionButton floatingActionButton, final AbsListView.OnScrollListener onScrollListener) {
        mListView.setOnScrollListener(new SimpleOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                onScrollListener.onScrollStateChanged(view, scrollState);
            }
        });
    }

    @Override
    public void sort(int sortBy) {

    }

    /**
     * Holds the views of one row. It is stored as the row's tag so a recycled row can reuse it
     * without new lookups.
     */
    static class CctvViewHolder {
        @Bind(R.id.imgContent)
        ImageView imgContent;
        @Bind(R.id.txtTitle)
        TextView txtTitle;
        @Bind(R.id.txtDistance)
        TextView txtDistance;
        @Bind(R.id.txtTimeStamp)
        TextView txtTimeStamp;
        @Bind(R.id.lyDistance)
        LinearLayout lyDistance;


        CctvViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // getView reads this tag back when it gets a recycled convertView, so every row view
            // must come through this constructor.
            itemView.setTag(this);
            txtTitle.setTypeface(FontsFactory.robotoMedium(itemView.getContext()));
        }
    }

    private class CctvAdapter extends BaseListAdapter<CCTV> {
        public CctvAdapter(Context context) {
            super(context, true);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CctvViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_cctv, parent, false);
                holder = new CctvViewHolder(convertView);
            } else {
                holder = (CctvViewHolder) convertView.getTag();
            }
            // item is final so the click and image listeners below act on this row's own camera
            // even after the row is reused for another position.
            final CCTV item = mListData.get(position);
            holder.txtTitle.setText(item.getCctv_name());
            holder.txtTimeStamp.setText(item.getTimestamp());
            holder.txtDistance.setText(DistanceHelper.getDistanceText(item.getDistance()));
            holder.lyDistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CCTVMapsAct.start(mContext, item);
                }
            });
            // Rows without a URL start no image request and so are never removed by the failure
            // handler below.
            if (item.getUrl() != null) {
                Glide.with(CCTVListFragment.this)
                        .load(item.getUrl()).listener(new SimpleRequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed image load removes the row's item, wherever it now is; an item
                        // already gone leaves the list as it is. Returning false lets Glide go on
                        // with its own failure handling.
                        if (mListData.remove(item)) notifyDataSetChanged();
                        return false;
                    }
                })
                        .into(holder.imgContent);
            }
            // The filled-in row is passed to the base adapter, and its result is what the list
            // displays.
            return super.getView(position, convertView, parent);
        }
    }
}
