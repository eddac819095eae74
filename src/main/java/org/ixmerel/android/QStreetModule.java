/*
 * Supplies two app-scoped values to the component: the Context given to the constructor and a
 * single-thread executor, whose tasks run one at a time in submission order.
 */
package org.ixmerel.android;

import android.content.Context;

import dagger.Provides;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixmerel.android.dagger.PerApp;

@dagger.Module
public class QStreetModule {

    private final Context mContext;

    public QStreetModule(Context context) {
        mContext = context;
    }

    @PerApp
    @Provides
    Context provideContext() {
        return mContext;
    }

    @PerApp
    @Provides
    ExecutorService provideExecutorService() {
        return Executors.newSingleThreadExecutor();
    }

}
