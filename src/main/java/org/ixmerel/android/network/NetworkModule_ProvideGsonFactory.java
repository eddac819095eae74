/*
 * Wraps NetworkModule.provideGson as a Dagger Factory. Each get() asks the module again, caches
 * nothing, and turns a null result into a NullPointerException.
 */
package org.ixmerel.android.network;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class NetworkModule_ProvideGsonFactory
        implements Factory<Gson> {
    private final NetworkModule module;

    public NetworkModule_ProvideGsonFactory(NetworkModule module) {
        // Assert statements only run when assertions are enabled, so otherwise this does not stop
        // a null module.
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        Gson result = module.provideGson();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<Gson> create(NetworkModule module) {
        return new NetworkModule_ProvideGsonFactory(module);
    }
}
