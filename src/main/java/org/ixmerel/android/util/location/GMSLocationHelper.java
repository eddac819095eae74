/*
 * Shows location-related prompts for one Context: Google Play Services error dialogs, connection
 * resolution, a required location-settings dialog and an optional suggestion dialog. Helpers are
 * shared through a static map keyed by Context. get creates one lazily and release drops it. Each
 * dialog is built on first use and reused afterwards, and show calls are wrapped so failures are
 * logged. While the settings dialog is visible, the suggestion dialog is not shown. The error and
 * resolution paths cast the context to Activity, so they need an Activity context.
 */
package org.ixmerel.android.util.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.HashMap;

import org.ixmerel.android.R;
import org.ixmerel.android.util.Logger;

public class GMSLocationHelper {
    /**
     * Holds a strong reference to each Context key until release is called for it.
     */
    private static HashMap<Context, GMSLocationHelper> helperHashMap = new HashMap<>();
    public static GMSLocationHelper get(Context context) {
        if(!helperHashMap.containsKey(context))
            helperHashMap.put(context, new GMSLocationHelper(context));
        // The same helper, and so the same cached dialogs, is returned for repeated calls with one
        // context.
        return helperHashMap.get(context);
    }

    public static void release(Context context) {
        if(helperHashMap.containsKey(context))
            helperHashMap.remove(context);
    }



    private Dialog mErrorDialog;
    /**
     * -1 means no error dialog has been shown yet.
     */
    private int mErrorCode = -1;
    private Context mContext;
    private Dialog mSuggestionDialog;
    private Dialog mSettingDialog;
    public GMSLocationHelper(Context context) {
        mContext = context;
    }

    public void showErrorDialog(int errorCode) {
        // The dialog is rebuilt and shown only when none exists or the code changed. Repeating the
        // same code does nothing, even if the earlier dialog was dismissed.
        if(mErrorDialog == null || errorCode != mErrorCode) {
            // Request code 9000 is also used by showConnectionFailedResolution.
            mErrorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode,
                    (Activity) mContext,
                    9000);
            try{
                mErrorDialog.show();
            } catch(Exception e) {
                Logger.log(e);
            }
        }
        // Recorded after the check, so the next call compares against this code.
        mErrorCode = errorCode;
    }

    public void showSettingDialog() {
        // Built once. It cannot be cancelled and has only one button, which opens the system
        // location settings.
        if(mSettingDialog == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.locaiton_setting_prompt));
            builder.setPositiveButton("Go To Setting", (dialog, which) -> {
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(myIntent);
            });
            builder.setCancelable(false);
            mSettingDialog = builder.create();

        }
        try{
            // The isShowing check keeps repeated calls from stacking the same dialog.
            if(!mSettingDialog.isShowing())
                mSettingDialog.show();
        } catch(Exception e) {
            Logger.log(e);
        }
    }

    public void showSuggestionDialog() {

        // The settings dialog takes priority, so the suggestion is skipped while it is visible.
        if(mSettingDialog != null && mSettingDialog.isShowing())
            return;

        if(mSuggestionDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.location_suggestion);
            builder.setPositiveButton("Go To Setting", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mContext.startActivity(myIntent);
                }
            });
            // Unlike the settings dialog, this one can be dismissed with OK or by cancelling.
            builder.setNegativeButton("OK", null);
            builder.setCancelable(true);
            mSuggestionDialog = builder.create();
        }
        try{
            if(!mSuggestionDialog.isShowing())
                mSuggestionDialog.show();
        }catch(Exception e) {
            Logger.log(e);
        }

    }

    public void showConnectionFailedResolution(ConnectionResult connectionResult) {
        // A resolvable result starts its resolution activity with request code 9000. Otherwise the
        // error code goes to showErrorDialog.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(
                        (Activity) mContext,
                        9000);

            } catch (IntentSender.SendIntentException e) {
                // A failed resolution intent is only logged, and no dialog is shown in that case.
                Logger.log(e);
            }
        } else {
            showErrorDialog(connectionResult.getErrorCode());
        }
    }


}
