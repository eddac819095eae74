/*
 * Supplies the QlueApiService by handing a Retrofit from retrofitProvider to
 * NetworkModule.provideQlueApiService on each get(), with no caching of its own. Its input type
 * matches what NetworkModule_ProvideRetrofitFactory produces, and that factory in turn takes an
 * OkHttpClient.
 */
package org.ixmerel.android.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixmerel.android.network.apiservice.QlueApiService;

import retrofit.Retrofit;

public final class NetworkModule_ProvideQlueApiServiceFactory
        implements Factory<QlueApiService> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideQlueApiServiceFactory(NetworkModule module,
                                                      Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public QlueApiService get() {
        // Retrofit is obtained first, so any failure in building it surfaces from this get()
        // before the module is called.
        QlueApiService result = module.provideQlueApiService(retrofitProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<QlueApiService> create(NetworkModule module,
                                                 Provider<Retrofit> retrofitProvider) {
        return new NetworkModule_ProvideQlueApiServiceFactory(module, retrofitProvider);
    }
}
