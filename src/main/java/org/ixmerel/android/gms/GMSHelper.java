package org.ixmerel.android.gms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import org.ixmerel.android.util.Logger;

/**
 * Google+ sign-in: one GoogleApiClient for the Plus API and login scope, kept for the whole
 * process so that the screen that signs out finds the client the login screen connected.
 */
public class GMSHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code of the sign-in resolution screen; its result comes back through
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    private static GMSHelper sInstance;

    /**
     * The context of the latest call is the Activity a sign-in resolution starts from.
     */
    public static GMSHelper getInstance(Context context) {
        if (sInstance == null)
            sInstance = new GMSHelper(context.getApplicationContext());
        sInstance.mContext = context;
        return sInstance;
    }

    private final GoogleApiClient mClient;
    private Context mContext;
    private GMSListener mListener;

    private GMSHelper(Context context) {
        mClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    public void listener(SimpleteGMSListener listener) {
        mListener = listener;
    }

    public GoogleApiClient getClient() {
        return mClient;
    }

    /**
     * Connects, or reports the connection at once when the client already is.
     */
    public void signInIfNeeded() {
        if (mClient.isConnected()) {
            mListener.onServiceConnected(null);
        } else {
            mClient.connect();
        }
    }

    /**
     * True when the result is the sign-in resolution's: on success the client connects again,
     * otherwise the sign-in has failed.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN)
            return false;
        if (resultCode == Activity.RESULT_OK) {
            mClient.connect();
        } else {
            mListener.onConnectionFailed();
        }
        return true;
    }

    public void signOut() {
        if (mClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mClient);
            mClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        mListener.onServiceConnected(bundle);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * A failure the user can resolve (choosing an account, granting the scope) opens the
     * resolution screen; any other fails the sign-in.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult((Activity) mContext, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                Logger.log(e);
                mClient.connect();
            }
        } else {
            mListener.onConnectionFailed();
        }
    }

    /**
     * Empty callbacks, so a caller overrides only those it needs.
     */
    public static class SimpleteGMSListener implements GMSListener {
        @Override
        public void onServiceConnected(Bundle bundle) {
        }

        @Override
        public void onConnectionFailed() {
        }
    }
}
