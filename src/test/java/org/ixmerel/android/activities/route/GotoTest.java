/*
 * Robolectric tests of the go-to screen, run against the local server. They cover place
 * suggestions from typed text, and the route screen opened from a picked place with its legs and
 * totals. They also cover failure paths with the server offline. Host.start records every
 * controller it builds in mScreens, so tearDown can end the screens newest first. A local await
 * steps the main looper's clock and wall time together in 50 ms slices.
 */
package org.ixmerel.android.activities.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.model.RouteHistory;
import org.ixmerel.android.model.places.PlaceResult;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GotoTest {
    @Rule public final ExternalResource server = Host.server(true);
    /**
     * Host.start adds each controller it creates here, and tearDown is the one place they are
     * ended.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @After
    public void tearDown() {
        // Walks the list in reverse, so the last-started screen is ended before the screens under
        // it.
        for (int i = mScreens.size() - 1; i >= 0; i--) mScreens.get(i).pause().stop().destroy();
    }

    /** Lets the main looper and its clock run (frames included) until the condition holds. */
    private static boolean await(long millis, BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the looper for 50 ms of its clock, then sleeps 50 ms of real time, so
        // posted work and background threads both advance. It stops as soon as the condition holds
        // or the wall clock passes millis. For example, await(1500, () -> false) always runs about
        // 1.5 s and returns false, which makes it a fixed pause.
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more, so a condition that became true right at the deadline still counts.
        return condition.getAsBoolean();
    }

    @Test
    public void goToAPlace() throws Exception {
        Activity main = Host.start(mScreens, new Intent(RuntimeEnvironment.getApplication(), MainAct.class)).get();
        Host.feed(-6.1950, 106.8230);
        main.findViewById(R.id.menu_goto).performClick();
        Activity go = Host.start(mScreens, Launcher.next(3000)).get();
        AutoCompleteTextView input = go.findViewById(R.id.inpContent);
        ListAdapter suggestions = input.getAdapter();
        // A fixed pause, since the condition is never true, letting the screen settle before
        // typing.
        await(1500, () -> false);

        // One letter asks nothing, though nearly every place holds a "j".
        input.setText("j");
        // Waits long enough for a request to return if one letter had triggered one.
        await(2500, () -> false);
        assertEquals(0, suggestions.getCount());

        // The places of West Jakarta, the nearest to the rider first.
        input.setText("jakarta barat");
        Host.await(() -> suggestions.getCount() == 3);
        PlaceResult place = (PlaceResult) suggestions.getItem(0);
        assertEquals("Mal Taman Anggrek, Jl. Letjen S. Parman, Jakarta Barat", place.getDescription());

        // Calls the listener directly with position 0, standing for a tap on the first suggestion;
        // the views and id are not used.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Activity route = Host.start(mScreens, Launcher.next(3000)).get();
        assertEquals(RouteAct.class, route.getClass());
        Host.await(() -> Launcher.screen(route).contains("ETA"));
        // The walk to the first halte, the busway fare once, the transfer, the ride on and the totals.
        String screen = Launcher.screen(route);
        // Each block is a run of lines from Launcher.screen's text dump. The fares add up to the
        // total: Rp. 0 for the walk, plus Rp. 3.500 for the busway, plus the lower Rp. 10.000 of
        // the last leg, gives Rp. 13.500.
        for (String shown : new String[] {"  200 m\n  Est. Rp. 0\n  12 cal\n", "  Tosari\n  Rp. 3.500\n  Bundaran HI\n",
                "  Harmoni\n  Transfer here\n  RS Sumber Waras\n  Grogol\n", "  Go with gojek\n  1334 m\n  Est.\nRp. 10.000-15.000\n",
                "  Total : Est. Rp. 13.500\n  ETA: 30 minutes\n  Calories: 12 cal\n"}) {
            assertTrue(shown, screen.contains(shown));
        }

        // Planning the route stored a history entry, and it is at index 0 of the page asked with
        // 0.
        List<RouteHistory> history = QStreetApp.getComponent().apiService().getRouteHistories(0).toBlocking().first();
        assertEquals(place.getDescription(), history.get(0).getAddress());
    }

    @Test
    public void anUnreachableSearchLetsTheLoaderGo() throws Exception {
        Activity go = Host.start(mScreens, new Intent(RuntimeEnvironment.getApplication(), GotoAct.class)).get();
        // Goes offline only after the screen has started, so only the search request fails.
        Host.offline();
        ((AutoCompleteTextView) go.findViewById(R.id.inpContent)).setText("jakarta barat");
        await(3000, () -> false);
        // An alpha of 0 means the loader was faded out after the failed search.
        assertEquals(0f, go.findViewById(R.id.pbLoad).getAlpha(), 0f);
    }

    @Test
    public void aRouteThatCannotBeFetchedSaysSo() throws Exception {
        Activity go = Host.start(mScreens, new Intent(RuntimeEnvironment.getApplication(), GotoAct.class)).get();
        Host.feed(-6.1950, 106.8230);
        Host.offline();
        // From the history the route request fails; from a picked place, already the place's lookup.
        RouteHistory earlier = new RouteHistory();
        earlier.setLatTo("-6.1352");
        earlier.setLngTo("106.8133");
        earlier.setAddress("Kota Tua, Taman Sari, Jakarta Barat");
        // The two starts queue two intents, and the loop below takes them in order through
        // Launcher.next.
        RouteAct.start(go, earlier);
        RouteAct.start(go, new Gson().fromJson(
                "{\"description\":\"Pasar Baru, Sawah Besar, Jakarta Pusat\",\"place_id\":\"pl-pasar-baru\"}", PlaceResult.class));
        for (int i = 0; i < 2; i++) {
            // Reset on each pass, so the assertion reads the toast of this route screen only.
            ShadowToast.reset();
            Activity route = Host.start(mScreens, Launcher.next(3000)).get();
            Host.await(() -> route.findViewById(R.id.pbLoad).getVisibility() == View.GONE);
            assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        }
    }
}
