// Stand-in for com.akexorcist.googledirection.request.DirectionRequest (Android-GoogleDirectionLibrary,
// not served by any registry). Collects the request options and runs one GET directions/json through
// DirectionAndPlaceService. Every request URL goes through NetworkModule.route, so a run with the
// qstreet.server property set asks the local server instead of the maps host.
package com.akexorcist.googledirection.request;

import com.akexorcist.googledirection.DirectionAndPlaceService;
import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.ixmerel.android.network.NetworkModule;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class DirectionRequest {

    private static final String BASE_URL = "https://maps.googleapis.com/maps/api/";

    private static DirectionAndPlaceService sService;

    private final String apiKey;
    private final LatLng origin;
    private final LatLng destination;
    private String transportMode;
    private String transitMode;
    private String unit;

    public DirectionRequest(String apiKey, LatLng origin, LatLng destination) {
        this.apiKey = apiKey;
        this.origin = origin;
        this.destination = destination;
    }

    /** Replaces the mode set before. */
    public DirectionRequest transportMode(String transportMode) {
        this.transportMode = transportMode;
        return this;
    }

    /** Adds a transit mode; several are sent joined with "|". */
    public DirectionRequest transitMode(String transitMode) {
        this.transitMode = this.transitMode == null ? transitMode : this.transitMode + "|" + transitMode;
        return this;
    }

    public DirectionRequest unit(String unit) {
        this.unit = unit;
        return this;
    }

    /**
     * Runs the request in the background. Retrofit on Android hands the callback to the main
     * thread; an HTTP error status arrives as a failure.
     */
    public void execute(DirectionCallback callback) {
        getService().getDirection(origin.latitude + "," + origin.longitude,
                destination.latitude + "," + destination.longitude,
                transportMode, null, unit, null, transitMode, false, apiKey)
                .enqueue(new Callback<Direction>() {
                    @Override
                    public void onResponse(Response<Direction> response, Retrofit retrofit) {
                        if (response.isSuccess()) {
                            callback.onDirectionSuccess(response.body());
                        } else {
                            callback.onDirectionFailure(new IOException(response.code() + " " + response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.onDirectionFailure(t);
                    }
                });
    }

    private static DirectionAndPlaceService getService() {
        if (sService == null) {
            OkHttpClient client = new OkHttpClient();
            client.interceptors().add(chain -> {
                Request request = chain.request();
                // The local server's HTTP parser refuses a bare "|" (the transit modes' separator) in
                // a request line; "%7C" reads the same to every server.
                String url = NetworkModule.route(request.httpUrl()).toString().replace("|", "%7C");
                return chain.proceed(request.newBuilder().url(url).build());
            });
            sService = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(DirectionAndPlaceService.class);
        }
        return sService;
    }
}
