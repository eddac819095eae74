/*
 * Wraps NetworkModule.provideAuthApiServices as a Dagger Factory. The constructor stores the
 * module and a Retrofit provider, and every get() asks the provider for a Retrofit and hands it to
 * that module method.
 */
package org.ixmerel.android.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.AuthApiServices;

import retrofit.Retrofit;

public final class NetworkModule_ProvideAuthApiServicesFactory
        implements Factory<AuthApiServices> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideAuthApiServicesFactory(NetworkModule module,
                                                       Provider<Retrofit> retrofitProvider) {
        // These checks run only with assertions enabled; otherwise null arguments are stored and
        // fail later in get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AuthApiServices get() {
        AuthApiServices result = module.provideAuthApiServices(retrofitProvider.get());
        // A null from the module becomes a NullPointerException here rather than reaching the
        // injection site.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<AuthApiServices> create(NetworkModule module,
                                                  Provider<Retrofit> retrofitProvider) {
        return new NetworkModule_ProvideAuthApiServicesFactory(module, retrofitProvider);
    }
}
