/*
 * Dagger Factory for WazeApiServices that forwards each get() to
 * NetworkModule.provideWazeApiServices with a Retrofit from the held provider.
 */
package org.ixmerel.android.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.WazeApiServices;

import retrofit.Retrofit;

public final class NetworkModule_ProvideWazeApiServicesFactory
        implements Factory<WazeApiServices> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideWazeApiServicesFactory(NetworkModule module,
                                                       Provider<Retrofit> retrofitProvider) {
        // The argument checks rely on Java assertions and are skipped when those are disabled.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WazeApiServices get() {
        WazeApiServices result = module.provideWazeApiServices(retrofitProvider.get());
        // Null is never handed back to callers; a null from the module throws NullPointerException
        // instead.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<WazeApiServices> create(NetworkModule module,
                                                  Provider<Retrofit> retrofitProvider) {
        // Equivalent to the constructor; callers can hold the result as a plain Factory.
        return new NetworkModule_ProvideWazeApiServicesFactory(module, retrofitProvider);
    }
}
