/*
 * Describes one Retrofit GET request to directions/json, relative to the Retrofit base URL, whose
 * response body is converted to a Direction. Each method argument becomes the query parameter
 * named in its annotation.
 */
package com.akexorcist.googledirection.network;

import com.akexorcist.googledirection.model.Direction;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface DirectionAndPlaceService {
    /**
     * Because alternativesDirection is a primitive, every request carries an alternatives value of
     * true or false.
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
