/*
 * Signs in through Facebook, Google+ and Twitter on LoginAct against the test server, checking
 * that each network's first sign-in brings up the registration form and the second reaches tips
 * directly. Tests set fb.account.email or gms.account.email, and tearDown clears both.
 * assertSignedIn checks the stored profile and session, then clears preferences, so the second
 * login in a test starts signed out while the server still knows the account. The failure tests
 * count toasts across steps and check that the progress dialog closes.
 */
package org.ixmerel.android.activities;

import static org.ixmerel.android.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.constants.KeyPref;
import org.ixmerel.android.constants.PrefUtils;
import org.ixmerel.android.twitter.TwitterData;
import org.ixmerel.android.twitter.TwitterDialog;
import org.ixmerel.android.util.Preferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each network's first sign-in registers (asking what the server's code names), the next logs straight in. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {
    @Rule public final ExternalResource server = Host.server(false);
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Granted before each test; the refusal test then denies location again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void tearDown() {
        System.clearProperty("fb.account.email");
        System.clearProperty("gms.account.email");
    }

    /** The dialog on screen holding the given view, or null. */
    private static Dialog shown(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at; it is returned only while showing and only if it
        // holds the given view.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /** Fills the registration form the server's code asked for and sends it. */
    private static void complete(String username, String email) throws InterruptedException {
        await(() -> shown(R.id.btnPost) != null);
        Dialog form = shown(R.id.btnPost);
        EditText inpUsername = form.findViewById(R.id.inpUsername);
        // A null username means the form must keep that field hidden, as in the Twitter case.
        assertEquals(username != null, inpUsername.isShown());
        if (username != null) inpUsername.setText(username);
        EditText inpEmail = form.findViewById(R.id.inpEmail);
        assertEquals(View.VISIBLE, inpEmail.getVisibility());
        inpEmail.setText(email);
        form.findViewById(R.id.btnPost).performClick();
    }

    private Activity login() throws Exception {
        return Launcher.start(new Intent(context, LoginAct.class));
    }

    /** Signed in: the session and profile stored, no longer marked expired, and tips opened (as the first run shows them). */
    private void assertSignedIn(String username) throws Exception {
        assertEquals(TipsAct.class.getName(), Host.nextScreen().getComponent().getClassName());
        assertEquals(username, Preferences.getProfile(context).getUsername());
        // The stored session key must be the one in the stored profile.
        assertEquals(Preferences.sessionKey(context), Preferences.getProfile(context).getKey());
        assertFalse(Preferences.isSessionExpired(context));
        assertNull(shown(R.id.btnPost));
        // Clearing here lets the same test's next login start signed out.
        Preferences.clear(context);
    }

    @Test
    public void facebookWithoutEmailRegistersThenLogsIn() throws Exception {
        // An empty email on the Facebook account makes the form ask for one.
        System.setProperty("fb.account.email", "");
        Preferences.setSessionExpired(context, true); // as after a rejected session
        login().findViewById(R.id.btnFbLogin).performClick();
        complete("fb_rider", "fb.rider@example.com");
        // The form is sent asynchronously, so the profile is awaited before its full name is read.
        await(() -> Preferences.getProfile(context) != null);
        assertEquals("Test User", Preferences.getProfile(context).getFullName());
        assertSignedIn("fb_rider");

        login().findViewById(R.id.btnFbLogin).performClick();
        assertSignedIn("fb_rider");
    }

    @Test
    public void googlePlusWithTakenEmailRegistersThenLogsIn() throws Exception {
        // The account's email is one the server already holds, so the form asks for another.
        System.setProperty("gms.account.email", "rider@example.com");
        login().findViewById(R.id.btnPlusLogin).performClick();
        complete("plus_rider", "plus.rider@example.com");
        assertSignedIn("plus_rider");

        login().findViewById(R.id.btnPlusLogin).performClick();
        assertSignedIn("plus_rider");
    }

    @Test
    public void twitterAuthorizesRegistersThenLogsIn() throws Exception {
        login().findViewById(R.id.btnTwitter).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof TwitterDialog);
        WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The WebView loads nothing here: the test signs in on the page and follows its redirect.
        OkHttpClient client = new OkHttpClient();
        // Redirects are off so the Location header, the callback the page would load, can be read.
        client.setFollowRedirects(false);
        String callback = client.newCall(new Request.Builder()
                .url(shadowOf(page).getLastLoadedUrl() + "&screen_name=tw_rider").build()).execute().header("Location");
        // The callback goes to the dialog's WebViewClient as the page would hand it over.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback);
        complete(null, "tw.rider@example.com");
        assertSignedIn("tw_rider");

        login().findViewById(R.id.btnTwitter).performClick();
        assertSignedIn("tw_rider");
    }

    @Test
    public void refusedLocationOrTwitterFailureSayWhyAndCloseTheProgress() throws Exception {
        // Denied after setUp's grant, so only this test runs without location.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login().findViewById(R.id.btnPlusLogin).performClick();
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(context.getString(R.string.must_allow_permission), ShadowToast.getTextOfLatestToast());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // With this TwitterData stored, the Twitter button fails to connect.
        PrefUtils.with(context, KeyPref.TwitterData).save(new TwitterData("404-gone", "secret", 404, "gone"));
        login().findViewById(R.id.btnTwitter).performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(context.getString(R.string.failed_to_connect_to_twitter), ShadowToast.getTextOfLatestToast());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Neither failure leaves a session key.
        assertNull(Preferences.sessionKey(context));
    }

    @Test
    public void failedRequestsCloseTheProgressAndSayWhy() throws Exception {
        Host.offline(); // the catalyst request fails
        login().findViewById(R.id.btnFbLogin).performClick();
        // Toast counts accumulate through the test: 1, 2 and then 3 for the three failures.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(context.getString(R.string.error_string), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MockWebServer server = Host.failing(null, null); // the registration fails
        try {
            login().findViewById(R.id.btnFbLogin).performClick();
            await(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(context.getString(R.string.error_string), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Shut down in finally so a timed-out await does not leave it running.
            server.shutdown();
        }

        server = Host.failing("/qlue_street/mobile_signup.php", "{\"success\":\"success\",\"code\":\"\"}"); // registered, the sign-in fails
        try {
            login().findViewById(R.id.btnFbLogin).performClick();
            await(() -> ShadowToast.shownToastCount() == 3);
            assertEquals(context.getString(R.string.error_string), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.shutdown();
        }
        assertNull(Preferences.sessionKey(context));
    }
}
