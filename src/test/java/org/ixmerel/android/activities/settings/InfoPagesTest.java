/*
 * Robolectric test of the settings screen's info entries. The EULA and FAQ rows open screens whose
 * WebView loads pages from the local server. The About row shows a dialog that loads a bundled
 * asset whose name follows the language setting. page starts the next screen and checks its URL
 * answers 200; about opens the dialog, checks the asset exists and dismisses it.
 */
package org.ixmerel.android.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import localserver.LocalServer;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.SettingAct;
import org.ixmerel.android.activities.SettingsTest;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.util.helper.preference.SettingHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    private LocalServer mServer;

    @Before public void setUp() throws Exception {
        // The server starts before signing in, and tearDown stops it after each test.
        mServer = Host.serve();
        Host.signIn();
    }

    @After public void tearDown() {
        mServer.stop();
    }

    /** The page the started screen loads, after checking the local server serves it. */
    private String page(Intent intent) throws Exception {
        Activity activity = Launcher.start(intent);
        // Reads the URL the content WebView loaded last, taken from its shadow.
        String url = shadowOf((WebView) activity.findViewById(R.id.lyContent)).getLastLoadedUrl();
        // Makes a real HTTP GET, so the test fails if the server does not serve the page.
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().code());
        return url;
    }

    private String about(SettingAct settings, ListView list) throws Exception {
        SettingsTest.pick(list, 5);
        DialogFragment dialog = (DialogFragment) settings.getFragmentManager().findFragmentByTag("InfoDialog");
        String url = shadowOf((WebView) dialog.getDialog().findViewById(R.id.wvAbout)).getLastLoadedUrl();
        settings.getAssets().open(url.substring("file:///android_asset/".length())).close();
        // Dismissed, so the next call finds the dialog opened anew under the same tag.
        dialog.dismiss();
        return url;
    }

    @Test public void readEulaFaqAndAbout() throws Exception {
        SettingAct settings = SettingsTest.open();
        ListView list = settings.findViewById(R.id.lvSetting);
        // The expected URLs are built from the running server's address, so they match whichever
        // port it took.
        String server = "http://" + mServer.address();

        SettingsTest.pick(list, 3);
        assertEquals(server + "/street/Eula.html", page(Launcher.next(1000)));
        SettingsTest.pick(list, 4);
        assertEquals(server + "/street/faq_eng.html", page(Launcher.next(1000)));

        // Before any language is set the dialog loads about_id.html; after setting ENGLISH it
        // loads about_en.html.
        assertEquals("file:///android_asset/about_id.html", about(settings, list));
        SettingHelper.with(settings).setLanguage(Language.ENGLISH);
        assertEquals("file:///android_asset/about_en.html", about(settings, list));
    }
}
