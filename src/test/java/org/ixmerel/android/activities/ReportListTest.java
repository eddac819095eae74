/*
 * Drives the report list screen under Robolectric against the test server rule, reaching it either
 * from the main map's menu or by starting it directly. openReportList clicks btnDone, runs
 * HalteDetailTest.run(200), picks the menu entry, builds the screen the click asked for and waits
 * for laid-out rows. The first test builds on it to check order, a like counted on the server,
 * paging and pull-to-refresh. The second test drops the location manager's shared instance so the
 * screen starts with no fix.
 */
package org.ixmerel.android.activities;

import static org.ixmerel.android.Host.await;
import static org.ixmerel.android.fragments.dialog.HalteDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.fragments.dialog.HalteDetailTest;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportListTest {
    /**
     * As a JUnit rule, its before and after hooks wrap every test method in this class.
     */
    @Rule public final ExternalResource server = Host.server(true);

    /** From the main map's menu. */
    public static RecyclerView openReportList(Activity main) throws Exception {
        main.findViewById(R.id.btnDone).performClick();
        HalteDetailTest.run(200);
        main.findViewById(R.id.menu_report_list).performClick();
        // The cast assumes lvContent on the started screen is a RecyclerView.
        RecyclerView list = (RecyclerView) Launcher.start(Launcher.next(2000)).findViewById(R.id.lvContent);
        // A RecyclerView has children only once rows are bound and laid out, so this waits for
        // more than the fetch.
        await(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void nearbyReportsFromTheMapMenu() throws Exception {
        RecyclerView list = openReportList(HalteDetailTest.openMain());
        // 15 rows is the first page; the scroll below brings the total to 21.
        assertEquals(15, list.getAdapter().getItemCount());
        // nearest first, at one halte the newest first
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Harmoni", text(row.findViewById(R.id.txtTitle)));
        assertEquals("sari_wulandari", text(row.findViewById(R.id.txtFullName)));
        assertEquals("Penuh", text(row.findViewById(R.id.txtContent)));
        assertEquals("63 m", text(row.findViewById(R.id.txtDistance)));

        row.findViewById(R.id.btnSubmit).performClick();
        // The button's text becomes the count, and the server's share list at that point agrees:
        // count_unlike is 2 for its first entry.
        await(() -> text(row.findViewById(R.id.btnSubmit)).equals("2"));
        assertEquals(2, HalteDetailTest.json("/street/mobile_list_share.php?lat=-6.166&lng=106.821").getAsJsonArray()
                .get(0).getAsJsonObject().get("count_unlike").getAsInt());

        // the other 6 of the 21 reports near come on scrolling to the end
        list.scrollToPosition(14);
        // Position 14 is the last of the 15 loaded rows, which asks for the next page: 15 + 6 =
        // 21.
        await(() -> list.getAdapter().getItemCount() == 21);

        // pulled down: the first page again, in place of the list
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ((View) list.getParent());
        // setRefreshing(true) never calls the listener, so the private mListener is read by
        // reflection and called as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Back to 15, not 21 + 15, so the refreshed page replaces the list.
        await(() -> list.getAdapter().getItemCount() == 15);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void withoutAPositionTheSpinnerStops() throws Exception {
        // a fresh location manager with no fix and no permission: the wait for one ends after 10 s with none
        Field manager = GMSLocationManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        // sInstance is static, so the target object is null; the null value drops whatever
        // instance earlier tests left.
        manager.set(null, null);
        Activity reports = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), ReportListAct.class));
        // Moves Robolectric's main-looper clock past the 10 s wait without sleeping in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, reports.findViewById(R.id.pbLoad).getVisibility());
    }
}
