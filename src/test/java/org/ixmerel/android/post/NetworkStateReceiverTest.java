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

    /** Wi-Fi as given, mobile data off, the system's connectivity broadcast: the receiver's flag after it. */
    private static Object broadcast(NetworkInfo.State wifi) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE));
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(wifi.name()), ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Field running = NetworkStateReceiver.class.getDeclaredField("isRunning");
        running.setAccessible(true);
        return running.get(null);
    }

    @Test
    public void theManifestsReceiverFollowsConnectivity() throws Exception {
        assertEquals(false, broadcast(NetworkInfo.State.DISCONNECTED));
        assertEquals(true, broadcast(NetworkInfo.State.CONNECTING));
        assertEquals(true, broadcast(NetworkInfo.State.CONNECTED));
        assertEquals(false, broadcast(NetworkInfo.State.DISCONNECTED));
    }
}
