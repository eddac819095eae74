package org.ixmerel.android.rx;

import android.location.Location;

import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.ixmerel.android.model.places.Geometry;
import org.ixmerel.android.model.places.PlaceResult;
import org.ixmerel.android.network.NetworkModule;

/**
 * A blocking client of the Places web API: place suggestions for typed text, and the location of
 * a chosen place. Call it off the main thread; failures are thrown.
 */
public class PlaceAPI {

    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String API_KEY = "YOUR_PLACES_API_KEY";

    /**
     * Suggestions are biased to this many metres around the given location.
     */
    private static final int RADIUS = 50000;

    /**
     * Its own client: the app's one adds session parameters, and its key would replace API_KEY.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Gson sGson = new Gson();

    /**
     * location may be null, and then the suggestions are not biased to a place.
     */
    public List<PlaceResult> autocomplete(String input, Location location) throws IOException {
        HttpUrl.Builder url = HttpUrl.parse(PLACES_API_BASE + "/autocomplete/json").newBuilder()
                .addQueryParameter("input", input);
        if (location != null) {
            url.addQueryParameter("location", location.getLatitude() + "," + location.getLongitude())
                    .addQueryParameter("radius", String.valueOf(RADIUS));
        }
        url.addQueryParameter("key", API_KEY);
        return get(url.build(), AutocompleteResponse.class).predictions;
    }

    public Geometry getPlaceDetail(String placeId) throws IOException {
        HttpUrl url = HttpUrl.parse(PLACES_API_BASE + "/details/json").newBuilder()
                .addQueryParameter("placeid", placeId)
                .addQueryParameter("key", API_KEY)
                .build();
        DetailResponse response = get(url, DetailResponse.class);
        if (response.result == null)
            throw new IOException("Place detail " + placeId + ": " + response.status);
        return response.result.geometry;
    }

    private static <T> T get(HttpUrl url, Class<T> responseClass) throws IOException {
        Request request = new Request.Builder().url(NetworkModule.route(url)).build();
        Response response = sClient.newCall(request).execute();
        if (!response.isSuccessful())
            throw new IOException("HTTP " + response.code() + " for " + url);
        return sGson.fromJson(response.body().string(), responseClass);
    }

    private static class AutocompleteResponse {
        List<PlaceResult> predictions;
        String status;
    }

    private static class DetailResponse {
        Result result;
        String status;
    }

    private static class Result {
        Geometry geometry;
    }
}
