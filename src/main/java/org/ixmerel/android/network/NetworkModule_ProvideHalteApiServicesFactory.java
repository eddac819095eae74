/*
 * Supplies HalteReportApiServices for Dagger by delegating each get() to
 * NetworkModule.provideHalteApiServices with a Retrofit drawn from the stored provider.
 */
package org.ixmerel.android.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.HalteReportApiServices;

import retrofit.Retrofit;

public final class NetworkModule_ProvideHalteApiServicesFactory
        implements Factory<HalteReportApiServices> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideHalteApiServicesFactory(NetworkModule module,
                                                        Provider<Retrofit> retrofitProvider) {
        // These are plain assert statements, so a null module or provider is caught only when the
        // runtime has assertions turned on.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public HalteReportApiServices get() {
        HalteReportApiServices result = module.provideHalteApiServices(retrofitProvider.get());
        // The module method is not marked @Nullable, so a null result is turned into a
        // NullPointerException with an explanatory message.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<HalteReportApiServices> create(NetworkModule module,
                                                          Provider<Retrofit> retrofitProvider) {
        return new NetworkModule_ProvideHalteApiServicesFactory(module, retrofitProvider);
    }
}
