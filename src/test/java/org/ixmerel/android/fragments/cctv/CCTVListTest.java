/*
 * Robolectric tests of the CCTV tab on the old main screen, run against the local server. Cameras
 * near a fed position are listed nearest first, each with a snapshot. The tests also cover pull to
 * refresh, an empty answer, a failed reload, and cameras dropped when their snapshot cannot load.
 * openCctvTab brings the tab up and fills the shared list field. rows reads the cameras from that
 * list's adapter, and cameras reaches into the server's state so a test can change what later
 * answers hold.
 */
package org.ixmerel.android.fragments.cctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.ImageDetailAct;
import org.ixmerel.android.activities.MainActOld;
import org.ixmerel.android.model.CCTV;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CCTVListTest {
    private LocalServer server;
    /**
     * Set by openCctvTab and null before it runs, so every test opens the tab before using rows().
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = Host.serve();
        Host.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The old main screen on its CCTV tab, with a position fed near Monas. */
    private void openCctvTab() throws Exception {
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActOld.class));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(1).select();
        // Assigns inside the condition, since the tab's list view may only appear after the tab is
        // selected.
        Host.await(() -> (list = (ListView) main.findViewById(R.id.lvContent)) != null);
        // The position is fed once the list exists, so the camera request has a location to
        // measure from.
        Host.feed(-6.1754, 106.8272);
        Host.await(() -> rows().size() > 0);
    }

    @Test
    public void listsNearbyCamerasByDistanceWithSnapshots() throws Exception {
        openCctvTab();
        List<String> names = new ArrayList<>();
        for (CCTV c : rows()) names.add(c.getCctv_name());
        assertEquals("[Harmoni, Senen, Bundaran HI, Grogol, Semanggi]", names.toString());
        // Each distance is no greater than the next, so the rows are ordered nearest first.
        for (int i = 1; i < rows().size(); i++) {
            assertTrue(rows().get(i - 1).getDistance() <= rows().get(i).getDistance());
        }
        Host.await(() -> list.getChildAt(0).findViewById(R.id.txtTitle) != null);
        View first = list.getChildAt(0);
        assertEquals("Harmoni", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("1 km", ((TextView) first.findViewById(R.id.txtDistance)).getText().toString());
        // The row's image view gets a drawable once the snapshot has loaded.
        Host.await(() -> ((ImageView) first.findViewById(R.id.imgContent)).getDrawable() != null);

        list.performItemClick(first, 0, 0);
        Intent detail = Launcher.next(2000);
        assertEquals(ImageDetailAct.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the clicked camera's URL under the ImageDetailAct.Url extra.
        assertEquals(rows().get(0).getUrl(), detail.getStringExtra("ImageDetailAct.Url"));
    }

    @Test
    public void pullToRefreshReloadsAndAnEmptyAnswerKeepsTheRows() throws Exception {
        openCctvTab();
        List<JsonObject> cameras = cameras();
        // Edits the camera list the server answers from, so the next refresh omits that camera.
        cameras.remove(2); // Harmoni
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        // Reaches the private refresh listener by reflection, to call it as a pull would.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(layout, "mListener");
        refresh.onRefresh();
        Host.await(() -> rows().size() == 4);
        assertEquals("Senen", rows().get(0).getCctv_name());

        cameras.clear();
        refresh.onRefresh();
        // The error view is looked up two levels above the list, beside the SwipeRefreshLayout.
        View error = ((View) list.getParent().getParent()).findViewById(R.id.poppyErroView);
        Host.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("No data", ((TextView) error.findViewById(R.id.txtErrorView)).getText().toString());
        // The empty answer shows "No data" but leaves the four earlier rows in place.
        assertEquals(4, rows().size());
    }

    @Test
    public void aCameraWhoseSnapshotFailsIsDropped() throws Exception {
        // Changed before the tab opens, so the very first load already asks for the missing
        // snapshot.
        cameras().get(2).addProperty("image", "/cctv/missing.png"); // Harmoni, the nearest
        openCctvTab();
        Host.await(() -> rows().size() == 4);
        assertEquals("Senen", rows().get(0).getCctv_name());
    }

    @Test
    public void aFailedReloadStopsTheSpinnerAndShowsTheError() throws Exception {
        openCctvTab();
        Host.offline();
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        // Setting refreshing first lets the test check that the failure clears it.
        layout.setRefreshing(true); // as a pull does
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        View error = ((View) list.getParent().getParent()).findViewById(R.id.poppyErroView);
        Host.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong. Please try again.",
                ((TextView) error.findViewById(R.id.txtErrorView)).getText().toString());
        assertFalse(layout.isRefreshing());
        // All five rows from the first load are still shown after the failed reload.
        assertEquals(5, rows().size());
    }

    @Test
    public void twoSnapshotsFailingTogetherDropTheirOwnCameras() throws Exception {
        // Port 0 binds any free port. The socket accepts connections into its backlog but never
        // answers, so both image loads wait until they time out; try-with-resources closes it
        // after the wait.
        try (ServerSocket silent = new ServerSocket(0)) { // takes the connection and never answers
            String image = "http://127.0.0.1:" + silent.getLocalPort() + "/cctv/harmoni.png";
            cameras().get(2).addProperty("image", image); // Harmoni, the first row
            cameras().get(3).addProperty("image", image); // Senen, the second: one load for both, timing out once
            openCctvTab();
            // Waits for three rows or fewer, since both cameras sharing the URL must drop.
            Host.await(() -> rows().size() <= 3);
        }
        List<String> names = new ArrayList<>();
        for (CCTV c : rows()) names.add(c.getCctv_name());
        assertEquals("[Bundaran HI, Grogol, Semanggi]", names.toString());
    }

    private List<CCTV> rows() {
        List<CCTV> rows = new ArrayList<>();
        // Counts only up to the footer views, so the footer items are not read as cameras.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add((CCTV) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private List<JsonObject> cameras() {
        // Two reflective hops, the server's mState field and then that state's mCameras, reach the
        // camera list the local server answers from.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(server, "mState"), "mCameras");
    }
}
