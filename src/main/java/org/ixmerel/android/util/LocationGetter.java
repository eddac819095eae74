/*
 * Obtains one device location for a LocationResult. getLocation registers listeners for the GPS
 * and network providers that checkProvider last found enabled, and schedules GetLastLocation to
 * fall back to cached last-known fixes after TIMER_DELAY. The first live fix cancels that timer
 * and removes listeners. checkProvider has to run before getLocation, because the enabled flags
 * start false and only checkAvaiblity sets them.
 */
package org.ixmerel.android.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class LocationGetter {
    /**
     * Delay before falling back to the last known location
     */
    private static final int TIMER_DELAY = 10000;

    /**
     * Bound to the main looper, so runnables posted to it from the GPS listener and from the
     * fallback reach the LocationResult on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationManager mLocationManager;
    private LocationResult mLocationResult;
    private Timer mTimer;

    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;

    /**
     * When true, a network fix leaves the GPS listener registered, so a later GPS fix can call
     * gotLocation again.
     */
    private boolean enforceGPS;

    public LocationGetter(Context context) {
        if (mLocationManager == null)
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationGetter newGPSEnforcedInstnace(Context context) {
        LocationGetter instance = new LocationGetter(context);
        instance.enforceGPS = true;
        return instance;
    }

    private void checkAvaiblity() {
        // Each provider is checked in its own try, so a failing query is logged and the other flag
        // can still update.
        try {
            gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            Logger.log(e);
        }
        try {
            networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Always returns true. With both flags false no listener is registered, so only the timer
     * reports, and it passes null.
     */
    public boolean getLocation(LocationResult result) {
        mLocationResult = result;
        if (gpsEnabled) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        }
        if (networkEnabled) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
        }
        mTimer = new Timer();
        mTimer.schedule(new GetLastLocation(), TIMER_DELAY);
        return true;
    }

    public boolean checkProvider() {
        checkAvaiblity();

        return gpsEnabled || networkEnabled;
    }

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(final Location location) {
            // Cancelling first stops the pending fallback; both listeners are then removed so no
            // further fixes arrive.
            mTimer.cancel();
            mLocationManager.removeUpdates(this);
            mLocationManager.removeUpdates(locationListenerNetwork);
            //use the handler
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLocationResult.gotLocation(location);
                }
            });
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            mTimer.cancel();
            // Called directly, not posted through mHandler.
            mLocationResult.gotLocation(location);
            mLocationManager.removeUpdates(this);
            if (!enforceGPS) {
                mLocationManager.removeUpdates(locationListenerGps);
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread when no live fix cancelled it. Listeners are removed
            // first so no late fix follows this result, except GPS when enforceGPS is set.
            mLocationManager.removeUpdates(locationListenerNetwork);
            if (!enforceGPS) {
                mLocationManager.removeUpdates(locationListenerGps);
            }

            Location net_loc = null, gps_loc = null;

            if (gpsEnabled)
                gps_loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (networkEnabled)
                net_loc = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            //if there are both values use the latest one
            if (gps_loc != null && net_loc != null) {
                // The newer fix by getTime wins. For example, GPS at 1000 ms and network at 2000
                // ms yields network, and equal times also pick network. This branch calls
                // gotLocation on the timer thread.
                if (gps_loc.getTime() > net_loc.getTime())
                    mLocationResult.gotLocation(gps_loc);
                else
                    mLocationResult.gotLocation(net_loc);
                return;
            }

            // Prepare final value for Location you can check for null value at the time of callback
            final Location finalGPSLoc = gps_loc;
            final Location finalNetLoc = net_loc;
            // With at most one cached fix, GPS is preferred over network, and the choice is
            // delivered on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (finalGPSLoc != null) {
                        mLocationResult.gotLocation(finalGPSLoc);
                    } else if (finalNetLoc != null) {
                        mLocationResult.gotLocation(finalNetLoc);
                    } else {
                        mLocationResult.gotLocation(null);
                    }
                }
            });
        }
    }
}
