/*
 * Checks the route map screen: a route planned by the test server is drawn as halte markers joined
 * by red polylines, and with the first location fix the screen fetches extra legs. A route arrives
 * either through GotoAct, RouteAct and its done button, or by passing a RouteResult fetched by
 * pasarBaru to RouteMapsAct.start via open. Every screen started through Host.start goes to
 * mScreens so tearDown can close them. A local HttpServer and a Geocoder shadow replace the
 * directions host and the geocoder in two of the tests.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.route.GotoAct;
import org.ixmerel.android.activities.route.RouteAct;
import org.ixmerel.android.model.places.PlaceResult;
import org.ixmerel.android.model.places.route.RouteResult;
import org.ixmerel.android.network.NetworkModule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RouteMapTest {
    @Rule public final ExternalResource server = Host.server(true);
    /**
     * Handed to every Host.start call, so tearDown can reach each controller after the test.
     */
    private final List<ActivityController<? extends Activity>> mScreens = new ArrayList<>();

    @After
    public void tearDown() {
        // Walks backwards so a screen is paused, stopped and destroyed before the one that opened
        // it.
        for (int i = mScreens.size() - 1; i >= 0; i--) mScreens.get(i).pause().stop().destroy();
    }

    private static boolean near(LatLng a, LatLng b) {
        // 2e-5 degrees is about 2 m of latitude; -6.19500 and -6.19501 differ by 1e-5 and count as
        // near.
        return Math.abs(a.latitude - b.latitude) < 2e-5 && Math.abs(a.longitude - b.longitude) < 2e-5;
    }

    /** The polyline drawn from one point to the other, or null. */
    private static Polyline line(GoogleMap map, LatLng from, LatLng to) {
        for (Polyline line : map.getPolylines()) {
            List<LatLng> points = line.getPoints();
            // Only the first and last points are compared, and in that direction: a line drawn
            // from `to` back to `from` does not match.
            if (near(points.get(0), from) && near(points.get(points.size() - 1), to)) return line;
        }
        return null;
    }

    @Test
    public void routeOnTheMap() throws Exception {
        // A pick in GotoAct.
        Activity go = Host.start(mScreens, new Intent(RuntimeEnvironment.getApplication(), GotoAct.class)).get();
        RouteAct.start(go, new Gson().fromJson(
                "{\"description\":\"Pasar Baru, Sawah Besar, Jakarta Pusat\",\"place_id\":\"pl-pasar-baru\"}", PlaceResult.class));
        Activity route = Host.start(mScreens, Launcher.next(3000)).get();
        // The fix lets RouteAct plan; the ETA text shows the plan has come back.
        Host.feed(-6.1950, 106.8230);
        Host.await(() -> Launcher.screen(route).contains("ETA"));
        route.findViewById(R.id.btnDone).performClick();
        Activity maps = Host.start(mScreens, Launcher.next(3000)).get();
        GoogleMap map = ((MapFragment) maps.getFragmentManager().findFragmentById(R.id.map)).getMap();

        // Tosari, Bundaran HI, Sarinah, Bank Indonesia, Monas, Harmoni, Juanda, Pasar Baru, joined in order.
        List<Marker> haltes = map.getMarkers();
        assertEquals(8, haltes.size());
        // Seven pairs for eight markers, each consecutive pair expected to be joined by a red
        // line.
        for (int i = 1; i < haltes.size(); i++) {
            assertEquals(Color.RED, line(map, haltes.get(i - 1).getPosition(), haltes.get(i).getPosition()).getColor());
        }

        // With the first fix, the fetched legs: from the rider to the first halte, from the last to the place.
        Host.await(() -> line(map, new LatLng(-6.1950, 106.8230), haltes.get(0).getPosition()) != null
                && line(map, haltes.get(7).getPosition(), new LatLng(-6.1655, 106.8345)) != null);

        View panel = maps.findViewById(R.id.viewInfoMarker);
        assertEquals(View.GONE, panel.getVisibility());
        // The listener is called directly, as a tap on a marker would call it; index 4 is Monas in
        // the order above.
        map.getOnMarkerClickListener().onMarkerClick(haltes.get(4));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Monas", ((TextView) maps.findViewById(R.id.txtBus)).getText().toString());
        assertEquals("Koridor 1 Blok M - Kota", ((TextView) maps.findViewById(R.id.txtAddress)).getText().toString());
    }

    /** The route to Pasar Baru as the server plans it from the rider's position. */
    private static RouteResult pasarBaru() {
        // toBlocking().first() waits for the API call's first result, so the route is ready before
        // any screen opens.
        return QStreetApp.getComponent().apiService().getRoute("-6.1950", "106.8230", "-6.1655", "106.8345",
                "Pasar Baru, Sawah Besar, Jakarta Pusat", "ind").toBlocking().first();
    }

    /** The route's map, opened from a screen of the app. */
    private Activity open(RouteResult route) throws Exception {
        // GotoAct is started only to give RouteMapsAct.start an activity to launch from; the map
        // is then built from the next intent.
        RouteMapsAct.start(Host.start(mScreens, new Intent(RuntimeEnvironment.getApplication(), GotoAct.class)).get(), route);
        return Host.start(mScreens, Launcher.next(3000)).get();
    }

    @Test
    public void theLegsAreAskedForByTransit() throws Exception {
        RouteResult route = pasarBaru();
        // The directions host: each request's mode is kept, and no route is given.
        List<String> modes = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is then read back for
        // NetworkModule.SERVER.
        HttpServer directions = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        directions.createContext("/", exchange -> {
            Matcher mode = Pattern.compile("(^|&)mode=(\\w+)").matcher(exchange.getRequestURI().getQuery());
            // A request without a mode parameter is recorded as null, so it still counts toward
            // the two expected requests.
            modes.add(mode.find() ? mode.group(2) : null);
            // A -1 length sends 404 with no body, so no leg is ever drawn.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        directions.start();
        System.setProperty(NetworkModule.SERVER, "127.0.0.1:" + directions.getAddress().getPort());
        try {
            open(route);
            Host.feed(-6.1950, 106.8230);
            // Two requests, one per leg, as in routeOnTheMap: the fix to the first halte and the
            // last halte to the place.
            Host.await(() -> modes.size() == 2);
        } finally {
            // Stopped in finally so the port is released even when the await times out.
            directions.stop(0);
        }
        assertEquals(Arrays.asList("transit", "transit"), modes);
    }

    @Test
    public void aRouteWithoutHaltesStaysOpenAtTheFirstFix() throws Exception {
        RouteResult route = pasarBaru();
        // Empties the halte list in place before the screen gets the route.
        route.getListRouteHalte().clear();
        Activity maps = open(route);
        GoogleMap map = ((MapFragment) maps.getFragmentManager().findFragmentById(R.id.map)).getMap();
        Host.feed(-6.1950, 106.8230);
        // The camera reaching the fix shows the screen has handled it.
        Host.await(() -> near(map.getCameraPosition().target, new LatLng(-6.1950, 106.8230)));
        // A further 500 ms of main-looper time lets anything the fix posted run before the markers
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(map.getMarkers().isEmpty());
    }

    /** The device's geocoder: one address for any position. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Jl. M.H. Thamrin, Menteng");
            return Arrays.asList(address);
        }
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void anAddressLookedUpLateStaysWithItsHalte() throws Exception {
        RouteResult route = pasarBaru();
        // Without a name, a tap on Tosari has to ask the geocoder for its address.
        route.getListRouteHalte().get(0).setLocationName(null);
        Activity maps = open(route);
        GoogleMap map = ((MapFragment) maps.getFragmentManager().findFragmentById(R.id.map)).getMap();
        Host.await(() -> map.getOnMarkerClickListener() != null);
        // The screen's private map from each marker to its halte, read by reflection.
        Map<Marker, RouteResult.ListRouteHalte> haltes = ReflectionHelpers.getField(maps, "mMarkerListRouteHalteHashMap");
        RouteResult.ListRouteHalte tosari = haltes.get(map.getMarkers().get(0));
        RouteResult.ListRouteHalte monas = haltes.get(map.getMarkers().get(4));

        // Tosari's address is looked up; Monas is tapped before the answer comes.
        map.getOnMarkerClickListener().onMarkerClick(map.getMarkers().get(0));
        map.getOnMarkerClickListener().onMarkerClick(map.getMarkers().get(4));
        // Ends as soon as Tosari's lookup is stored or Monas's name changes, so the asserts catch
        // a late answer written onto the halte shown last.
        Host.await(() -> tosari.getLocationName() != null || !"Koridor 1 Blok M - Kota".equals(monas.getLocationName()));
        assertEquals("Koridor 1 Blok M - Kota", monas.getLocationName());
        assertEquals("Koridor 1 Blok M - Kota", ((TextView) maps.findViewById(R.id.txtAddress)).getText().toString());
        assertEquals("Jl. M.H. Thamrin, Menteng", tosari.getLocationName());
    }
}
