/*
 * Checks location code under Robolectric's shadow LocationManager, with both location permissions
 * granted first. LocationGetter must accept a device where only the network provider is on and
 * deliver a simulated fix to its callback. LocationUpdater must leave no update listeners
 * registered once it has been started and then stopped.
 */
package org.ixmerel.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.ixmerel.android.util.maputils.LocationUpdater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    @Test
    public void aDeviceWithOnlyNetworkLocationGetsItsPosition() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The getter is made only after the providers are set, so it sees GPS off and the network
        // provider on.
        LocationGetter getter = new LocationGetter(app);
        assertTrue(getter.checkProvider());
        // A one-element array lets the anonymous callback store its result, because a local
        // captured by it must be effectively final.
        Location[] got = new Location[1];
        getter.getLocation(new LocationGetter.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                got[0] = location;
            }
        });
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-6.1754);
        fix.setLongitude(106.8272);
        // The fix goes to the listeners registered on the shadow manager. Idling the main looper
        // then runs any callback queued there before the assertion.
        manager.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // A delta of 0 requires the callback's latitude to match the simulated fix exactly.
        assertEquals(-6.1754, got[0].getLatitude(), 0);
    }

    @Test
    public void aStoppedUpdaterListensNoMore() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationUpdater updater = new LocationUpdater(app);
        updater.startTracking();
        updater.stopTracking();
        // No listener may stay registered after stopTracking.
        assertTrue(manager.getLocationUpdateListeners().isEmpty());
    }
}
