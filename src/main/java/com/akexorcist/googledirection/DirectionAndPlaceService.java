/*
 * Declares a Retrofit endpoint that issues a GET to directions/json under the client's base URL
 * and turns the JSON reply into a Direction. Each argument is sent as the query parameter named in
 * its annotation.
 */
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface DirectionAndPlaceService {
    /**
     * The alternatives parameter is a primitive boolean, so it is always sent, as true or false,
     * unlike the String parameters.
     */
    @GET("directions/json")
    Call<Direction> getDirection(
            @Query("origin")
                    String origin,
            @Query("destination")
                    String destination,
            @Query("mode")
                    String mode,
            @Query("language")
                    String language,
            @Query("units")
                    String units,
            @Query("avoid")
                    String avoid,
            @Query("transit_mode")
                    String transitMode,
            @Query("alternatives")
                    boolean alternativesDirection,
            @Query("key")
                    String apiKey
    );
}
