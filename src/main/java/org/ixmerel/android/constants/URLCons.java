/*
 * Endpoint addresses for the app's HTTP calls, kept as compile-time constants. Most are formed by
 * appending a script name to URL_BASE, so changing URL_BASE moves them all together. The CCTV,
 * busway and traffic feed endpoints are complete addresses on other hosts, some over plain http,
 * and must be changed one by one. Because the values are compile-time constants, callers embed the
 * text and must be recompiled after a change.
 */
package org.ixmerel.android.constants;

public final class URLCons {

    public static final String URL_BASE = "https://services.citystreet.example/street_app/";

    public static final String URL_USER_SIGNIN = URL_BASE + "mobile_signin.php";

    public static final String URL_TOKEN_SIGNIN = URL_BASE + "app_catalyst.php";

    public static final String URL_SHOW_NOTIF = URL_BASE + "mobile_showNotif.php";

    public static final String URL_UPDATE_PROVIENCE = URL_BASE + "mobile_update_provinsi.php";

    public static final String URL_DELETE_MESSAGE = URL_BASE + "mobile_delete_message.php";

    public static final String URL_USER_SIGNUP = URL_BASE + "mobile_signup.php";

    /**
     * This one is not built from URL_BASE and sits one directory above it, so editing URL_BASE
     * does not move it.
     */
    public static final String URL_FORGOT_PASSWORD = "https://services.citystreet.example/mobile_forgot_password.php";

    public static final String Q_URL_SEND_REGISTRATION = URL_BASE + "mobile_send_message.php";

    public static final String URL_POI_OTHERS = URL_BASE + "mobile_poi_others.php";

    public static final String URL_GET_REPORT_DATA = URL_BASE + "mobile_list_report.php";

    public static final String URL_HALTE_REPORTS = URL_BASE + "mobile_calc_halte_trans_v3.php";

    public static final String URL_MOBILE_TRANSPORTATION = URL_BASE + "mobile_poi.php";

    public static final String URL_NEAREST_CCTV = "http://feeds.trafficdata.example/cctv/last.php";

    public static final String URL_MOBILE_BUSWAY = "http://transit.citystreet.example/mobile_busway.php";

    public static final String URL_MOBILE_BUSWAY_BOUNDS = "http://transit.citystreet.example/mobile_busway_v2.php";

    public static final String URL_WAZE = "http://feeds.trafficdata.example/feeder/last.json";

    public static final String URL_REPORT_PHOTO = URL_BASE + "mobile_post_report.php";

}
