package org.ixmerel.android.activities;

import static org.ixmerel.android.fragments.dialog.HalteDetailTest.await;
import static org.ixmerel.android.fragments.dialog.HalteDetailTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.lang.reflect.Field;

import localserver.LocalServer;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.fragments.dialog.HalteDetailTest;
import org.ixmerel.android.network.NetworkModule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportListTest {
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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyReportsFromTheMapMenu() throws Exception {
        Activity main = HalteDetailTest.openMain();
        main.findViewById(R.id.btnDone).performClick();
        run(200);
        main.findViewById(R.id.menu_report_list).performClick();
        Activity act = Launcher.start(Launcher.next(2000));
        RecyclerView list = (RecyclerView) act.findViewById(R.id.lvContent);
        await(() -> list.getAdapter().getItemCount() == 15 && list.getChildCount() > 0);
        // nearest first, at one halte the newest first: 63 m from the fed position
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Harmoni", text(row, R.id.txtTitle));
        assertEquals("sari_wulandari", text(row, R.id.txtFullName));
        assertEquals("Penuh", text(row, R.id.txtContent));
        assertEquals("63 m", text(row, R.id.txtDistance));

        row.findViewById(R.id.btnSubmit).performClick();
        await(() -> text(row, R.id.btnSubmit).equals("2"));
        String url = "http://" + System.getProperty(NetworkModule.SERVER) + "/street/mobile_list_share.php?lat=-6.166&lng=106.821";
        JsonArray reports = new Gson().fromJson(new OkHttpClient().newCall(new Request.Builder().url(url).build())
                .execute().body().string(), JsonArray.class);
        assertEquals(2, reports.get(0).getAsJsonObject().get("count_unlike").getAsInt());

        // the other 6 of the 21 reports near come on scrolling to the end
        list.scrollToPosition(14);
        await(() -> list.getAdapter().getItemCount() == 21);

        // pulled down: the first page again, in place of the list
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) act.findViewById(R.id.lyContent);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await(() -> list.getAdapter().getItemCount() == 15);
        assertFalse(refresh.isRefreshing());
    }
}
