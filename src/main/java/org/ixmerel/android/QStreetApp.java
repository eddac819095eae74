package org.ixmerel.android;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.ixmerel.android.dagger.DaggerInitializer;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Builds the one component of the app when it starts (services and fragment constructors use it
 * too) and sets the default font that BaseActivity's Calligraphy wrapper applies.
 */
public class QStreetApp extends Application {

    private static final String TRACKING_ID = "UA-00000000-0";

    private static QStreetComponent sComponent;

    private Tracker mTracker;

    @Override public void onCreate() {
        super.onCreate();
        sComponent = DaggerInitializer.ixmeRelComponent(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/regular.ttf")
                .build());
    }

    public static QStreetComponent getComponent() {
        return sComponent;
    }

    /**
     * Made on first use. BaseActivity asks for it from background threads, hence synchronized.
     */
    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
