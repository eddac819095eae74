package org.ixmerel.android.fragments;

import android.os.Bundle;

import org.ixmerel.android.util.location.GMSLocationHelper;
import org.ixmerel.android.util.location.GMSLocationManager;

/**
 * Base fragment that owns a location manager tied to its lifecycle. The manager is built and
 * started in onCreate and then started on each onStart and stopped on each onStop.
 */
public class BaseGMSFragment extends BaseFragment {

    protected GMSLocationManager mGmsLocationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager is configured with a timeout of 7000 and a gap of 600000 before start. start
        // then runs again in onStart, so it must tolerate repeated calls.
        mGmsLocationManager = GMSLocationManager.get()
                .timeOut(7000).timeGap(600000)
                .withHelper(getGMSLocationHelper())
                .start(this);
    }

    /**
     * Subclasses may override this to supply another helper; it runs during onCreate, before the
     * view exists.
     */
    protected GMSLocationHelper getGMSLocationHelper() {
        return GMSLocationHelper.get(mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGmsLocationManager != null)
            mGmsLocationManager.start(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGmsLocationManager != null)
            mGmsLocationManager.stop(this);
    }

}
