// Stand-in for com.tbruyelle.rxpermissions.RxPermissions (RxPermissions library, not served by any
// registry). Only what the app calls: request() answers from the framework's permission check,
// without showing any dialog.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private static RxPermissions sSingleton;

    private final Context mContext;

    public static RxPermissions getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new RxPermissions(context.getApplicationContext());
        }
        return sSingleton;
    }

    private RxPermissions(Context context) {
        mContext = context;
    }

    /**
     * Emits one Boolean, true when every permission is granted, at subscription time, then
     * completes.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> Observable.just(isGranted(permissions)));
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
