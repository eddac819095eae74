/*
 * Robolectric test of the route history screen against the local server. Routes planned straight
 * through the API fill the history, which the screen loads in pages of 15. A pull refresh reloads
 * from the first page, and a row plans its route again without adding an entry. planned writes
 * entries the same way RouteAct asks for a route, and address reads a row's address from the
 * list's adapter.
 */
package org.ixmerel.android.activities.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.adapter.RouteHistoryAdapter;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RouteHistoryTest {
    private static final String KOTA_TUA = "Kota Tua, Taman Sari, Jakarta Barat";

    @Rule public final ExternalResource server = Host.server(true);
    private final List<ActivityController<? extends Activity>> mScreens = new ArrayList<>();

    @After
    public void tearDown() {
        // Ends screens newest first.
        for (int i = mScreens.size() - 1; i >= 0; i--) mScreens.get(i).pause().stop().destroy();
    }

    /** A route planned to a place, as RouteAct asks for it: the server keeps it in the history. */
    private static void planned(QlueApiService api, String address, double lat, double lng) {
        // The origin is the same point the test later feeds. "ind" is passed as is, and the
        // blocking first() waits for the answer, so the entry exists before the screen opens.
        api.getRoute("-6.1950", "106.8230", String.valueOf(lat), String.valueOf(lng), address, "ind").toBlocking().first();
    }

    private static String address(RecyclerView list, int position) {
        return ((RouteHistoryAdapter) list.getAdapter()).getListData().get(position).getAddress();
    }

    @Test
    public void pastRoutesPageRefreshAndRerun() throws Exception {
        QlueApiService api = QStreetApp.getComponent().apiService();
        // Plans 16 routes, one more than a page, at latitudes from -6.171 for i = 1 down to -6.186
        // for i = 16.
        for (int i = 1; i <= 16; i++) planned(api, "Tujuan " + i, -6.17 - i / 1000.0, 106.82);

        Activity go = Host.start(mScreens, new Intent(RuntimeEnvironment.getApplication(), GotoAct.class)).get();
        Host.feed(-6.1950, 106.8230);
        shadowOf(go).clickMenuItem(R.id.menu_history);
        Activity history = Host.start(mScreens, Launcher.next(3000)).get();
        RecyclerView list = history.findViewById(R.id.lvContent);
        SwipeRefreshLayout swipe = history.findViewById(R.id.swipeRefresh);

        // The newest first, a page of 15; scrolling down brings the next page.
        Host.await(() -> list.getAdapter().getItemCount() == 15 && !swipe.isRefreshing());
        assertEquals("Tujuan 16", address(list, 0));
        // Scrolling to the last row of the first page loads the second page, which holds only the
        // remaining entry.
        list.scrollToPosition(14);
        Host.await(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("Tujuan 1", address(list, 15));

        // A pull starts over from the first page, where a route planned meanwhile is on top.
        planned(api, KOTA_TUA, -6.1352, 106.8133);
        list.scrollToPosition(0);
        // Reaches the private listener by reflection, to call onRefresh as a pull would without a
        // touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // There are now 17 entries, yet the list is back to 15 with Kota Tua on top, so the
        // refresh replaced the rows instead of appending.
        Host.await(() -> list.getAdapter().getItemCount() == 15 && KOTA_TUA.equals(address(list, 0)));

        // A row plans its route again from the stored position; that adds nothing to the history.
        Host.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity route = Host.start(mScreens, Launcher.next(3000)).get();
        Host.await(() -> Launcher.screen(route).contains("ETA"));
        String screen = Launcher.screen(route);
        assertTrue(screen, screen.startsWith("== RouteAct\n  To " + KOTA_TUA + "\n") && screen.contains("  Glodok\n  Kota\n"));
        // With 17 entries and pages of 15, the page asked with 15 holds 2; a third entry there
        // would mean the rerun added one.
        assertEquals(2, api.getRouteHistories(15).toBlocking().first().size());
    }
}
