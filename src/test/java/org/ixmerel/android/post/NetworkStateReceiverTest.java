/*
 * Drives NetworkStateReceiver through the system connectivity broadcast and reads its private
 * static isRunning flag afterwards. Each call sets the Wi-Fi and mobile states on the shadow
 * ConnectivityManager, broadcasts CONNECTIVITY_ACTION and idles the main looper. Because the flag
 * is static, the assertions form one sequence in which each broadcast must overwrite the value
 * left by the one before.
 */
package org.ixmerel.android.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    /** Wi-Fi and mobile data as given (null: no mobile radio), the system's connectivity broadcast: the receiver's flag after it. */
    private static Object broadcast(NetworkInfo.State wifi, NetworkInfo.State mobile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE));
        // DetailedState.valueOf(wifi.name()) works because DISCONNECTED, CONNECTING and CONNECTED
        // each name a DetailedState too.
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(wifi.name()), ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(mobile.name()), ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The field is private and static, so it is read by reflection with a null instance, and
        // the value comes back boxed as a Boolean.
        Field running = NetworkStateReceiver.class.getDeclaredField("isRunning");
        running.setAccessible(true);
        return running.get(null);
    }

    @Test
    public void theManifestsReceiverFollowsConnectivity() throws Exception {
        assertEquals(false, broadcast(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
        // CONNECTING already sets the flag.
        assertEquals(true, broadcast(NetworkInfo.State.CONNECTING, NetworkInfo.State.DISCONNECTED));
        assertEquals(true, broadcast(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED));
        // Returning to disconnected clears the flag again.
        assertEquals(false, broadcast(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
        // a device without a mobile radio
        assertEquals(true, broadcast(NetworkInfo.State.CONNECTED, null));
        assertEquals(false, broadcast(NetworkInfo.State.DISCONNECTED, null));
    }
}
