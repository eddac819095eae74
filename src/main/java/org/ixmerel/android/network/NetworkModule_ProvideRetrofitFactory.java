/*
 * Supplies a Retrofit by passing the OkHttpClient from okHttpClientProvider to
 * NetworkModule.provideRetrofit each time get() is called. A null result throws
 * NullPointerException instead of reaching the injected code.
 */
package org.ixmerel.android.network;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory
        implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
                                                Provider<OkHttpClient> okHttpClientProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        // The client provider is queried on every call, so whether Retrofit instances share one
        // client depends on how that provider is scoped.
        Retrofit result = module.provideRetrofit(okHttpClientProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<Retrofit> create(NetworkModule module,
                                           Provider<OkHttpClient> okHttpClientProvider) {
        return new NetworkModule_ProvideRetrofitFactory(module, okHttpClientProvider);
    }
}
