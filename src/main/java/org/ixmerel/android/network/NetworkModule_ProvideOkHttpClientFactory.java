/*
 * Supplies an OkHttpClient by passing the Context from contextProvider to
 * NetworkModule.provideOkHttpClient. Nothing is cached, so each get() goes through the module
 * again, and a null client throws NullPointerException.
 */
package org.ixmerel.android.network;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkModule_ProvideOkHttpClientFactory
        implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
                                                    Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public OkHttpClient get() {
        // The Context is fetched on every call rather than in the constructor, so the module
        // always receives what the provider yields at that moment.
        OkHttpClient result = module.provideOkHttpClient(contextProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<OkHttpClient> create(NetworkModule module,
                                               Provider<Context> contextProvider) {
        return new NetworkModule_ProvideOkHttpClientFactory(module, contextProvider);
    }
}
