/*
 * Gives every screen a shared base that applies Calligraphy fonts, sends Google Analytics screen
 * views and activity start/stop reports on background threads, and sets up a toolbar with a
 * MaterialMenu icon. setupToolbar must run before onPostCreate and onSaveInstanceState for the
 * icon state to be synced and saved, because both skip that step while materialMenu is null.
 * Subclasses reach the component held by QStreetApp through getCompoenent, and outside code can
 * feed a result in through dispatchActivityResult.
 */
package org.ixmerel.android.activities;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.QStreetComponent;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends RxAppCompatActivity {
  /**
   * Set by setupToolbar and null until it is called.
   */
  protected Toolbar mToolbar;
  /**
   * Null until setupToolbar runs; the lifecycle callbacks below check for null so activities
   * without a toolbar still work.
   */
  protected MaterialMenuIconToolbar materialMenu;

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the context at this point lets Calligraphy apply its fonts to every view this
    // activity inflates.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The screen view hit is sent on a new thread so onCreate does not wait on analytics. The
    // screen is named by the activity's simple class name.
    new Thread(
        () -> {
          // The cast requires the application class to be QStreetApp.
          Tracker t = ((QStreetApp) getApplication()).getTracker();
          synchronized (t) { // screens started together each send their own name
            t.setScreenName(getClass().getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
          }
        }).start();
  }

  /**
   * Returns the component held statically by QStreetApp; the result does not depend on this
   * activity's state.
   */
  protected QStreetComponent getCompoenent() {
    return QStreetApp.getComponent();
  }

  /**
   * Exposes the platform android.app fragment manager, which is separate from the support fragment
   * manager.
   */
  public FragmentManager getBaseFragmentManager() {
    return super.getFragmentManager();
  }

  /**
   * Sets up the toolbar with no click listener.
   */
  protected void setupToolbar(Toolbar toolbar) {
    setupToolbar(toolbar, null);
  }

  /**
   * Makes the toolbar the support action bar and attaches a white, thin-stroke MaterialMenu icon
   * that finds the toolbar by its view id, so the toolbar must have an id.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  protected void setupToolbar(Toolbar toolbar, final View.OnClickListener listener) {
    mToolbar = toolbar;
    setSupportActionBar(toolbar);

    materialMenu = new MaterialMenuIconToolbar(this, Color.WHITE,
        MaterialMenuDrawable.Stroke.THIN) {
      @Override public int getToolbarViewId() {
        return toolbar.getId();
      }
    };

    materialMenu.setNeverDrawTouch(true);
  }

  public Toolbar getToolbar() {
    return mToolbar;
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Restores the icon state once the views exist, and is skipped when setupToolbar was never
    // called.
    if (materialMenu != null) {
      materialMenu.syncState(savedInstanceState);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the icon state so that syncState can read it back in onPostCreate after the activity
    // is recreated.
    if (materialMenu != null) {
      materialMenu.onSaveInstanceState(outState);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's home button closes the activity, and the item still goes to super so the
      // base handling also runs.
      case android.R.id.home:
        finish();
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Public entry to the protected onActivityResult, so other objects holding this activity can
   * forward a result into it.
   */
  public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onStart() {
    super.onStart();
    // Each report runs on its own thread and any exception is caught and dropped, so analytics
    // errors do not reach the activity lifecycle.
    new Thread(
        () -> {
          try {
            GoogleAnalytics.getInstance(BaseActivity.this).reportActivityStart(BaseActivity.this);
          } catch (Exception e) {
          }
        }).start();
  }

  @Override protected void onStop() {
    // Mirrors onStart by reporting the stop on a separate thread.
    super.onStop();
    new Thread(
        () -> {
          try {
            GoogleAnalytics.getInstance(BaseActivity.this).reportActivityStop(BaseActivity.this);
          } catch (Exception e) {
          }
        }).start();
  }
}
