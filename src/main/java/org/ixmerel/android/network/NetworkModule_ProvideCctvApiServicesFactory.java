/*
 * Adapts NetworkModule.provideCctvApiServices to Dagger's Factory interface, pairing the module
 * with a Provider<Retrofit> captured at construction.
 */
package org.ixmerel.android.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.CCTVApiServices;

import retrofit.Retrofit;

public final class NetworkModule_ProvideCctvApiServicesFactory
        implements Factory<CCTVApiServices> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideCctvApiServicesFactory(NetworkModule module,
                                                       Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CCTVApiServices get() {
        // Nothing is cached in this class: each call takes a Retrofit from the provider and runs
        // the module method again.
        CCTVApiServices result = module.provideCctvApiServices(retrofitProvider.get());
        // Rejecting null enforces that the provider method is not @Nullable.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<CCTVApiServices> create(NetworkModule module,
                                                  Provider<Retrofit> retrofitProvider) {
        // Static creation path, equivalent to calling the constructor directly.
        return new NetworkModule_ProvideCctvApiServicesFactory(module, retrofitProvider);
    }
}
