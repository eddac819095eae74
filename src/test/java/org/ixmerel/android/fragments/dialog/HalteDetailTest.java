package org.ixmerel.android.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.lang.reflect.Field;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.maps.MapsTransportationFragment;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.network.NetworkModule;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Also the shared steps of this jobs, which all start on the main map near Harmoni. */
@RunWith(RobolectricTestRunner.class)
public class HalteDetailTest {
    @Rule public final ExternalResource server = Host.server(true);

    public static void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Host.await(() -> System.currentTimeMillis() > end);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A GET on the local server, as JSON. */
    public static JsonElement json(String path) throws Exception {
        Request request = new Request.Builder().url("http://" + System.getProperty(NetworkModule.SERVER) + path).build();
        return new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), JsonElement.class);
    }

    /** The main map with the device 63 m from Harmoni; a fix an earlier test left in the app is dropped first. */
    public static Activity openMain() throws Exception {
        Field manager = GMSLocationManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        Host.feed(-6.1660, 106.8210);
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        Host.feed(-6.1660, 106.8210);
        return main;
    }

    /** Taps the halte marker at a stop's position: the dialog, once filled. */
    public static HalteDetailDialog openHalte(Activity main, double lat, double lng) throws Exception {
        GoogleMap map = ((MapsTransportationFragment) main.getFragmentManager().findFragmentById(R.id.lyContainer)).getGoogleMap();
        Marker[] halte = new Marker[1];
        Host.await(() -> {
            for (Marker m : map.getMarkers()) if (m.getPosition().equals(new LatLng(lat, lng))) halte[0] = m;
            return halte[0] != null;
        });
        map.getOnMarkerClickListener().onMarkerClick(halte[0]);
        return shown(main, null);
    }

    private static HalteDetailDialog shown(Activity main, HalteDetailDialog other) throws Exception {
        HalteDetailDialog[] d = new HalteDetailDialog[1];
        Host.await(() -> (d[0] = (HalteDetailDialog) main.getFragmentManager().findFragmentByTag("HalteDetailDialog")) != other
                && d[0].getDialog() != null && grid(d[0]).getChildCount() > 0 && eta(d[0]).length() > 0);
        return d[0];
    }

    public static RecyclerView grid(HalteDetailDialog dialog) {
        return (RecyclerView) dialog.getDialog().findViewById(R.id.lvContent);
    }

    private static String eta(HalteDetailDialog dialog) {
        return text(dialog.getDialog().findViewById(R.id.txtEta));
    }

    /** What the busway feed says now: the first bus heading to the stop, or the no-bus caption. */
    private static String eta(String stop) throws Exception {
        for (JsonElement bus : json("/mobile_busway.php").getAsJsonObject().getAsJsonArray("buswaytracking")) {
            JsonObject b = bus.getAsJsonObject();
            if (b.get("to_id").getAsString().equals(stop)) {
                return "ETA: " + Math.round(b.get("ETA").getAsDouble()) + " min (" + b.get("buscode").getAsString() + ")";
            }
        }
        return RuntimeEnvironment.getApplication().getString(R.string.no_bus_caption);
    }

    private static int count(String name) throws Exception {
        return json("/street/mobile_detail_calc_halte_trans.php?coridor=1-14").getAsJsonArray().get(0).getAsJsonObject().get(name).getAsInt();
    }

    @Test
    public void halteDetailFromTheMapMarker() throws Exception {
        Activity main = openMain();
        HalteDetailDialog harmoni = openHalte(main, -6.16560, 106.82060);
        assertEquals("Harmoni", text(harmoni.getDialog().findViewById(R.id.txtTitle)));
        assertEquals(eta("1-14"), eta(harmoni));
        // both directions of corridor 1, and those of corridors 2 and 3 that stop here
        RecyclerView grid = grid(harmoni);
        assertEquals(4, grid.getAdapter().getItemCount());
        View row = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("Penuh", text(row.findViewById(R.id.txtContent)));
        assertEquals("6", text(row.findViewById(R.id.btnDone)));

        row.findViewById(R.id.btnDone).performClick();
        Host.await(() -> text(row.findViewById(R.id.btnDone)).equals("7"));
        assertEquals(7, count("count_like"));
        row.findViewById(R.id.btnSubmit).performClick();
        Host.await(() -> text(row.findViewById(R.id.btnSubmit)).equals("2"));
        assertEquals("6", text(row.findViewById(R.id.btnDone)));
        assertEquals(2, count("count_unlike"));

        // a row of corridor 1 keeps this dialog; the row of corridor 2 opens that one's
        row.performClick();
        grid.getLayoutManager().findViewByPosition(2).performClick();
        HalteDetailDialog corridor2 = shown(main, harmoni);
        assertEquals("2-12", ((Halte) corridor2.getArguments().getParcelable("Halte")).getCoridor());
        assertNull(harmoni.getDialog());
        assertEquals(eta("2-12"), eta(corridor2));

        // Masjid Agung: the first bus of the day is on its way there
        corridor2.dismiss();
        assertEquals(eta("1-02"), eta(openHalte(main, -6.23550, 106.79890)));
    }
}
