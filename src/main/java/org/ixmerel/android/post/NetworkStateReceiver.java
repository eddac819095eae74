/*
 * A broadcast receiver that keeps one static flag in step with connectivity. The flag is cleared
 * when neither Wi-Fi nor mobile is connected, and set when either one is connected or connecting.
 * setRunningStatus lets other code set the flag directly.
 */
package org.ixmerel.android.post;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.ixmerel.android.util.Logger;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance and setRunningStatus share one value.
     */
    private static boolean isRunning = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(Log.WARN, "On network state change");

        ConnectivityManager conMngr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = conMngr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Android returns null for a network type the device does not support, which is why mobile
        // is null-checked below.
        NetworkInfo mobile = conMngr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if(!wifi.isConnected() && (mobile == null || !mobile.isConnected())){
            isRunning = false;
        }

        // Since && binds tighter than ||, this reads as wifi connecting, or mobile present and
        // connecting, and only then whether the flag is clear. With Wi-Fi connecting and the flag
        // false, the flag becomes true.
        if((wifi.isConnectedOrConnecting() || mobile != null && mobile.isConnectedOrConnecting()) && !isRunning) {
            isRunning = true;
        }
    }


    public static void setRunningStatus(boolean status){
        isRunning = status;
    }
}
