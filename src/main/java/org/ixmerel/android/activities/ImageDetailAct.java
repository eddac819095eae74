/*
 * Starts through start with a URL extra, hides the status bar, and loads that URL through Glides
 * into the layout's single ImageView.
 */
package org.ixmerel.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import org.ixmerel.android.R;
import org.ixmerel.android.util.helper.Glides;

/**
 * Shows the image of a URL over the whole screen.
 */
public class ImageDetailAct extends BaseActivity {

    /**
     * Extra key under which start stores the URL and onCreate reads it back.
     */
    private static final String ARG_URL = "ImageDetailAct.Url";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_detail);

        ImageView imgContent = (ImageView) findViewById(R.id.imgContent);
        // A missing extra yields a null URL, which is passed to Glides.load unchanged.
        Glides.load(this, getIntent().getStringExtra(ARG_URL)).into(imgContent);
    }

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, ImageDetailAct.class)
                .putExtra(ARG_URL, url));
    }
}
