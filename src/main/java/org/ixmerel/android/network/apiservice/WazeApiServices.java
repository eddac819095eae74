/*
 * Retrofit interface for traffic alerts, used in two steps. getURL reads a descriptor from a fixed
 * feed address. getAlert fetches whatever full address it is given at call time, so a URL obtained
 * at runtime can be fetched. The string constants are shared values whose text equals their own
 * names.
 */
package org.ixmerel.android.network.apiservice;

import java.util.List;

import org.ixmerel.android.model.transportation.waze.WazeDao;
import org.ixmerel.android.model.transportation.waze.WazeURLDao;

import retrofit.http.GET;
import retrofit.http.Url;

import rx.Observable;

public interface WazeApiServices {
    /**
     * The explicit public static final modifiers are redundant in an interface. Each value is the
     * same text as its constant name, e.g. ACCIDENT_MINOR is "ACCIDENT_MINOR".
     */
    public static final String JAM = "JAM";
    public static final String JAM_STAND_STILL_TRAFFIC = "JAM_STAND_STILL_TRAFFIC";
    public static final String JAM_HEAVY_TRAFFIC = "JAM_HEAVY_TRAFFIC";
    public static final String JAM_MODERATE_TRAFFIC = "JAM_MODERATE_TRAFFIC";
    public static final String WEATHERHAZARD = "WEATHERHAZARD";
    public static final String HAZARD_ON_SHOULDER_CAR_STOPPED = "HAZARD_ON_SHOULDER_CAR_STOPPED";
    public static final String HAZARD_ON_ROAD_CONSTRUCTION = "HAZARD_ON_ROAD_CONSTRUCTION";
    public static final String HAZARD_ON_ROAD_OBJECT = "HAZARD_ON_ROAD_OBJECT";
    public static final String HAZARD_ON_ROAD_POT_HOLE = "HAZARD_ON_ROAD_POT_HOLE";
    public static final String HAZARD_ON_ROAD_ROAD_KILL = "HAZARD_ON_ROAD_ROAD_KILL";
    public static final String ACCIDENT = "ACCIDENT";
    public static final String ACCIDENT_MAJOR = "ACCIDENT_MAJOR";
    public static final String ACCIDENT_MINOR = "ACCIDENT_MINOR";
    public static final String ROAD_CLOSED_EVENT = "ROAD_CLOSED_EVENT";
    public static final String ROAD_CLOSED_CONSTRUCTION = "ROAD_CLOSED_CONSTRUCTION";
    public static final String ROAD_CLOSED = "ROAD_CLOSED";
    public static final String POLICE = "POLICE";
    public static final String CHIT_CHAT = "CHIT_CHAT";

    @GET
    Observable<ApiResponse<List<WazeDao>>> getAlert(@Url String url);

    @GET("http://feeds.traffic-data.example/feeder/last.json")
    Observable<WazeURLDao> getURL();
}
