/*
 * Covers the manual login form. A successful sign-in stores the catalyst, session key and profile
 * and moves on to the tips screen, while each refusal or failure shows its reason without storing
 * a session. loginQlue and send are public static, so other tests can reach and submit the form
 * the same way. The rule here passes false to Host.server, unlike the other tests in this package.
 */
package org.ixmerel.android.activities;

import static org.ixmerel.android.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.util.Preferences;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public final ExternalResource server = Host.server(false);
    private final Context context = RuntimeEnvironment.getApplication();

    /** The login screen's "Qlue" button opens the manual login form. */
    public static Activity loginQlue() throws Exception {
        // btnQlue on the login screen starts the form, and Host.nextScreen supplies the intent
        // that is then built.
        Launcher.start(new Intent(RuntimeEnvironment.getApplication(), LoginAct.class)).findViewById(R.id.btnQlue).performClick();
        return Launcher.start(Host.nextScreen());
    }

    /** Fills the form and taps its "Next" item. */
    public static void send(Activity screen, String username, String password) {
        ((EditText) screen.findViewById(R.id.inpUsername)).setText(username);
        ((EditText) screen.findViewById(R.id.inpPassword)).setText(password);
        // Menu item id 1 is the form's Next; the fields are set first so that the submit reads
        // them.
        shadowOf(screen).clickMenuItem(1);
    }

    @Test
    public void manualLoginStoresSessionAndProfileThenOpensTips() throws Exception {
        // Location permission is granted first, since without it the form refuses, as the next
        // test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        send(loginQlue(), Host.USER, Host.PASSWORD);

        assertEquals(TipsAct.class.getName(), Host.nextScreen().getComponent().getClassName());
        assertNotNull(Preferences.getCatalyst(context));
        assertNotNull(Preferences.sessionKey(context));
        // The session key is stored both on its own and inside the profile, and the two must
        // agree.
        assertEquals(Preferences.sessionKey(context), Preferences.getProfile(context).getKey());
        assertEquals(Host.USER, Preferences.getProfile(context).getUsername());
    }

    @Test
    public void refusalsShowTheirReason() throws Exception {
        Activity screen = loginQlue();
        send(screen, Host.USER, Host.PASSWORD);
        // Counting toasts instead of reading the latest one lets each step wait for its own
        // message.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(context.getString(R.string.must_allow_permission), ShadowToast.getTextOfLatestToast());

        // The same screen is reused after the grant, so this refusal comes from the server's
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        send(screen, Host.USER, "wrong-password");
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());

        // A single space counts as empty: the field error is set, and afterwards no session key is
        // stored and no screen has been started.
        send(screen, " ", Host.PASSWORD);
        EditText username = screen.findViewById(R.id.inpUsername);
        await(() -> username.getError() != null);
        assertEquals("Username must not be empty", username.getError().toString());
        assertNull(Preferences.sessionKey(context));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedRequestsCloseTheProgressAndSayWhy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity screen = loginQlue();
        // The catalyst fetch fails first, and the progress dialog must close along with the error
        // toast.
        Host.offline(); // the catalyst request fails
        send(screen, Host.USER, Host.PASSWORD);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(context.getString(R.string.error_string), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Host.failing returns a MockWebServer that must be shut down, hence the finally block.
        MockWebServer server = Host.failing(null, null); // the sign-in fails
        try {
            send(screen, Host.USER, Host.PASSWORD);
            await(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(context.getString(R.string.error_string), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.shutdown();
        }
        // Neither failure may leave a session key behind.
        assertNull(Preferences.sessionKey(context));
    }
}
