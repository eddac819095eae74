/*
 * Keeps a route to a fixed destination refreshed in the background. start() puts the destination
 * in the intent. onCreate registers on the event bus and starts the location manager.
 * onStartCommand waits for a first fix, then starts a 30-second timer, while a separate
 * subscription keeps mCurrentLocation current. Each tick fetches nearby stops for the latest fix
 * and a route from the first fix, then posts both as one EventUpdateRoute on the bus. Status
 * events pause, resume or stop the service, and onDestroy releases both subscriptions and the
 * location manager.
 */
package org.ixmerel.android.routes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.TimeUnit;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.event.EBus;
import org.ixmerel.android.event.EventReceiver;
import org.ixmerel.android.event.EventRouteUpdaterStatus;
import org.ixmerel.android.event.EventUpdateRoute;
import org.ixmerel.android.model.halte.HalteResponse;
import org.ixmerel.android.model.places.route.RouteResult;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.location.GMSLocationManager;

import rx.Observable;
import rx.Subscription;

public class RouteUpdateService extends Service{

    /**
     * Static, so a later start command reaching the same process is ignored while the service is
     * running; only onDestroy clears it.
     */
    private static boolean mIsRunning = false;
    private Subscription mLocationSub;
    private Subscription mUpdaterSub;
    private QlueApiService mApiService;
    private Location mCurrentLocation;
    private GMSLocationManager mGMSLocationManager;
    /**
     * Read on every timer tick; false drops ticks without stopping the timer.
     */
    private boolean isEnabled = true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mIsRunning){
            mIsRunning = true;
            // With START_STICKY the system may restart the service with a null intent; that case,
            // like a missing extras bundle, stops the service at once.
            Bundle bundle = intent == null ? null : intent.getExtras();
            if (bundle == null) {
                stopSelf();
            } else {
                // The key is the class's simple name, the same one start() writes.
                final LatLng destination = bundle.getParcelable(LatLng.class.getSimpleName());
                // The updater starts only once this first fix arrives, and that fix stays the
                // route's origin for every later tick.
                mGMSLocationManager.getCurrentLocation(location -> {
                    mCurrentLocation = location;
                    startRouteUpdater(location,destination);
                });

                mLocationSub = mGMSLocationManager.onLocationChanged
                        .subscribe(location -> {
                            mCurrentLocation = location;
                        });
            }
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EBus.register(this);

        if (mGMSLocationManager == null){
            mGMSLocationManager = GMSLocationManager.get();
        }

        mGMSLocationManager.start(this);

        if (mApiService == null) {
            mApiService = QStreetApp.getComponent().apiService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(Log.ERROR, "on destroy route update service");
        EBus.unregister(this);
        mIsRunning = false;
        if (mLocationSub != null) {
            mLocationSub.unsubscribe();
        }
        if (mUpdaterSub != null) {
            mUpdaterSub.unsubscribe();
        }
        mGMSLocationManager.stop(this);
    }

    public static void start(final Context context, LatLng latLng) {
        context.startService(new Intent(context, RouteUpdateService.class)
                .putExtra(LatLng.class.getSimpleName(), latLng));
    }

    @EventReceiver
    public void onEvent(final EventRouteUpdaterStatus routeUpdaterStatus) {
        // A destroy request takes precedence over the enabled flag; otherwise only isEnabled
        // changes, so the timer keeps running while paused.
        if (routeUpdaterStatus.isShouldDestroy()) {
            Logger.log(Log.WARN, "*Stopping route update service ...");
            stopSelf();
        } else {
            isEnabled = routeUpdaterStatus.isEnabled();
        }
    }

    // Polls for route updates every 30 seconds while updates are enabled.
    private void startRouteUpdater(Location location,LatLng destination) {
        // With no first fix no timer is created, and the service stays alive holding only the
        // location subscription.
        if(location != null){
            // interval first emits after 30 seconds, so the first update arrives one period after
            // the fix, not immediately.
            mUpdaterSub = Observable.interval(30, TimeUnit.SECONDS)
                .filter(aLong -> isEnabled)
                .subscribe(aLong -> {
                    updateData(location,destination);
                });
        }
    }

    private void updateData(Location location, LatLng destination){

        // mCurrentLocation is the newest fix, whereas location is the fixed origin from
        // startRouteUpdater; stops are searched around the former, and the route runs from the
        // latter.
        String currentLatitude = String.valueOf(mCurrentLocation.getLatitude());
        String currentLongitude = String.valueOf(mCurrentLocation.getLongitude());

        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        String destinationLatitude = String.valueOf(destination.latitude);
        String destinationLongitude = String.valueOf(destination.longitude);

        String language = Language.getCurrentLanguange(this);

        Observable<HalteResponse> halteObservable = mApiService.getHalte(currentLatitude,currentLongitude);
        Observable<RouteResult> routeResultObservable = mApiService.getRouteWithoutAddress(latitude, longitude, destinationLatitude, destinationLongitude, language);

        // combineLatest emits only after both requests have produced a value; if either request
        // fails, the error is logged and no event is posted for that tick.
        Observable.combineLatest(halteObservable, routeResultObservable, (halteResponse, routeResult) -> {
            return new EventUpdateRoute(latitude,longitude,halteResponse,routeResult);
        }).subscribe(eventUpdateRoute -> {
            EBus.post(eventUpdateRoute);
        },throwable -> {
            Logger.log(throwable);
        });
    }
}
