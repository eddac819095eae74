/*
 * Retrofit interface for transport data. getTransportationPOI lists points of interest of one type
 * near a coordinate. getBuswayTracking fetches live busway positions wrapped in the generic
 * ApiResponse. Both use absolute URLs, so they ignore the Retrofit base URL.
 */
package org.ixmerel.android.network.apiservice;

import java.util.List;

import org.ixmerel.android.model.transportation.TjDao;
import org.ixmerel.android.model.transportation.TransportationDao;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface TransportationApiServices {
    /**
     * Interface fields are implicitly public static final. getTransportationPOI takes its type as
     * a free String, so these or any other value can be sent.
     */
    String TYPE_TERMINAL = "terminal";
    String TYPE_HALTE = "haltebusway";
    String TYPE_BUSWAY = "busway";
    String TYPE_PELABUHAN = "pelabuhan";
    String TYPE_STATSIUN = "stasiun";
    String TYPE_WAZE = "waze";
    String TYPE_POM = "pom bensin";
    String TYPE_MUDIK = "mudik bareng";

    @GET("http://services.transit-api.example/qlue_street/mobile_poi.php")
    Observable<List<TransportationDao>> getTransportationPOI(@Query("type") String type,
                                                             @Query("lat") double lat,
                                                             @Query("lng") double lng);

    @GET("http://eta.transit-api.example/mobile_busway.php")
    Observable<ApiResponse<List<TjDao>>> getBuswayTracking();
}
