/*
 * Dagger module that builds the app's HTTP stack once per @PerApp scope. A configured OkHttpClient
 * feeds a Retrofit with a fixed base URL, and that Retrofit creates each API service interface.
 * Every request passes through an interceptor that adds client query parameters and, when a uid is
 * stored, switches to HTTPS and adds the session credentials. Last, route can redirect the request
 * to a host:port named by a system property.
 */
package org.ixmerel.android.network;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import org.ixmerel.android.dagger.PerApp;
import org.ixmerel.android.network.apiservice.AuthApiServices;
import org.ixmerel.android.network.apiservice.CCTVApiServices;
import org.ixmerel.android.network.apiservice.HalteReportApiServices;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.network.apiservice.TransportationApiServices;
import org.ixmerel.android.network.apiservice.WazeApiServices;
import org.ixmerel.android.util.Preferences;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

@dagger.Module
public class NetworkModule {

    /** System property naming this machine's replacement server as host:port; unset, the URLs stay. */
    public static final String SERVER = "qstreet.server";

    /**
     * Keeps path and query but swaps scheme, host and port when the property is set: with
     * qstreet.server set to host1:8080, an https request for /street/a?uid=7 becomes an http
     * request to host1 on port 8080 with the same path and query, and a value without a port gets
     * port 80.
     */
    public static HttpUrl route(HttpUrl url) {
        String server = System.getProperty(SERVER);
        if (TextUtils.isEmpty(server)) return url;
        HttpUrl local = HttpUrl.parse("http://" + server + "/");
        return url.newBuilder().scheme("http").host(local.host()).port(local.port()).build();
    }

    @Provides
    @PerApp
    Gson provideGson() {
        // Retrofit below builds its converter with GsonConverterFactory.create(), which makes its
        // own Gson, so this instance is what other injectees receive rather than what parses
        // responses.
        return new Gson();
    }

    @Provides
    @PerApp
    Retrofit provideRetrofit(OkHttpClient okHttpClient){
        // Responses are parsed by Gson, and the RxJava call adapter lets service methods return
        // Observables.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("http://services.transitapp.example/street/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @PerApp
    OkHttpClient provideOkHttpClient(Context context) {
        // Initialize OkHttpClient
        OkHttpClient okClient = new OkHttpClient();
        // Connecting, reading and writing each time out after 60 seconds.
        okClient.setConnectTimeout(60L, TimeUnit.SECONDS);
        okClient.setReadTimeout(60L, TimeUnit.SECONDS);
        okClient.setWriteTimeout(60L, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Stetho sits among the network interceptors, so it sees the request after the rewrite
        // below. The logging interceptor is an application interceptor added before the rewrite,
        // so BASIC logs show the URL without the added parameters or rerouting.
        okClient.networkInterceptors().add(new StethoInterceptor());
        okClient.interceptors().add(interceptor);

        // Appends client info and, when logged in, the session credentials to every request; a request
        // that carries them goes over HTTPS
        okClient.interceptors().add(chain -> {
            HttpUrl httpUrl = HttpUrl.parse(chain.request().urlString());
            HttpUrl.Builder builder = httpUrl.newBuilder()
                    .addQueryParameter("media", "android")
                    .addQueryParameter("version", "1.3.0");

            String uid = Preferences.uid(context);
            if (!TextUtils.isEmpty(uid)){
                // setQueryParameter replaces any uid already on the URL instead of adding a second
                // one, and the scheme switches to https only on this branch.
                builder.scheme("https").setQueryParameter("uid", uid);

                builder.setQueryParameter("key", Preferences.sessionKey(context));
            }

            // route runs last, so when the system property is set its http scheme overrides the
            // https chosen above.
            httpUrl = route(builder.build());
            Request request = chain.request().newBuilder()
                    .url(httpUrl)
                    .build();

            return chain.proceed(request);
        });

        return okClient;
    }

    @Provides
    @PerApp
    TransportationApiServices provideTransportationApiServices(Retrofit retrofit){
        return retrofit.create(TransportationApiServices.class);
    }

    @Provides
    @PerApp
    WazeApiServices provideWazeApiServices(Retrofit retrofit){
        return retrofit.create(WazeApiServices.class);
    }

    @Provides
    @PerApp
    AuthApiServices provideAuthApiServices(Retrofit retrofit){
        return retrofit.create(AuthApiServices.class);
    }

    @Provides
    @PerApp
    CCTVApiServices provideCctvApiServices(Retrofit retrofit){
        return retrofit.create(CCTVApiServices.class);
    }

    @Provides
    @PerApp
    HalteReportApiServices provideHalteApiServices(Retrofit retrofit){
        return retrofit.create(HalteReportApiServices.class);
    }

    @Provides
    @PerApp
    QlueApiService provideQlueApiService(Retrofit retrofit){
        return retrofit.create(QlueApiService.class);
    }
}
