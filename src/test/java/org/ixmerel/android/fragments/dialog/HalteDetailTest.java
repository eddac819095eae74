package org.ixmerel.android.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.maps.MapsTransportationFragment;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.network.NetworkModule;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HalteDetailTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.serve();
        Host.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper and its clock (frames come only as it moves) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; !condition.call(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The main map with the device near Harmoni; a fix left by an earlier test is forgotten first. */
    public static Activity openMain() throws Exception {
        Field manager = GMSLocationManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        Host.feed(-6.1660, 106.8210);
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        Host.feed(-6.1660, 106.8210);
        return main;
    }

    /** Taps the halte marker at a stop's position; the dialog once its grid is filled. */
    public static HalteDetailDialog openHalte(Activity main, double lat, double lng) throws Exception {
        GoogleMap map = ((MapsTransportationFragment) main.getFragmentManager().findFragmentById(R.id.lyContainer)).getGoogleMap();
        Marker[] halte = new Marker[1];
        await(() -> {
            for (Marker m : map.getMarkers()) if (m.getPosition().equals(new LatLng(lat, lng))) halte[0] = m;
            return halte[0] != null;
        });
        map.getOnMarkerClickListener().onMarkerClick(halte[0]);
        return shown(main, null);
    }

    private static HalteDetailDialog shown(Activity main, HalteDetailDialog other) throws Exception {
        HalteDetailDialog[] dialog = new HalteDetailDialog[1];
        await(() -> {
            dialog[0] = (HalteDetailDialog) main.getFragmentManager().findFragmentByTag("HalteDetailDialog");
            return dialog[0] != null && dialog[0] != other && dialog[0].getDialog() != null
                    && grid(dialog[0]).getChildCount() > 0 && text(dialog[0].getDialog().findViewById(R.id.txtEta)).length() > 0;
        });
        return dialog[0];
    }

    private static RecyclerView grid(HalteDetailDialog dialog) {
        return (RecyclerView) dialog.getDialog().findViewById(R.id.lvContent);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private JsonElement get(String path) throws Exception {
        String url = "http://" + System.getProperty(NetworkModule.SERVER) + path;
        return new Gson().fromJson(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string(), JsonElement.class);
    }

    /** What the busway feed says now: the first bus heading to the stop, or the no-bus caption. */
    private String eta(String stop) throws Exception {
        for (JsonElement bus : get("/mobile_busway.php").getAsJsonObject().getAsJsonArray("buswaytracking")) {
            JsonObject b = bus.getAsJsonObject();
            if (b.get("to_id").getAsString().equals(stop)) {
                return "ETA: " + Math.round(b.get("ETA").getAsDouble()) + " min (" + b.get("buscode").getAsString() + ")";
            }
        }
        return RuntimeEnvironment.getApplication().getString(R.string.no_bus_caption);
    }

    private JsonObject detail(String stop, int row) throws Exception {
        return ((JsonArray) get("/street/mobile_detail_calc_halte_trans.php?coridor=" + stop)).get(row).getAsJsonObject();
    }

    @Test
    public void halteDetailFromTheMapMarker() throws Exception {
        Activity main = openMain();
        HalteDetailDialog harmoni = openHalte(main, -6.16560, 106.82060);
        assertEquals("Harmoni", text(harmoni.getDialog().findViewById(R.id.txtTitle)));
        assertEquals(eta("1-14"), text(harmoni.getDialog().findViewById(R.id.txtEta)));
        // both directions of corridor 1, the one of corridor 2 and of corridor 3 that stop here
        RecyclerView grid = grid(harmoni);
        assertEquals(4, grid.getAdapter().getItemCount());
        View row = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("Penuh", text(row.findViewById(R.id.txtContent)));
        assertEquals("6", text(row.findViewById(R.id.btnDone)));

        row.findViewById(R.id.btnDone).performClick();
        await(() -> text(row.findViewById(R.id.btnDone)).equals("7"));
        assertEquals(7, detail("1-14", 0).get("count_like").getAsInt());
        row.findViewById(R.id.btnSubmit).performClick();
        await(() -> text(row.findViewById(R.id.btnSubmit)).equals("2"));
        assertEquals("6", text(row.findViewById(R.id.btnDone)));
        assertEquals(2, detail("1-14", 0).get("count_unlike").getAsInt());

        // a row of corridor 1 keeps this dialog; the row of corridor 2 opens that one's
        row.performClick();
        grid.getLayoutManager().findViewByPosition(2).performClick();
        HalteDetailDialog corridor2 = shown(main, harmoni);
        assertEquals("2-12", ((Halte) corridor2.getArguments().getParcelable("Halte")).getCoridor());
        assertEquals(null, harmoni.getDialog());
        assertEquals(eta("2-12"), text(corridor2.getDialog().findViewById(R.id.txtEta)));

        // Masjid Agung: the first bus of the day is on its way there
        corridor2.dismiss();
        HalteDetailDialog masjidAgung = openHalte(main, -6.23550, 106.79890);
        assertEquals(eta("1-02"), text(masjidAgung.getDialog().findViewById(R.id.txtEta)));
    }
}
