/*
 * Lists bus terminals and stops that match a query and opens a map for the one tapped.
 * performSearch gets the device location, requests one page of 15 results at an offset taken from
 * the page helper, and appends them to the adapter. Scrolling near the end of the list asks for
 * the next page with the last query. Views are bound in onCreateView, but the page helper and
 * adapter are only created in onActivityCreated, so searching and paging work only after that.
 * Each row shows either a fixed label image or a marker bitmap built asynchronously from the
 * stop's details.
 */
package org.ixmerel.android.fragments.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import java.util.List;

import javax.inject.Inject;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.SearchMapsAct;
import org.ixmerel.android.adapter.BaseListAdapter;
import org.ixmerel.android.model.halte.HalteDetail;
import org.ixmerel.android.model.search.TerminalHalte;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.util.LabelUtils;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.BundleHelper;
import org.ixmerel.android.util.helper.PageHelper;
import org.ixmerel.android.util.location.GMSLocationHelper;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.ixmerel.android.util.maputils.MarkerFactory;
import org.ixmerel.android.views.ErrorView;
import org.ixmerel.android.views.PoppyErrorView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchTerminalFragment extends BaseSearchFragment {

    /**
     * Sent as the type argument of every search request this fragment makes.
     */
    private static final String TERMINAL = "terminal";

    @Bind(R.id.lvContent)
    ListView mListView;
    @Bind(R.id.pbLoad)
    ProgressBar mProgressBar;
    @Bind(R.id.errorView)
    ErrorView mErrorView;
    @Bind(R.id.poppyErroView)
    PoppyErrorView mPoppyErrorView;

    @Inject
    QlueApiService mApiService;

    /**
     * Tracks the next page and whether a load-more is on hold. It is created in onActivityCreated,
     * so it is null before that.
     */
    private PageHelper mPageHelper;
    private static final int FIRST_PAGE = 0;
    private AddTerminalListAdapter mListAdapter;
    private ProgressBar mProgressLoadMore;
    /**
     * Page size: the request offset is page times this value, and the adapter must hold at least
     * this many items before scrolling loads more.
     */
    private static final int ITEM_PER_PAGE = 15;
    /**
     * The latest query, reused by load-more and by the error view's retry.
     */
    public String mLastQuery;
    private GMSLocationManager mGmsLocationManager;

    public static SearchTerminalFragment newInstance() {
        return new SearchTerminalFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API service comes from the app component here, which sets the same field the members
        // injector fills.
        mApiService = QStreetApp.getComponent().apiService();
        mGmsLocationManager = GMSLocationManager
            .get()
            .timeOut(1000)
            .withHelper(GMSLocationHelper.get(mContext));
    }

    /**
     * The location manager is started with this fragment each time the fragment starts, and
     * performSearch asks it for the location.
     */
    @Override public void onStart() {
        super.onStart();
        mGmsLocationManager.start(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The view is inflated with the base class's inflater and is not attached to the
        // container, because the framework adds the returned view itself.
        View view = mInflater.inflate(R.layout.fragment_search_terminal, container, false);
        ButterKnife.bind(this, view);
        setupUI();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper and adapter exist only from here on. The scroll listener set in setupUI can
        // fire before this point, which is why onScroll checks the adapter for null.
        mPageHelper = PageHelper.with(FIRST_PAGE);
        mListAdapter = new AddTerminalListAdapter(mContext);
        mListView.setAdapter(mListAdapter);
    }

    @OnItemClick(R.id.lvContent)
    public void onItemClick(int position) {
        // List positions include header rows, so the header count is subtracted to get the adapter
        // index; with one header, position 3 is item 2. The load-more footer is added as not
        // selectable, so a tap on it never reaches here.
        TerminalHalte terminalHalte =
            mListAdapter
                .getItem(position - mListView.getHeaderViewsCount());
        SearchMapsAct.start(mContext, terminalHalte);
    }

    private void setupUI() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                SearchTerminalFragment.this.onScroll();
            }
        });

        // Returning false leaves the event unconsumed, so after the touch is reported the list
        // still scrolls and handles clicks.
        mListView.setOnTouchListener((v, event) -> {
            sendTouchEvent();
            return false;
        });

        // The footer holds the load-more spinner, which is tinted with the primary colour and kept
        // INVISIBLE rather than GONE so the footer keeps its height.
        View footer = mInflater.inflate(R.layout.footer_list_load_more, mListView, false);
        mProgressLoadMore = (ProgressBar) footer.findViewById(R.id.pbLoadMore);
        mProgressLoadMore.getIndeterminateDrawable()
            .setColorFilter(ContextCompat.getColor(mContext, R.color.primary),
                PorterDuff.Mode.SRC_IN);
        mProgressLoadMore.setVisibility(View.INVISIBLE);
        mListView.addFooterView(footer, null, false);
        mErrorView.hide();
        // A retry runs a fresh search with loadMore false, which resets paging to the first page
        // and reuses the last query.
        mErrorView.setOnClickListener(view -> performSearch(false, mLastQuery));
        mPoppyErrorView.hide(false);
    }

    /**
     * When loadMore is false the search starts over: paging is reset and the full-screen spinner
     * is shown. When it is true, the current page is kept and the footer spinner is shown. Nothing
     * happens while the fragment is not added.
     */
    public void performSearch(boolean loadMore, String q) {
        if (isAdded()) {
            if (!loadMore) {
                mPageHelper.reset();
                mProgressBar.setVisibility(View.VISIBLE);
            } else mProgressLoadMore.setVisibility(View.VISIBLE);

            mLastQuery = q;
            mErrorView.hide();

            // The offset is fixed before the location arrives. For example, page 2 gives 2 × 15 =
            // 30.
            final int offset = mPageHelper.getCurrentPage() * ITEM_PER_PAGE;
            mGmsLocationManager.getCurrentLocation(location ->{
                // Without a location no request is sent and the list is left as it is; the
                // spinners end and the error view's retry searches again from the first page, as
                // it does after a failed request.
                if (location != null){
                    // doOnTerminate sits upstream of defaultIfEmpty. On success, the list is
                    // filled before the spinners hide. On an empty end, the views are hidden first
                    // and only then is the error view shown, so it stays visible.
                    mApiService.searchTerminal(q, TERMINAL, offset, location.getLatitude(),
                        location.getLongitude())
                        .compose(bindToLifecycle())
                        .compose(RxUtils.applySchedulers())
                        .doOnTerminate(() -> hideLoadingAndErrorView())
                        // A failed request ends empty; it arrives here as a null list.
                        .defaultIfEmpty(null)
                        .subscribe(terminal -> {
                            if (terminal != null) {
                                // The bundle records the page the data came from. The page
                                // advances only after data is pushed, so an empty result leaves it
                                // unchanged.
                                final Bundle bundle =
                                        BundleHelper.createPageBundle(mPageHelper.getCurrentPage());
                                mListAdapter.pushData(terminal, bundle);
                                mPageHelper.nextPage();
                            } else mErrorView.show();
                        });
                } else {
                    hideLoadingAndErrorView();
                    mErrorView.show();
                }
            });
        }
    }

    /**
     * Ends every loading state by hiding both spinners and both error views. It runs when a
     * request terminates and when no location is available.
     */
    final void hideLoadingAndErrorView() {
        mProgressBar.setVisibility(View.GONE);
        mProgressLoadMore.setVisibility(View.INVISIBLE);
        mErrorView.hide();
        mPoppyErrorView.hide(false);
    }

    /**
     * Runs on every scroll callback, including any that arrive before onActivityCreated, hence the
     * guard.
     */
    private void onScroll() {
        if (!isAdded() || mListAdapter == null) {
            return;
        }

        // Calculate total visible item
        final int totalItemCount = mListView.getCount();
        // The last visible position plus one counts the rows up to the bottom of the screen, and
        // the total includes the footer. For example, 15 items plus the footer give a total of 16;
        // if row 14 is the last visible, the count is 15, which meets 16 - 1 and starts a load.
        final int visibleItemCount = mListView.getCount() > 0 ? (mListView.getLastVisiblePosition() + 1)
                : 0;

        // A load also needs at least a full page in the adapter and no hold in place. A first
        // result shorter than 15 therefore never pages further.
        if (visibleItemCount >= totalItemCount - 1
                && mListAdapter.getCount() >= ITEM_PER_PAGE && !mPageHelper.isOnHold()) {
            // Show loading progress
            mProgressLoadMore.setVisibility(View.VISIBLE);
            // Hold request so loadMore won't be called upon every scroll
            mPageHelper.hold();
            performSearch(true, mLastQuery);
        }
    }

    static class TerminalViewHolder {

        @Bind(R.id.imgContent)
        ImageView imgContent;
        @Bind(R.id.txtTitle)
        TextView txtTitle;
        @Bind(R.id.txtCaption)
        TextView txtCaption;
        int position;

        /**
         * Reuses the holder stored in a recycled row's tag, or builds one for a new row, and then
         * records the row's current position.
         */
        static TerminalViewHolder getInstance(View v, int position) {
            TerminalViewHolder viewHolder;
            if (v.getTag() != null) {
                viewHolder = (TerminalViewHolder) v.getTag();
            } else {
                viewHolder = new TerminalViewHolder(v);
            }
            viewHolder.position = position;
            return viewHolder;
        }

        TerminalViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The row keeps its holder in its tag so getInstance finds it on reuse. The image is
            // made non-focusable so it cannot take focus from the row and block the list's item
            // clicks.
            view.setTag(this);
            imgContent.setFocusable(false);
        }
    }

    /**
     * Row adapter. As an inner class it can use the fragment's inflater, context and lifecycle.
     */
    class AddTerminalListAdapter extends BaseListAdapter<TerminalHalte> {

        public AddTerminalListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_terminal, parent, false);
            }

            TerminalViewHolder holder =
                    TerminalViewHolder.getInstance(convertView, position);

            final TerminalHalte terminalHalte = mListData.get(position);
            // The image is tagged with the item the row now shows, so a marker still being built
            // for an earlier item of this recycled row is not set on it.
            holder.imgContent.setTag(terminalHalte);

            // Every caption is the item's ket value followed by BUSWAY.
            holder.txtCaption.setText(terminalHalte.getKet() + " BUSWAY");

            // Items whose ket is TERMINAL get a fixed label image chosen by their jenis value. All
            // other items get a marker built from their details, which is set later.
            if (terminalHalte.getKet().equals("TERMINAL")) {
                holder.txtTitle.setText(terminalHalte.getLokasi());
                int resId = LabelUtils.getLabelResourcesPOITerminal(terminalHalte.getJenis());
                holder.imgContent.setImageResource(resId);
            } else {
                holder.txtTitle.setText(terminalHalte.getHalteName());
                setMarker(terminalHalte.getDetailHalte(), holder.imgContent);
            }

            return convertView;
        }

        @Override
        public void remove(int position) {
            // Removes the item and redraws the list, so every row after it moves up one position.
            mListData.remove(position);
            notifyDataSetChanged();
        }

        private void setMarker(List<HalteDetail> details, final ImageView imageView) {
            // The tag read here is the item getView set just before this call. The finished bitmap
            // is applied only if the image still carries that same item.
            final Object row = imageView.getTag();
            // Each detail's marker image value is collected into one list and turned into a single
            // bitmap. The chain is tied to the fragment's lifecycle.
            Observable<Bitmap> bitmapObservable = Observable.from(details)
                .compose(SearchTerminalFragment.this.bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(halteDetail -> halteDetail.getMarkerImage())
                .toList()
                .map(strings -> MarkerFactory.makeMarker(mContext, strings));

            bitmapObservable.subscribe(bitmap -> {
                    // Failures are only logged, so the row keeps whatever image it already had.
                    if (imageView.getTag() == row) imageView.setImageBitmap(bitmap);
                }, throwable -> Logger.log(throwable));
        }
    }
}
