/*
 * Search screen with two swipeable tabs, the friend search at page 0 and the terminal search at
 * page 1, under one shared text field. Each edit to the field resets a 500 ms delayed message on
 * the Handler, so a search only runs once typing pauses. When that message fires, the handler
 * reads the current text and passes it to both tab fragments, which the adapter creates and
 * registers with this activity as their list-touch listener.
 */
package org.ixmerel.android.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

import org.ixmerel.android.R;
import org.ixmerel.android.adapter.SmartFragmentStatePagerAdapter;
import org.ixmerel.android.fragments.BaseFragment;
import org.ixmerel.android.fragments.search.BaseSearchFragment;
import org.ixmerel.android.fragments.search.SearchFriendFragment;
import org.ixmerel.android.fragments.search.SearchTerminalFragment;

public class SearchAct extends BaseActivity implements BaseSearchFragment.OnListViewTouchListener{


    @Bind(R.id.indicator)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.inpSearch)
    EditText inpSearch;
    private SearchPagerAdapter mSearchPagerAdapter;
    /**
     * Message code that the debounced search is posted and cancelled under.
     */
    private final int TRIGGER_SERACH = 3;
    private final long SEARCH_TRIGGER_DELAY_IN_MS = 500;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);


        mSearchPagerAdapter = new SearchPagerAdapter(getBaseFragmentManager());
        mViewPager.setAdapter(mSearchPagerAdapter);
        // With only two pages, a limit of two keeps both fragments created whichever tab is shown,
        // so the handler can reach page 0 and page 1 together.
        mViewPager.setOffscreenPageLimit(2);
        mPagerSlidingTabStrip.setViewPager(mViewPager);


        inpSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text of two or more characters schedules a search, and scheduling cancels
                // any pending one first. Typing "abc" quickly therefore runs a single search for
                // "abc" 500 ms after the last key. Deleting down to one or zero characters just
                // cancels the pending search, and the tabs keep their last results.
                if (s.length() > 1) {
                    mHandler.removeMessages(TRIGGER_SERACH);
                    mHandler.sendEmptyMessageDelayed(TRIGGER_SERACH, SEARCH_TRIGGER_DELAY_IN_MS);
                } else {
                    mHandler.removeMessages(TRIGGER_SERACH);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views and fragments directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRIGGER_SERACH) {
                // The text is read when the message fires, not when it was scheduled, so the
                // latest input is searched.
                String query = inpSearch.getEditableText().toString();
                //search Friends
                SearchFriendFragment fragment = (SearchFriendFragment) mSearchPagerAdapter.getRegisteredFragment(0);
                fragment.performSearch(false, query);
                //search Terminal
                SearchTerminalFragment searchTerminalFragment = (SearchTerminalFragment) mSearchPagerAdapter.getRegisteredFragment(1);
                searchTerminalFragment.performSearch(false, query);



            }
        }
    };

    /**
     * Fragments report list touches here, but the activity takes no action on them.
     */
    @Override
    public void onListViewTouch() {

    }

    /**
     * Fixed two-page adapter; the position alone decides which fragment is built and which title
     * string is shown.
     */
    private class SearchPagerAdapter
            extends SmartFragmentStatePagerAdapter {

        private static final int PAGE_COUNT = 2;

        /**
         * Built through the enclosing activity's resources when the adapter is constructed in
         * onCreate; the array needs at least PAGE_COUNT entries, or getPageTitle goes out of
         * range.
         */
        private String[] items = getResources().getStringArray(R.array.tab_search);

        public SearchPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment baseFragment;
            switch (position) {
                case 0:
                    baseFragment = SearchFriendFragment.newInstance();
                    ((SearchFriendFragment) baseFragment).addOnListViewTouch(SearchAct.this);
                    break;

                case 1:
                    baseFragment = SearchTerminalFragment.newInstance();
                    ((SearchTerminalFragment) baseFragment).addOnListViewTouch(SearchAct.this);
                    break;

                default:
                    // Not reached while getCount returns 2, since the pager only asks for
                    // positions 0 and 1.
                    baseFragment = new BaseFragment();
                    break;
            }

            return baseFragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items[position];
        }

    }

}
