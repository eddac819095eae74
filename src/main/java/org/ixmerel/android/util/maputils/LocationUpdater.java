/*
 * Listens to both the network and GPS location providers and keeps the latest fix in myLocation.
 * The constructor registers for updates straight away. startTracking adds a timer that, every ten
 * minutes, fills myLocation from the providers' last known fixes if none has arrived yet.
 * stopTracking unregisters the listener and cancels that timer.
 */
package org.ixmerel.android.util.maputils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class LocationUpdater implements LocationListener {

    /**
     * Ten minutes in milliseconds: 1000 * 60 * 10 = 600000, used both as the first delay and as
     * the repeat period.
     */
    private static final int TIME_DELAY = 1000 * 60 * 10;

    private Context mContext;
    private LocationManager mLocationManager;
    private Timer mTimer;

    private Location myLocation;

    public LocationUpdater(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            // A minimum time and distance of 0 asks for every update. If either call throws, the
            // catch registers with GPS alone.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } catch (Exception ex) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    public void startTracking() {
        // Cancelling the earlier timer stops repeated calls from running two schedules side by
        // side.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (myLocation == null) {
                    getLastKnownLocation();
                }

                if (myLocation == null) {
                }
            }
        }, TIME_DELAY, TIME_DELAY);
    }

    public void stopTracking() {
        // startTracking never registers the listener again, so after this call no more provider
        // updates arrive.
        mLocationManager.removeUpdates(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    private void getLastKnownLocation() {
        // GPS is tried first and network only when GPS has no cached fix, so myLocation can still
        // end up null.
        if (myLocation == null) {
            myLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (myLocation == null) {
            myLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    /**
     * LISTENER FROM LOCATION MANAGER
     */

    @Override
    public void onLocationChanged(Location location) {
        // Each update from either provider replaces the previous fix, whatever its accuracy.
        myLocation = location;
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
}
