package org.ixmerel.android.activities;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.ixmerel.android.R;
import org.ixmerel.android.model.DeviceImage;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.PostUtils;
import org.ixmerel.android.util.helper.preference.SettingHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo from the gallery or takes one with the camera, through the system's own screens,
 * and returns it as a DeviceImage extra keyed by its simple class name. A photo is taken into a
 * new MediaStore entry, so the camera app can write it through a content Uri; unless the setting
 * to save posted images is on, it is then moved to the app's cache and the entry dropped.
 */
public class ImageChooserAct extends BaseActivity {

    private static final int RC_GALLERY = 1;
    private static final int RC_CAMERA = 2;
    private static final String STATE_CAMERA_URI = "ImageChooserAct.CameraUri";

    private Uri mCameraUri;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_chooser);
        if (savedInstanceState != null) {
            // The camera app may outlive this activity; the target Uri must come back with it.
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }

        findViewById(R.id.btnGallery).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RC_GALLERY));

        findViewById(R.id.btnCamera).setOnClickListener(v -> {
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri), RC_CAMERA);
        });
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    /**
     * A cancelled pick stays on this screen; a cancelled photo drops its empty MediaStore entry.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (requestCode == RC_CAMERA && mCameraUri != null) {
                getContentResolver().delete(mCameraUri, null, null);
            }
            return;
        }

        Uri uri = requestCode == RC_GALLERY ? data.getData() : mCameraUri;
        if (requestCode == RC_CAMERA && !SettingHelper.with(this).isSaveImageWhenPosting()) {
            uri = moveToCache(uri);
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(DeviceImage.class.getSimpleName(), new DeviceImage(uri.toString(), uri)));
        finish();
    }

    /**
     * Copies the photo into the app's cache and deletes its gallery entry; if the copy fails, the
     * entry is kept and returned.
     */
    private Uri moveToCache(Uri uri) {
        File file = new File(getCacheDir(), PostUtils.MEDIA_PREFIX + uri.getLastPathSegment() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            Logger.log(e);
            return uri;
        }
        getContentResolver().delete(uri, null, null);
        return Uri.fromFile(file);
    }

    /**
     * The result goes to the fragment's onActivityResult.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageChooserAct.class), requestCode);
    }
}
