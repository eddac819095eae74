/*
 * Retrofit interface that fetches stops near a coordinate. The list comes back inside the generic
 * ApiResponse with T as List<Halte>, so getListHalte returns the list directly.
 */
package org.ixmerel.android.network.apiservice;

import java.util.List;

import org.ixmerel.android.model.halte.Halte;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface HalteReportApiServices {
    @GET("http://services.transit-api.example/qlue_street/mobile_calc_halte_trans_v3.php")
    Observable<ApiResponse<List<Halte>>> getListHalteReport(@Query("lat") double lat,
                                                            @Query("lng") double lng);
}
