/*
 * Retrofit interface that fetches the CCTV list near a coordinate, sent as lat and lng query
 * values, as an RxJava Observable from an absolute URL.
 */
package org.ixmerel.android.network.apiservice;

import java.util.List;

import org.ixmerel.android.model.CCTV;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface CCTVApiServices {
    @GET("http://feeds.traffic-data.example/cctv/last.php")
    Observable<List<CCTV>> getListCCTV(@Query("lat") double lat,
                                            @Query("lng") double lng);
}
