package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.route.GotoAct;
import org.ixmerel.android.activities.route.RouteAct;
import org.ixmerel.android.model.places.PlaceResult;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RouteMapTest {
    @Rule public final ExternalResource server = Host.server(true);
    private final List<ActivityController<? extends Activity>> mScreens = new ArrayList<>();

    @After
    public void tearDown() {
        for (int i = mScreens.size() - 1; i >= 0; i--) mScreens.get(i).pause().stop().destroy();
    }

    private static boolean near(LatLng a, LatLng b) {
        return Math.abs(a.latitude - b.latitude) < 2e-5 && Math.abs(a.longitude - b.longitude) < 2e-5;
    }

    /** The polyline drawn from one point to the other, or null. */
    private static Polyline line(GoogleMap map, LatLng from, LatLng to) {
        for (Polyline line : map.getPolylines()) {
            List<LatLng> points = line.getPoints();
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
        Host.feed(-6.1950, 106.8230);
        Host.await(() -> Launcher.screen(route).contains("ETA"));
        route.findViewById(R.id.btnDone).performClick();
        Activity maps = Host.start(mScreens, Launcher.next(3000)).get();
        GoogleMap map = ((MapFragment) maps.getFragmentManager().findFragmentById(R.id.map)).getMap();

        // Tosari, Bundaran HI, Sarinah, Bank Indonesia, Monas, Harmoni, Juanda, Pasar Baru, joined in order.
        List<Marker> haltes = map.getMarkers();
        assertEquals(8, haltes.size());
        for (int i = 1; i < haltes.size(); i++) {
            assertEquals(Color.RED, line(map, haltes.get(i - 1).getPosition(), haltes.get(i).getPosition()).getColor());
        }

        // With the first fix, the fetched legs: from the rider to the first halte, from the last to the place.
        Host.await(() -> line(map, new LatLng(-6.1950, 106.8230), haltes.get(0).getPosition()) != null
                && line(map, haltes.get(7).getPosition(), new LatLng(-6.1655, 106.8345)) != null);

        View panel = maps.findViewById(R.id.viewInfoMarker);
        assertEquals(View.GONE, panel.getVisibility());
        map.getOnMarkerClickListener().onMarkerClick(haltes.get(4));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Monas", ((TextView) maps.findViewById(R.id.txtBus)).getText().toString());
        assertEquals("Koridor 1 Blok M - Kota", ((TextView) maps.findViewById(R.id.txtAddress)).getText().toString());
    }
}
