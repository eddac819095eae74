/*
 * Factory that lets Dagger obtain TransportationApiServices. It holds NetworkModule and a Retrofit
 * provider, and get() combines them by calling provideTransportationApiServices.
 */
package org.ixmerel.android.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.TransportationApiServices;

import retrofit.Retrofit;

public final class NetworkModule_ProvideTransportationApiServicesFactory
        implements Factory<TransportationApiServices> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideTransportationApiServicesFactory(NetworkModule module,
                                                                 Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TransportationApiServices get() {
        // The Retrofit is requested from the provider on every call, so the returned service
        // depends on what that provider yields each time; this class stores no result.
        TransportationApiServices result = module.provideTransportationApiServices(
                retrofitProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<TransportationApiServices> create(NetworkModule module,
                                                            Provider<Retrofit> retrofitProvider) {
        // create returns the same object the public constructor would build, typed as Factory.
        return new NetworkModule_ProvideTransportationApiServicesFactory(module, retrofitProvider);
    }
}
