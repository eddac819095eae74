/*
 * Tests reporting a halte condition. The flow runs from the map's share button through the list of
 * corridor directions at the nearest stop and the post dialog, then the image chooser and
 * `PostConditionService`. The service sends the report and shows a notification. `png` makes an
 * 8x8 PNG, `picture` registers a gallery content URI that serves it, and `takePhoto` drives the
 * chooser's camera path. `runStartedService` takes the next started service intent, runs it, and
 * returns the title of the single notification. Outcomes are checked against the local server's
 * JSON, the report list and the halte detail.
 */
package org.ixmerel.android.fragments.share;

import static org.ixmerel.android.Host.await;
import static org.ixmerel.android.fragments.dialog.HalteDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.ImageChooserAct;
import org.ixmerel.android.activities.ReportListTest;
import org.ixmerel.android.fragments.dialog.HalteDetailTest;
import org.ixmerel.android.model.DeviceImage;
import org.ixmerel.android.model.ShareCondition;
import org.ixmerel.android.post.PostConditionService;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.helper.preference.SettingHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareConditionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by `runStartedService` and the retry test, which reads the error notification's
     * action.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    @Rule public final ExternalResource server = Host.server(true);

    private static DialogFragment shown(Activity main, String tag) throws Exception {
        DialogFragment[] dialog = new DialogFragment[1];
        // Waits for both the fragment under the tag and its dialog, since the dialog is created
        // after the fragment is added.
        await(() -> (dialog[0] = (DialogFragment) main.getFragmentManager().findFragmentByTag(tag)) != null && dialog[0].getDialog() != null);
        return dialog[0];
    }

    /** A photo's bytes: a small PNG. */
    private static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** A picture of the device's gallery: a content Uri the resolver answers with a small PNG. */
    private Uri picture() {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier builds a new stream on each call, so the URI can be read more than once, as
        // the retry test needs.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png()));
        return uri;
    }

    /**
     * Set by `takePhoto` to the URI the camera was told to write, and read later by assertions.
     */
    private Uri cameraOutput;

    /** The chooser's camera button, the camera app writing a PNG to the gallery entry it is handed: the image chosen. */
    private DeviceImage takePhoto() throws Exception {
        Activity chooser = Robolectric.buildActivity(ImageChooserAct.class).setup().get();
        chooser.findViewById(R.id.btnCamera).performClick();
        // The chooser starts the camera for a result; its `EXTRA_OUTPUT` is the gallery entry the
        // camera should fill.
        Intent camera = shadowOf(chooser).getNextStartedActivityForResult().intent;
        cameraOutput = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Registering the PNG at that URI stands in for the camera writing it.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(cameraOutput, () -> new ByteArrayInputStream(png()));
        // The result carries no data intent, because the image lies at the output URI.
        shadowOf(chooser).receiveResult(camera, Activity.RESULT_OK, null);
        // The chooser returns the image as a `DeviceImage` extra keyed by the class's simple name.
        return shadowOf(chooser).getResultIntent().getParcelableExtra(DeviceImage.class.getSimpleName());
    }

    /** Runs the service the app started, as the system does: the title of the notification it shows. */
    private String runStartedService() throws Exception {
        Intent[] service = new Intent[1];
        await(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        // Cleared first, so the wait for exactly one notification counts only this run's.
        notifications.cancelAll();
        // Built and started as the system would, with flags 0 and start id 1.
        Robolectric.buildService(PostConditionService.class, service[0]).create().startCommand(0, 1);
        await(() -> shadowOf(notifications).size() == 1);
        return shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void reportAConditionWithAPhotoFromTheMapsShareButton() throws Exception {
        Activity main = HalteDetailTest.openMain();
        main.findViewById(R.id.actionShare).performClick();
        DialogFragment share = shown(main, "ShareConditionDialog");
        RecyclerView grid = (RecyclerView) share.getDialog().findViewById(R.id.lvContent);
        // the stop the device is at: one entry for each corridor direction that serves it
        await(() -> grid.getChildCount() == 4);
        assertEquals("Harmoni", text(share.getDialog().findViewById(R.id.txtCaption)));
        // The first entry is corridor 1 toward Kota.
        assertEquals("Koridor 1 \u2192 Kota", text(grid.getChildAt(0).findViewById(R.id.txtTitle)));
        grid.getChildAt(0).performClick();

        DialogFragment post = shown(main, "ShareConditionPostDialog");
        assertEquals("HARMONI", text(post.getDialog().findViewById(R.id.txtTitle)));
        ((EditText) post.getDialog().findViewById(R.id.inpContent)).setText("Antre sampai luar");
        // Camera and storage permissions are granted before submitting, so the chooser can open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Waits 200 ms by the wall clock before the submit.
        HalteDetailTest.run(200);
        post.getDialog().findViewById(R.id.btnSubmit).performClick();
        Intent choose = Launcher.next(2000);
        Activity chooser = Launcher.start(choose);
        chooser.findViewById(R.id.btnGallery).performClick();
        // The gallery pick returns the registered content URI as its data.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picture()));
        // The chooser's result is handed to the main activity by hand, as the system would deliver
        // it.
        shadowOf(main).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        ((ViewGroup) post.getDialog().findViewById(R.id.lyContent)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("City Transit Post Success", runStartedService());
        assertEquals(app.getString(R.string.complete_message), ShadowToast.getTextOfLatestToast());
        // The server's newest comment for 1-14 has a non-empty file, so the photo was uploaded.
        assertFalse(HalteDetailTest.json("/street/mobile_list_comment_direction.php?coridor=1-14&value=1").getAsJsonArray()
                .get(0).getAsJsonObject().get("file").getAsString().isEmpty());

        // afterwards: the newest of the nearest halte in the report list, and the latest in its detail
        RecyclerView reports = ReportListTest.openReportList(main);
        // The newest report in the list is the signed-in user's.
        assertEquals(Host.USER, text(reports.getChildAt(0).findViewById(R.id.txtFullName)));
        View detail = HalteDetailTest.grid(HalteDetailTest.openHalte(main, -6.16560, 106.82060)).getChildAt(0);
        assertEquals(Host.USER, text(detail.findViewById(R.id.txtFullName)));
        assertEquals("Penuh", text(detail.findViewById(R.id.txtContent)));
    }

    @Test
    public void aCameraPhotoEntersTheGalleryOnlyWhenTheSettingSaysSo() throws Exception {
        ShareCondition report = new ShareCondition("1-14");
        report.setValue("1");
        report.setColor("green");
        // Only the photo's path goes into the report.
        report.setFile(takePhoto().getFilePath());
        // the gallery entry the camera wrote into is gone again
        assertEquals(Collections.singletonList(cameraOutput), shadowOf(app.getContentResolver()).getDeletedUris());
        PostConditionService.start(app, report);
        assertEquals("City Transit Post Success", runStartedService());
        assertFalse(HalteDetailTest.json("/street/mobile_list_comment_direction.php?coridor=1-14&value=1").getAsJsonArray()
                .get(0).getAsJsonObject().get("file").getAsString().isEmpty());

        SettingHelper.with(app).setSaveImageWhenPosting(true);
        DeviceImage saved = takePhoto();
        // With the setting on, the image keeps the camera's gallery URI as its path.
        assertEquals(cameraOutput.toString(), saved.getFilePath());
        // Still one deletion, the one from the first photo; this photo's gallery entry is kept.
        assertEquals(1, shadowOf(app.getContentResolver()).getDeletedUris().size());
    }

    @Test
    public void noHalteNearTheDeviceClosesTheShareDialog() throws Exception {
        Activity main = HalteDetailTest.openMain();
        // Moves the device far from Harmoni after the map has opened.
        Host.feed(-6.2000, 106.9000);
        main.findViewById(R.id.actionShare).performClick();
        shown(main, "ShareConditionDialog");
        // The dialog shows first and then closes itself when no halte is near.
        await(() -> main.getFragmentManager().findFragmentByTag("ShareConditionDialog") == null);
        assertEquals(app.getString(R.string.error_no_near_station), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoThatCannotBeReadOrAPostThatCannotBeSentOffersARetry() throws Exception {
        ShareCondition report = new ShareCondition("1-14");
        report.setValue("1");
        report.setColor("green");
        // A path in the cache directory that was never written, so the photo cannot be read.
        report.setFile(Uri.fromFile(new File(app.getCacheDir(), "gone.jpg")).toString());
        PostConditionService.start(app, report);
        assertEquals("City Transit Post Error", runStartedService());

        report.setFile(null);
        // With no file and no network, the send fails instead and gives the same error title.
        Host.offline();
        PostConditionService.start(app, report);
        assertEquals("City Transit Post Error", runStartedService());
    }

    @Test
    public void aRefusedPostIsRetriedWithItsPhoto() throws Exception {
        // An expired session key makes the server refuse the post.
        Preferences.setSessionKey(app, "expired");
        ShareCondition report = new ShareCondition("1-14");
        report.setValue("1");
        report.setColor("green");
        report.setFile(picture().toString());
        PostConditionService.start(app, report);
        assertEquals("City Transit Post Error", runStartedService());

        // Signs in before the retry so that the second attempt is accepted.
        Host.signIn();
        // The error notification's first action starts the service again, which
        // `runStartedService` then runs.
        shadowOf(notifications).getNotification(0).actions[0].actionIntent.send();
        // the photo is read again: its Base64 text would load nothing and post nothing
        assertEquals("City Transit Post Success", runStartedService());
    }
}
