/*
 * Adds location tracking to BaseActivity: onCreate attaches a helper to the GMSLocationManager,
 * onStart and onStop start and stop the manager with this activity, and onDestroy releases the
 * helper for it.
 */
package org.ixmerel.android.activities;

import android.os.Bundle;

import org.ixmerel.android.util.location.GMSLocationHelper;
import org.ixmerel.android.util.location.GMSLocationManager;

public class BaseGMSActivity extends BaseActivity {
  protected GMSLocationManager mGmsLocationManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mGmsLocationManager = GMSLocationManager.get()
        .withHelper(getGMSLocationHelper());
  }

  /**
   * Subclasses can override this to supply a different helper.
   */
  protected GMSLocationHelper getGMSLocationHelper() {
    return GMSLocationHelper.get(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (mGmsLocationManager != null) {
      mGmsLocationManager.start(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mGmsLocationManager != null) {
      mGmsLocationManager.stop(this);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    GMSLocationHelper.release(this);
  }
}
