/*
 * Shared Rx helpers: a scheduler transformer and a main-thread check for debug logging.
 */
package org.ixmerel.android.util;

import android.os.Looper;
import android.util.Log;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // Work subscribes on the io scheduler and emits on the Android main thread. Any error is
        // logged and turned into an empty completion, so subscribers get onCompleted instead of
        // onError.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> {
                    Logger.log(throwable);
                    return Observable.empty();
                });
    }

    public static void checkMainThread() {
        Logger.log(Log.DEBUG, "RX___ Is main thread :" + (Looper.myLooper() == Looper.getMainLooper()));
    }
}
