/*
 * Retrofit interface for the main app features: condition reviews, profiles, friends, comments,
 * likes, notifications, stop details and route search. Each method returns an RxJava Observable
 * that runs its request on subscription. Relative paths resolve against the Retrofit instance's
 * base URL. getHalteEta uses an absolute URL on another host and so bypasses that base URL. Most
 * list calls take a limit, and several take a language value that is sent as a query parameter.
 */
package org.ixmerel.android.network.apiservice;

import java.util.List;

import org.ixmerel.android.model.BaseResponse;
import org.ixmerel.android.model.EditProfileParam;
import org.ixmerel.android.model.FollowParam;
import org.ixmerel.android.model.Friend;
import org.ixmerel.android.model.LikeCommentParam;
import org.ixmerel.android.model.Notification;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.model.RouteHistory;
import org.ixmerel.android.model.ShareComment;
import org.ixmerel.android.model.ShareCondition;
import org.ixmerel.android.model.halte.EtaTrans;
import org.ixmerel.android.model.halte.HalteDetail;
import org.ixmerel.android.model.halte.HalteResponse;
import org.ixmerel.android.model.places.route.RouteResult;
import org.ixmerel.android.model.report.ReportItem;
import org.ixmerel.android.model.search.TerminalHalte;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface QlueApiService {

    /**
     * The ShareCondition is serialized as the request body; PostConditionService calls this after
     * replacing an attached file path with Base64 text.
     */
    @POST("mobile_postReviewHalteTrans.php")
    Observable<BaseResponse> postReview(@Body ShareCondition shareCondition);

    @GET("mobile_user_profile.php")
    Observable<Profile> getUserProfile(@Query("fid") String friendId);

    @POST("mobile_update_user_profile.php")
    Observable<Profile> editProfile(@Body EditProfileParam param);

    @GET("mobile_list_share.php?lat=-6.110126&lng=106.892465&limit=0")
    Observable<List<ReportItem>> getReportList(@Query("lat") double lat,
                                               @Query("lng") double lng,
                                               @Query("limit") int limit,
                                               @Query("language") String language);

    /**
     * An absolute URL, so this request goes to the ETA host and not to the base URL.
     */
    @GET("http://eta.transit-api.example/mobile_eta_trans_v2.php")
    Observable<List<EtaTrans>> getHalteEta(@Query("HalteName") String haltename,
                                           @Query("nextCoridor") String nextCoridor);


    @GET("mobile_detail_calc_halte_trans.php")
    Observable<List<HalteDetail>> getHalteDetails(@Query("coridor") String coridor,
                                                  @Query("language") String language);

    @GET("mobile_announcement.php")
    Observable<ApiResponse<String>> getAnnountcement();

    @GET("mobile_notif.php")
    Observable<List<Notification>> getNotifications();

    @GET("mobile_check_halte_user_location.php?uid=YOUR_UID&key=YOUR_API_KEY")
    Observable<HalteResponse> getHalte(@Query("lat") String lat, @Query("lng") String lng);

    @GET("mobile_list_comment_direction.php")
    Observable<List<ShareComment>> getCommentList(@Query("coridor") String coridor,
                                                  @Query("value") String value,
                                                  @Query("limit") int limit,
                                                  @Query("language") String language);

    @GET("mobile_showRoute_v2.php?type=0")
    Observable<RouteResult> getRoute(@Query("latFrom") String fromLat,
                                     @Query("lngFrom") String fromLng,
                                     @Query("latTo") String destLat,
                                     @Query("lngTo") String destLng,
                                     @Query("address") String address,
                                     @Query("language") String language);

    @GET("mobile_showRoute_v2.php?type=1")
    Observable<RouteResult> getRouteWithoutAddress(@Query("latFrom") String fromLat,
                                                   @Query("lngFrom") String fromLng,
                                                   @Query("latTo") String destLat,
                                                   @Query("lngTo") String destLng,
                                                   @Query("language") String language);
    @GET("mobile_list_user_history_route.php")
    Observable<List<RouteHistory>> getRouteHistories(@Query("limit") int limit);

    @POST("mobile_actionFriend.php")
    Observable<BaseResponse> followUser(@Body FollowParam param);

    @POST("mobile_post_likers.php")
    Observable<BaseResponse> likeComment(@Body LikeCommentParam param);

    @GET("mobile_search_friends.php")
    Observable<List<Friend>> searchFriends(@Query("username") String username,
                                           @Query("limit") int limit);

    @GET("mobile_poi_search.php")
    Observable<List<TerminalHalte>> searchTerminal(@Query("search") String search,
                                                   @Query("type") String type,
                                                   @Query("limit") int limit,
                                                   @Query("lat") double lat,
                                                   @Query("lng") double lng);

}
