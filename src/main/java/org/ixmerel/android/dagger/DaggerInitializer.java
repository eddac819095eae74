/*
 * Builds the dependency-injection component from the network module and an app module bound to the
 * given context.
 */
package org.ixmerel.android.dagger;

import android.content.Context;

import org.ixmerel.android.DaggerQStreetComponent;
import org.ixmerel.android.QStreetComponent;
import org.ixmerel.android.QStreetModule;
import org.ixmerel.android.network.NetworkModule;

public class DaggerInitializer {

    /**
     * Each call creates a fresh component and fresh modules. Callers that need shared scoped
     * instances must keep and reuse the returned object.
     */
    public static QStreetComponent ixmeRelComponent(Context context) {
        return DaggerQStreetComponent.builder()
                .networkModule(new NetworkModule())
                .qStreetModule(new QStreetModule(context))
                .build();
    }

}
