/*
 * Hosts a two-tab screen with a toolbar that shows no title or home icon. A ViewPager holds a
 * transportation map fragment and a CCTV list fragment, and a fixed TabLayout takes its labels
 * from the adapter's page titles. The options menu opens the tips screen. Leaving takes two finish
 * calls within three seconds: the first call only shows a toast.
 */
package org.ixmerel.android.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.ixmerel.android.R;
import org.ixmerel.android.adapter.SmartFragmentStatePagerAdapter;
import org.ixmerel.android.fragments.BaseFragment;
import org.ixmerel.android.fragments.cctv.CCTVListFragment;
import org.ixmerel.android.maps.MapsTransportationFragment;
import org.ixmerel.android.util.QUtils;

public class MainActOld extends BaseActivity {

  @Bind(R.id.toolbar) Toolbar mToolbar;

  /**
   * Set by the first finish call and cleared by a delayed task three seconds later. While it is
   * true, the next finish call really closes the activity.
   */
  private boolean mCanQuit = false;
  /**
   * Bound to the main looper, so the reset task runs on the UI thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mainact);
    // Must run after setContentView so the toolbar id can be found; setupToolbar below reads
    // mToolbar.
    ButterKnife.bind(this);

    setupToolbar();

    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    PagerAdapter pagerAdapter = new PagerAdapter(this, getFragmentManager());
    viewPager.setAdapter(pagerAdapter);

    // Give the TabLayout the ViewPager
    TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    tabLayout.setTabTextColors(getResources().getColorStateList(R.color.white));
    // setupWithViewPager builds the tabs from the adapter's page count and titles, so the tabs and
    // pages stay in step.
    tabLayout.setupWithViewPager(viewPager);
  }

  private void setupToolbar() {
    setupToolbar(mToolbar, null);
    mToolbar.setNavigationIcon(null); // hide the navigation icon

    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public void finish() {
    if (mCanQuit) {
      super.finish();
    } else {
      QUtils.toast(this, getString(R.string.back_again_to_quit));
      mCanQuit = true;
      // If finish is called again before this runs, say one second later, the activity closes.
      // After three seconds the flag resets and the next call only toasts again.
      mHandler.postDelayed(new Runnable() {
        @Override public void run() {
          MainActOld.this.mCanQuit = false;
        }
      }, 3000);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_tips:
        TipsAct.start(this);
        break;
    }

    // The tips item and any unmatched items all still reach the superclass handler.
    return super.onOptionsItemSelected(item);
  }

  public class PagerAdapter extends SmartFragmentStatePagerAdapter {

    private Context mContext;

    public PagerAdapter(Context context, FragmentManager fm) {
      super(fm);
      mContext = context;
    }

    /**
     * POSITION_UNCHANGED tells the pager that its pages never move, so existing fragments are kept
     * when the data set changes.
     */
    @Override public int getItemPosition(Object object) {
      return POSITION_UNCHANGED;
    }

    @Override public BaseFragment getItem(int position) {
      BaseFragment baseFragment;
      switch (position) {
        case 0:
          baseFragment = MapsTransportationFragment.newInstance();
          break;
        case 1:
          baseFragment = CCTVListFragment.newInstance();
          break;
        default:
          baseFragment = CCTVListFragment.newInstance();
          break;
      }

      return baseFragment;
    }

    @Override public int getCount() {
      // Two pages: position 0 is transportation and position 1 is CCTV. getItem and getPageTitle
      // follow the same order.
      return 2;
    }

    @Override public CharSequence getPageTitle(int position) {
      String title;
      switch (position) {
        case 0:
          title = mContext.getString(R.string.transportation);
          break;
        case 1:
          title = mContext.getString(R.string.cctv);
          break;
        default:
          title = mContext.getString(R.string.cctv);
      }

      return title;
    }
  }
}
