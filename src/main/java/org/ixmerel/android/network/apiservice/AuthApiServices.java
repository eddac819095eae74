/*
 * Retrofit interface for account calls. Each method returns an RxJava Observable that sends its
 * request only when subscribed. Every path here is an absolute URL, so these calls ignore the base
 * URL of the Retrofit instance that builds the interface. The two status-style replies use the
 * ApiResponse of the parent network package, not the one beside this file.
 */
package org.ixmerel.android.network.apiservice;

import org.ixmerel.android.model.AuthDao;
import org.ixmerel.android.model.AuthParams;
import org.ixmerel.android.model.AuthSocmed;
import org.ixmerel.android.model.RegistrantData;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface AuthApiServices {

    @POST("https://services.transit-api.example/qlue_street/mobile_signup.php")
    Observable<AuthDao> registerSocmed(@Body RegistrantData data);

    @POST("https://services.transit-api.example/qlue_street/mobile_signin.php")
    Observable<AuthDao> loginQlue(@Body AuthParams loginQlue);

    /**
     * This posts to the same sign-in script as loginQlue; only the body type differs, so the
     * serialized AuthSocmed fields are what set this request apart.
     */
    @POST("https://services.transit-api.example/qlue_street/mobile_signin.php")
    Observable<AuthDao> loginSocmed(@Body AuthSocmed loginSocmed);

    @GET("https://services.transit-api.example/qlue_street/app_catalyst.php")
    Observable<org.ixmerel.android.network.ApiResponse<String>> getCatalystToken();

    @POST("https://services.transit-api.example/mobile_forgot_password.php")
    Observable<org.ixmerel.android.network.ApiResponse<String>> forgotPassword(
            @Query("email") String email);
}
