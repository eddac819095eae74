/*
 * Shows friend search results in a paged list, 15 per page, and lets each row follow or unfollow
 * the user it shows. performSearch resets or advances a shared PageHelper, sends the query at an
 * offset of page times 15, and pushes each returned page into the adapter. Scrolling near the
 * bottom calls it again with the stored last query, and the error view's retry does a fresh
 * search. The order of setup matters: onCreate gets the API service, onCreateView binds the views,
 * and onActivityCreated creates the page helper and adapter, which performSearch and onScroll both
 * need. A follow tap sends the request and then flips the row's local flag without waiting for the
 * reply.
 */
package org.ixmerel.android.fragments.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.FriendProfileAct;
import org.ixmerel.android.adapter.BaseListAdapter;
import org.ixmerel.android.model.FollowParam;
import org.ixmerel.android.model.Friend;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.BundleHelper;
import org.ixmerel.android.util.helper.Glides;
import org.ixmerel.android.util.helper.PageHelper;
import org.ixmerel.android.views.ErrorView;
import org.ixmerel.android.views.PoppyErrorView;
import org.ixmerel.android.views.RippleDrawable;

public class SearchFriendFragment extends BaseSearchFragment {
    private static final int FIRST_PAGE = 0;
    /**
     * Page size and offset step: page 2 starts at 2 × 15 = 30.
     */
    private static final int ITEM_PER_PAGE = 15;

    @Bind(R.id.lvContent) ListView mListView;
    @Bind(R.id.pbLoad) ProgressBar mProgressBar;
    @Bind(R.id.errorView) ErrorView mErrorView;

    private ProgressBar mProgressLoadMore;
    private AddFriendListAdapter mListAdapter;
    @Bind(R.id.poppyErroView) PoppyErrorView mPoppyErrorView;


    /**
     * Holds the last query so that load-more and error retry can reuse it.
     */
    public String mLastQuery;
    private PageHelper mPageHelper;
    private QlueApiService mApiService;


    final static private String ARG_DONT_SHOW_SEARCH = "AddFriendsFragment.DontShowSearch";

    public static SearchFriendFragment newInstance() {
        return newInstance(true);
    }

    /**
     * The argument is stored only when the search box is to be hidden, so newInstance() leaves the
     * fragment without arguments.
     */
    public static SearchFriendFragment newInstance(boolean isShowEditText) {
        SearchFriendFragment searchFriendsFragment = new SearchFriendFragment();

        if (!isShowEditText) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_DONT_SHOW_SEARCH, true);
            searchFriendsFragment.setArguments(bundle);
        }

        return searchFriendsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApiService = QStreetApp.getComponent().apiService();
    }



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_search_friend, container, false);
        // Must come before setupUI, which uses the bound fields.
        ButterKnife.bind(this, view);
        setupUI();
        return view;
    }

    private void setupUI() {
        //Set the onscroll listener
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                SearchFriendFragment.this.onScroll();
            }
        });

        mListView.setOnTouchListener((v, event) -> {
            sendTouchEvent();
            // Returning false leaves the touch to the list, so scrolling and item clicks still
            // work.
            return false;
        });

        //Add footer loading (for load-more)
        View footer = mInflater.inflate(R.layout.footer_list_load_more, mListView, false);
        mProgressLoadMore = (ProgressBar) footer.findViewById(R.id.pbLoadMore);
        mProgressLoadMore.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.primary), PorterDuff.Mode.SRC_IN);
        mProgressLoadMore.setVisibility(View.INVISIBLE);
        // The footer is not selectable, but it does count in mListView.getCount(), and onScroll
        // relies on that.
        mListView.addFooterView(footer, null, false);

        //Setup error view
        mErrorView.hide();
        // Passing false restarts paging at the first page with the last query.
        mErrorView.setOnClickListener(view -> performSearch(false, mLastQuery));

        mPoppyErrorView.hide(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paging state starts here, so performSearch must not run before onActivityCreated.
        mPageHelper = PageHelper.with(FIRST_PAGE);
        mListAdapter = new AddFriendListAdapter(mContext);
        mListView.setAdapter(mListAdapter);
    }

    public void performSearch(boolean isLoadMoreAction, String q) {
        // Calls made while the fragment is detached are ignored.
        if (!isAdded()) return;

        if (!isLoadMoreAction) {
            mPageHelper.reset();
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressLoadMore.setVisibility(View.VISIBLE);
        }

        mLastQuery = q;
        mErrorView.hide();

        // The offset is computed before the request, and nextPage runs only after data arrives, so
        // a failed page is asked for again at the same offset.
        int start = mPageHelper.getCurrentPage() * ITEM_PER_PAGE;
        mApiService.searchFriends(q, start)
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .doOnTerminate(this::hideLoadingAndErrorView)
                // A failed request ends empty; it arrives here as a null list.
                .defaultIfEmpty(null)
                .subscribe(list -> {
                    // A null list leaves the page unchanged and shows the error view, whose retry
                    // searches again from the first page.
                    if (list != null) {
                        // The bundle records the page this data belongs to, so it must be built
                        // before nextPage advances the page.
                        Bundle params = BundleHelper.createPageBundle(mPageHelper.getCurrentPage());
                        mListAdapter.pushData(list, params);
                        mPageHelper.nextPage();
                    } else {
                        mErrorView.show();
                    }
                });
    }


    /**
     * Runs when the request terminates, which comes before defaultIfEmpty sends its null, so the
     * error view that null shows stays on screen.
     */
    final void hideLoadingAndErrorView() {
        mProgressBar.setVisibility(View.GONE);
        mProgressLoadMore.setVisibility(View.INVISIBLE);
        mErrorView.hide();
        mPoppyErrorView.hide(false);
    }

    private void onScroll() {
        if (!isAdded()) return;

        //On scroll => load more
        if (mListAdapter != null) {
            // With 15 items and the footer the count is 16, and a last visible position of 14
            // gives 15 ≥ 15, which starts a load.
            int count = mListView.getCount();
            int visibleItem = (mListView.getCount() > 0) ? mListView.getLastVisiblePosition() + 1 : 0;
            if (visibleItem >= count - 1) {
                //If not full => discard
                if (mListAdapter.getCount() < ITEM_PER_PAGE) return;
                //If on hold => exit action
                if (mPageHelper.isOnHold()) return;

                //Get new data
                mProgressLoadMore.setVisibility(View.VISIBLE);
                // The hold stops the many scroll callbacks that follow from sending duplicate
                // requests while a load is running.
                mPageHelper.hold();

                performSearch(true, mLastQuery); //Load-more
            }
        }
    }

    @OnItemClick(R.id.lvContent)
    public void onItemFriendClick(int position) {
        // List positions include header views and adapter positions do not, so the header count is
        // subtracted.
        Friend teman = mListAdapter.getItem(position - mListView.getHeaderViewsCount());
        FriendProfileAct.start(mContext, teman);
    }

    class AddFriendListAdapter extends BaseListAdapter<Friend> {
        private final int RIPPLE_COLOR = Color.parseColor("#dddddd");

        public AddFriendListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //Init the viewholder and bind the data
            if (convertView == null) {
                // A recycled row view is reused, and a new one is inflated only when none is
                // given.
                convertView = mInflater.inflate(R.layout.list_item_friend, parent, false);
            }
            FriendViewHolder holder = FriendViewHolder.getInstance(convertView, position);
            Friend friend = mListData.get(position);
            holder.txtTitle.setText(friend.getUsername());
            Glides.noplcaceholder(SearchFriendFragment.this, friend.getAvatar()).into(holder.imgAvatar);

            // Recycled rows keep the old button state, so the button is restyled from this
            // friend's flag on every bind.
            invalidateFollowButton(friend, holder.btnUnfollow);
            RippleDrawable.createRipple(holder.btnUnfollow, RIPPLE_COLOR);

            // The listener is replaced on each bind, so it always uses this row's position and
            // friend.
            setFollowButton(position, holder, friend);

            return convertView;
        }

        private void invalidateFollowButton(Friend friend, final Button btnUnfollow) {
            // Only "1", in any case, counts as followed, and any other value shows the follow
            // style.
            if (friend.getIsFriend().equalsIgnoreCase("1")) {
                btnUnfollow.setBackgroundResource(R.drawable.bg_gplus_rounded);
                btnUnfollow.setTextColor(Color.WHITE);
                btnUnfollow.setText("Unfollow");
            } else {
                btnUnfollow.setBackgroundResource(R.drawable.bg_white_rounded);
                btnUnfollow.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
                btnUnfollow.setText("+Follow");
            }
        }


        private void setFollowButton(final int position, FriendViewHolder viewHolder, final Friend friend) {
            //Follow / unfollow button
            viewHolder.btnUnfollow.setOnClickListener(view -> {
                // The action comes from the flag before the toggle, so a followed user gets
                // "remove".
                String action = "";
                if (friend.getIsFriend().equalsIgnoreCase("1")) {
                    action = "remove";
                } else {
                    action = "add";
                }

                FollowParam param = new FollowParam(mContext, action, friend.getFid());
                // The request is fire-and-forget: the response and any error are only logged, and
                // the local toggle below happens whatever the result.
                mApiService.followUser(param)
                        .compose(SearchFriendFragment.this.bindToLifecycle())
                        .compose(RxUtils.applySchedulers())
                        .subscribe(s -> Logger.log(Log.INFO, "Response:" + s), throwable -> Logger.log(throwable));

                //Toggle
                Friend selectedFriend = mListAdapter.getItem(position);
                Friend selectedData = mListAdapter.getListData().get(position);
                // Flips "1" to "0" and any other value to "1".
                selectedData.setIsFriend(selectedFriend.getIsFriend().equals("1") ? "0" : "1");

                // Restyles the button at once so it shows the new state.
                invalidateFollowButton(mListAdapter.getItem(position), viewHolder.btnUnfollow);
            });
        }




        @Override
        public void remove(int position) {
            // Notifying redraws the list so the removed friend disappears right away.
            mListData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Cached in each row's tag so the views are looked up only once per inflated row.
     */
    static class FriendViewHolder {
        @Bind(R.id.imgAvatar) ImageView imgAvatar;
        @Bind(R.id.btnSubmit) Button btnUnfollow;
        @Bind(R.id.txtTitle) TextView txtTitle;

        int position;

        static FriendViewHolder getInstance(View mainView, int position) {
            // The first call for a row binds a new holder, and later calls reuse the tagged one
            // and only update the position.
            FriendViewHolder holder = (mainView.getTag() != null) ? (FriendViewHolder) mainView.getTag() : new FriendViewHolder(mainView);
            holder.position = position;
            return holder;
        }

        FriendViewHolder(View mainView) {
            ButterKnife.bind(this, mainView);
            mainView.setTag(this);
            // Focusable children inside a ListView row block item clicks, so both are made
            // non-focusable.
            btnUnfollow.setFocusable(false);
            imgAvatar.setFocusable(false);
        }
    }


}
