package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.adapter.BaseAdapter;
import org.ixmerel.android.maps.MapsTransportationFragment;
import org.ixmerel.android.model.ShareComment;
import org.ixmerel.android.model.ShareCondition;
import org.ixmerel.android.model.halte.HalteDetail;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// a phone tall enough to show the list below the ETA rows
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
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

    /** Lets the main looper and its clock run until the condition holds (frames only come as the clock moves). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; !condition.call(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The main map's Harmoni halte marker, tapped: its dialog's grid once filled. */
    static RecyclerView openHarmoni() throws Exception {
        Field manager = GMSLocationManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        Host.feed(-6.1660, 106.8210);
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        Host.feed(-6.1660, 106.8210);
        GoogleMap map = ((MapsTransportationFragment) main.getFragmentManager().findFragmentById(R.id.lyContainer)).getGoogleMap();
        Marker[] harmoni = new Marker[1];
        await(() -> {
            for (Marker m : map.getMarkers()) if (m.getPosition().equals(new LatLng(-6.16560, 106.82060))) harmoni[0] = m;
            return harmoni[0] != null;
        });
        map.getOnMarkerClickListener().onMarkerClick(harmoni[0]);
        RecyclerView[] grid = new RecyclerView[1];
        await(() -> {
            DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("HalteDetailDialog");
            grid[0] = dialog == null ? null : (RecyclerView) dialog.getDialog().findViewById(R.id.lvContent);
            return grid[0] != null && grid[0].getChildCount() > 0;
        });
        return grid[0];
    }

    private static void post(Context app, String comment, String file) {
        ShareCondition report = new ShareCondition("1-14");
        report.setValue("1");
        report.setColor("red");
        report.setComment(comment);
        report.setFile(file);
        report.makeForPost(app);
        assertEquals("true", QStreetApp.getComponent().apiService().postReview(report).toBlocking().first().getSuccess());
    }

    @Test
    public void commentsOfAHaltesReportPageByPageWithEtaAndImage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 2 seeded reports of Harmoni towards Kota, 14 more: the last with a photo
        for (int i = 1; i < 14; i++) post(app, "komentar " + i, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        post(app, "dengan foto", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        RecyclerView grid = openHarmoni();
        int row = 0;
        while (!((BaseAdapter<HalteDetail, ?>) grid.getAdapter()).getListData().get(row).getValue().equals("1")) row++;
        grid.getLayoutManager().findViewByPosition(row).findViewById(R.id.btnComment).performClick();
        Activity act = Launcher.start(Launcher.next(1000));
        assertEquals("Harmoni", ((TextView) act.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Penuh", ((TextView) act.findViewById(R.id.txtContent)).getText().toString());
        RecyclerView list = (RecyclerView) act.findViewById(R.id.lvContent);
        ViewGroup eta = (ViewGroup) act.findViewById(R.id.lyETAGroup);
        await(() -> list.getAdapter().getItemCount() >= 15 && eta.getChildCount() > 0);
        assertTrue(((TextView) eta.getChildAt(0).findViewById(R.id.txtFrom)).getText().toString().startsWith("From : "));
        assertTrue(((ViewGroup) eta.getChildAt(0).findViewById(R.id.lyETA)).getChildCount() > 0);

        // the second page comes when the list is scrolled to its end, a third (empty) one keeps the list
        list.scrollToPosition(14);
        await(() -> list.getAdapter().getItemCount() == 16);
        list.scrollToPosition(15);
        run(1000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(16, list.getAdapter().getItemCount());

        int withPhoto = 0;
        while (((BaseAdapter<ShareComment, ?>) list.getAdapter()).getListData().get(withPhoto).getFile().isEmpty()) withPhoto++;
        list.scrollToPosition(withPhoto);
        run(100);
        View photo = list.getLayoutManager().findViewByPosition(withPhoto).findViewById(R.id.imgBottom);
        assertEquals(View.VISIBLE, photo.getVisibility());
        photo.performClick();
        Intent image = Launcher.next(1000);
        assertEquals(ImageDetailAct.class.getName(), image.getComponent().getClassName());
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder()
                .url(image.getStringExtra("ImageDetailAct.Url")).build()).execute().code());
        Launcher.start(image);
    }
}
