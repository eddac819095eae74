/*
 * Shows the EULA page in a WebView under a toolbar with a back-arrow icon, and fades out a loading
 * bar once the page has loaded. onCreate inflates the layout, binds the views, sets up the toolbar
 * and title, and installs WebClient before loading the address. The address is passed through
 * NetworkModule.route before it is loaded.
 */
package org.ixmerel.android.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.squareup.okhttp.HttpUrl;

import org.ixmerel.android.R;
import org.ixmerel.android.activities.BaseActivity;
import org.ixmerel.android.network.NetworkModule;
import org.ixmerel.android.util.helper.ActivityHelper;

public class EULAAct extends BaseActivity {

    private static final String EULA = "http://services.app.example/street/Eula.html";

    @Bind(R.id.toolbar)         Toolbar mToolbar;
    @Bind(R.id.lyContent)       WebView mWebView;
    @Bind(R.id.pbLoad)          ProgressBar mProgressBar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is inflated, and every later step uses the bound fields.
        ButterKnife.bind(this);

        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, "EULA");

        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        // The client is attached before loadUrl so that onPageFinished is delivered for this load.
        mWebView.setWebViewClient(new WebClient());
        mWebView.loadUrl(NetworkModule.route(HttpUrl.parse(EULA)).toString());
    }

    /**
     * Opens this screen from any context without extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EULAAct.class));
    }

    class WebClient extends WebViewClient {
        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The bar is faded to fully transparent first, and only when the animation ends is it
            // set to GONE, which also removes its space from the layout.
            ViewCompat.animate(mProgressBar)
                    .alpha(0)
                    .withEndAction(() -> mProgressBar.setVisibility(View.GONE));

        }
    }
}
