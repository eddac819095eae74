package org.ixmerel.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.model.AuthParams;
import org.ixmerel.android.network.NetworkModule;
import org.ixmerel.android.util.PasswordUtils;
import org.ixmerel.android.util.Preferences;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLocationManager;

/** What the device and its user do for a test: the local server, a signed-in session, a position. */
public class Host {
    public static final String USER = "rider_jkt";
    public static final String PASSWORD = "busway123";

    /** Starts a fresh local server and points the app at it. */
    public static LocalServer serve() {
        LocalServer server = LocalServer.start();
        System.setProperty(NetworkModule.SERVER, server.address());
        return server;
    }

    /** Takes the device offline: the app's requests go to a loopback port that nothing listens on. */
    public static void offline() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty(NetworkModule.SERVER, "127.0.0.1:" + free.getLocalPort());
        }
    }

    /** Points the app at a server that hands out catalysts, answers path with json (unless null) and fails the rest with 500. */
    public static MockWebServer failing(String path, String json) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/qlue_street/app_catalyst.php")) return new MockResponse().setBody("{\"catalyst\":\"c1\"}");
                if (path != null && request.getPath().startsWith(path)) return new MockResponse().setBody(json);
                return new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        System.setProperty(NetworkModule.SERVER, "127.0.0.1:" + server.getPort());
        return server;
    }

    /** Signs the seeded user in against the server and stores the session as the login screens do. */
    public static JsonObject signIn() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        OkHttpClient client = new OkHttpClient();
        String base = "http://" + System.getProperty(NetworkModule.SERVER);
        String catalyst = json(client, new Request.Builder().url(base + "/qlue_street/app_catalyst.php"))
                .get("catalyst").getAsString();
        AuthParams params = new AuthParams();
        params.setCatalyst(catalyst);
        params.setSource("Manual");
        params.setUsername(USER);
        params.setPwd(PasswordUtils.md5(PASSWORD));
        JsonObject profile = json(client, new Request.Builder().url(base + "/qlue_street/mobile_signin.php")
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params))))
                .getAsJsonObject("profile");
        Preferences.deactivePurge(app);
        Preferences.setSessionKey(app, profile.get("key").getAsString());
        Preferences.saveProfile(app, profile.toString());
        return profile;
    }

    private static JsonObject json(OkHttpClient client, Request.Builder request) throws IOException {
        return new Gson().fromJson(client.newCall(request.build()).execute().body().string(), JsonObject.class);
    }

    /** Grants location, turns it on and feeds a position through the framework's LocationManager. */
    public static void feed(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
        manager.setLocationEnabled(true);
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        manager.simulateLocation(location);
    }

    // Shared by the job tests: idles the main looper with its clock moving (frames lift layout barriers) until the condition holds.
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    // Shared by the job tests: the next activity the app starts, waited for as await does.
    public static Intent nextScreen() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the map menu of a new MainAct, taps the item and returns the screen it starts (menu jobs). */
    public static Intent fromMenu(int id) throws Exception {
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        // Views attach (and debounced clicks re-arm) only as the clock moves frames on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(id).performClick();
        return Launcher.next(3000);
    }

    /** What another phone or user does straight on the server: GET path, or POST body as JSON when given. */
    public static JsonObject api(String path, JsonObject body) throws IOException {
        Request.Builder request = new Request.Builder().url("http://" + System.getProperty(NetworkModule.SERVER) + path);
        if (body != null) request.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        return json(new OkHttpClient(), request);
    }

    // Shared by the job tests: a fresh local server for each test (the seeded user signed in when asked), stopped after it.
    public static ExternalResource server(boolean signIn) {
        return new ExternalResource() {
            private LocalServer mServer;

            @Override
            protected void before() throws Throwable {
                mServer = serve();
                if (signIn) signIn();
            }

            @Override
            protected void after() {
                mServer.stop();
            }
        };
    }

    // Shared by the route tests: builds the started screen as the system does and keeps it to be destroyed after the test.
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(List<? super ActivityController<? extends Activity>> screens, Intent intent) throws Exception {
        assertNotNull(intent);
        ShadowChoreographer.setPaused(true);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(screen);
        return screen;
    }
}
