package org.ixmerel.android.util.location;

import android.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ixmerel.android.util.Logger;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The one source of position for the whole app, on the framework LocationManager (GPS and network
 * providers). Screens and services start it with themselves as owner and stop it again; updates
 * run while at least one owner is started. Configuration is shared by everyone who calls get().
 */
public class GMSLocationManager {

    /**
     * Default wait for a fresh fix before falling back to the last known one, as in LocationGetter.
     */
    private static final int DEFAULT_TIME_OUT = 10000;

    /**
     * Default age up to which the latest fix still counts as current: ten minutes, as in
     * LocationUpdater.
     */
    private static final int DEFAULT_TIME_GAP = 1000 * 60 * 10;

    private static GMSLocationManager sInstance;

    public static GMSLocationManager get() {
        if (sInstance == null)
            sInstance = new GMSLocationManager();
        return sInstance;
    }

    /**
     * Every update while started, on the main thread. It is hot: subscribers only see fixes that
     * arrive after they subscribe.
     */
    private final PublishSubject<Location> mLocationSubject = PublishSubject.create();
    public final Observable<Location> onLocationChanged = mLocationSubject.asObservable();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<Object> mOwners = new HashSet<>();
    private final List<Request> mRequests = new ArrayList<>();

    private int mTimeOut = DEFAULT_TIME_OUT;
    private int mTimeGap = DEFAULT_TIME_GAP;
    private GMSLocationHelper mHelper;

    private LocationManager mLocationManager;
    private boolean mListening;
    private Location mLastLocation;
    /**
     * SystemClock.elapsedRealtime() when mLastLocation arrived.
     */
    private long mLastLocationTime;

    private GMSLocationManager() {
    }

    /**
     * How long getCurrentLocation waits for a new fix, in ms.
     */
    public GMSLocationManager timeOut(int ms) {
        mTimeOut = ms;
        return this;
    }

    /**
     * How old, in ms, the latest fix may be for getCurrentLocation to deliver it without waiting.
     */
    public GMSLocationManager timeGap(int ms) {
        mTimeGap = ms;
        return this;
    }

    /**
     * The helper shows the location setting prompts when start finds the providers off.
     */
    public GMSLocationManager withHelper(GMSLocationHelper helper) {
        mHelper = helper;
        return this;
    }

    /**
     * The owner is an Activity, Service or (dialog) fragment. Starting the same owner twice is the
     * same as starting it once.
     */
    public GMSLocationManager start(Object owner) {
        mOwners.add(owner);
        Context context = owner instanceof Context ? (Context) owner : ((Fragment) owner).getActivity();
        listen((LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE));
        checkProviders();
        return this;
    }

    /**
     * Updates stop once the last started owner stops.
     */
    public void stop(Object owner) {
        mOwners.remove(owner);
        if (mOwners.isEmpty() && mListening) {
            mLocationManager.removeUpdates(mLocationListener);
            mListening = false;
        }
    }

    /**
     * Delivers one location on the main thread: the latest fix if it is not older than timeGap,
     * otherwise the next fix, or after timeOut the newest last known fix, which may be null.
     */
    public void getCurrentLocation(final LocationResult result) {
        mHandler.post(() -> {
            if (mLastLocation != null && SystemClock.elapsedRealtime() - mLastLocationTime <= mTimeGap) {
                result.gotLocation(mLastLocation);
            } else {
                Request request = new Request(result);
                mRequests.add(request);
                mHandler.postDelayed(request, mTimeOut);
            }
        });
    }

    private void listen(LocationManager locationManager) {
        if (mListening && locationManager == mLocationManager)
            return;
        if (mListening)
            mLocationManager.removeUpdates(mLocationListener);
        mLocationManager = locationManager;
        // Zero minimum time and distance ask for every update the provider delivers. A provider
        // that is missing or not permitted is logged and skipped.
        requestUpdates(LocationManager.GPS_PROVIDER);
        requestUpdates(LocationManager.NETWORK_PROVIDER);
        mListening = true;
    }

    private void requestUpdates(String provider) {
        try {
            mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * With no provider on, the setting prompt; with only the network one, the GPS suggestion.
     */
    private void checkProviders() {
        if (mHelper == null)
            return;
        boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsEnabled && !networkEnabled) {
            mHelper.showSettingDialog();
        } else if (!gpsEnabled) {
            mHelper.showSuggestionDialog();
        }
    }

    /**
     * The newer of the GPS and network last known fixes and the latest one received, or null.
     */
    private Location getLastKnownLocation() {
        Location best = mLastLocation;
        if (mLocationManager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = null;
                try {
                    location = mLocationManager.getLastKnownLocation(provider);
                } catch (Exception e) {
                    Logger.log(e);
                }
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
        }
        return best;
    }

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLastLocation = location;
            mLastLocationTime = SystemClock.elapsedRealtime();
            // Every waiting request gets this fix and its fallback is cancelled.
            for (Request request : new ArrayList<>(mRequests)) {
                mHandler.removeCallbacks(request);
                mRequests.remove(request);
                request.mResult.gotLocation(location);
            }
            mLocationSubject.onNext(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * A waiting getCurrentLocation call; run when timeOut passes without a fix.
     */
    private class Request implements Runnable {
        private final LocationResult mResult;

        Request(LocationResult result) {
            mResult = result;
        }

        @Override
        public void run() {
            mRequests.remove(this);
            mResult.gotLocation(getLastKnownLocation());
        }
    }

    public interface LocationResult {
        void gotLocation(Location location);
    }
}
