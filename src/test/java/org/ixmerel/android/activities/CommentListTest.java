/*
 * Checks the comment screen that opens from a stop's detail dialog. Fourteen reports are posted
 * through the app's own API service, the stop at fixed coordinates is opened with
 * HalteDetailTest's helpers, and the comment button is tapped on the first row whose value is "1".
 * On the comment screen the test checks the title, content and ETA group, then scrolls to the end
 * to pull a second page and a third, empty one. Last, it opens the one comment that has a photo
 * and fetches that image's URL over HTTP.
 */
package org.ixmerel.android.activities;

import static org.ixmerel.android.Host.await;
import static org.ixmerel.android.fragments.dialog.HalteDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.adapter.BaseAdapter;
import org.ixmerel.android.fragments.dialog.HalteDetailTest;
import org.ixmerel.android.model.ShareComment;
import org.ixmerel.android.model.ShareCondition;
import org.ixmerel.android.model.halte.HalteDetail;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// a phone tall enough to show the list below the ETA rows
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
    @Rule public final ExternalResource server = Host.server(true);

    /**
     * Posts one report for "1-14" with value "1", where file is null or a Base64 image;
     * makeForPost runs with the application context, and the blocking call fails the test unless
     * success reads "true".
     */
    private static void post(String file) {
        ShareCondition report = new ShareCondition("1-14");
        report.setValue("1");
        report.setColor("red");
        report.setFile(file);
        report.makeForPost(RuntimeEnvironment.getApplication());
        assertEquals("true", QStreetApp.getComponent().apiService().postReview(report).toBlocking().first().getSuccess());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(RecyclerView list) {
        return ((BaseAdapter<T, ?>) list.getAdapter()).getListData();
    }

    @Test
    public void commentsOfAReportFromTheHaltesDialog() throws Exception {
        // Harmoni towards Kota: 2 seeded reports and 14 more, one with a photo
        for (int i = 0; i < 13; i++) post(null);
        // An 8 by 8 ARGB bitmap compressed to PNG gives a small real image for the fourteenth
        // report.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        post(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        // Opens the main screen, then the stop at these coordinates, and takes the grid of rows
        // from its dialog.
        RecyclerView grid = HalteDetailTest.grid(HalteDetailTest.openHalte(HalteDetailTest.openMain(), -6.16560, 106.82060));
        int row = 0;
        while (!CommentListTest.<HalteDetail>items(grid).get(row).getValue().equals("1")) row++;
        grid.getLayoutManager().findViewByPosition(row).findViewById(R.id.btnComment).performClick();

        Activity act = Launcher.start(Launcher.next(1000));
        assertEquals("Harmoni", text(act.findViewById(R.id.txtTitle)));
        assertEquals("Penuh", text(act.findViewById(R.id.txtContent)));
        RecyclerView list = (RecyclerView) act.findViewById(R.id.lvContent);
        ViewGroup eta = (ViewGroup) act.findViewById(R.id.lyETAGroup);
        // At least 15 items marks the first page as in; the same wait also requires the ETA group
        // to have a child.
        await(() -> list.getAdapter().getItemCount() >= 15 && eta.getChildCount() > 0);
        assertTrue(text(eta.getChildAt(0).findViewById(R.id.txtFrom)).startsWith("From : "));
        assertTrue(((ViewGroup) eta.getChildAt(0).findViewById(R.id.lyETA)).getChildCount() > 0);

        // the second page comes when scrolled to the end; the third, empty, leaves the list as it is
        list.scrollToPosition(14);
        // Scrolling to position 14 reaches the end of what is loaded and brings in the rest, 16
        // items in all.
        await(() -> list.getAdapter().getItemCount() == 16);
        list.scrollToPosition(15);
        // After a second of running, the empty third page must have left the list visible with its
        // count still at 16.
        HalteDetailTest.run(1000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(16, list.getAdapter().getItemCount());

        int withPhoto = 0;
        while (CommentListTest.<ShareComment>items(list).get(withPhoto).getFile().isEmpty()) withPhoto++;
        list.scrollToPosition(withPhoto);
        HalteDetailTest.run(100);
        // imgBottom is the comment's photo view, and it has to be visible before the click can
        // open it.
        View photo = list.getLayoutManager().findViewByPosition(withPhoto).findViewById(R.id.imgBottom);
        assertEquals(View.VISIBLE, photo.getVisibility());
        photo.performClick();
        Intent image = Launcher.next(1000);
        assertEquals(ImageDetailAct.class.getName(), image.getComponent().getClassName());
        String url = image.getStringExtra("ImageDetailAct.Url");
        // A 200 reply to a plain GET on the extra's URL shows that the posted photo is being
        // served.
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().code());
        Launcher.start(image);
    }
}
