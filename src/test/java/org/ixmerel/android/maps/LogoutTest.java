/*
 * Robolectric tests for signing out of the main map screen, either through the menu's logout
 * button or when the server turns down the stored session key. Each test starts MainAct through
 * Launcher, then checks which screen opens next, whether MainAct is finishing and what Preferences
 * still holds. The last test runs its own MockWebServer, which it points the app at through a
 * system property. Two latches hold the session answer back until MainAct has been destroyed, so
 * the test can check that a late rejection neither opens a screen nor marks the session expired.
 */
package org.ixmerel.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.LoginAct;
import org.ixmerel.android.activities.LoginTest;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.activities.SplashAct;
import org.ixmerel.android.network.NetworkModule;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.helper.preference.TipsHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * The rule from Host.server(true) wraps every test here, though the third test sets
     * NetworkModule.SERVER to a MockWebServer of its own.
     */
    @Rule public final ExternalResource server = Host.server(true);
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logoutFromTheMapMenuClearsTheSessionAndOpensLogin() throws Exception {
        Activity main = Launcher.start(new Intent(context, MainAct.class));
        main.findViewById(R.id.btnDone).performClick();
        // The logout button is tapped only after lyMenu is shown; Host.await keeps checking the
        // condition until it holds.
        Host.await(() -> main.findViewById(R.id.lyMenu).isShown());
        main.findViewById(R.id.btnLogout).performClick();

        assertEquals(LoginAct.class.getName(), Host.nextScreen().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logout must clear both the session key and the stored profile, not just the key.
        assertNull(Preferences.sessionKey(context));
        assertNull(Preferences.getProfile(context));
    }

    @Test
    public void aSessionTheServerRejectsOpensLoginAndSoDoesTheNextStartUntilASignIn() throws Exception {
        // With this stored key, the test expects the server to reject the session as soon as
        // MainAct starts.
        Preferences.setSessionKey(context, "expired");
        Activity main = Launcher.start(new Intent(context, MainAct.class));

        assertEquals(LoginAct.class.getName(), Host.nextScreen().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // the next start goes straight to login, until the user signs in again
        TipsHelper.with(context).endFirstTime(TipsHelper.Key.TIPS);
        // The argument to Launcher.next bounds how long it waits for SplashAct to hand off to the
        // next screen.
        Launcher.start(new Intent(context, SplashAct.class));
        assertEquals(LoginAct.class.getName(), Launcher.next(4000).getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginTest.send(LoginTest.loginQlue(), Host.USER, Host.PASSWORD);
        assertEquals(MainAct.class.getName(), Host.nextScreen().getComponent().getClassName());
        // After the sign-in, the same SplashAct start now leads to MainAct, which shows that
        // signing in clears the rejected state.
        Launcher.start(new Intent(context, SplashAct.class));
        assertEquals(MainAct.class.getName(), Launcher.next(4000).getComponent().getClassName());
    }

    @Test
    public void aMainScreenLeftBeforeItsSessionIsRejectedOpensNothing() throws Exception {
        // a server that rejects the session only once told to answer
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Only requests for the announcement path are counted and held; any other path
                // gets a 404 at once.
                if (!request.getPath().startsWith("/street/mobile_announcement.php")) return new MockResponse().setResponseCode(404);
                asked.countDown();
                // Blocks the server's dispatch thread until the test counts down answer, so the
                // reply reaches the app only after MainAct has been destroyed.
                answer.await();
                // This body is the rejection that the test delivers late.
                return new MockResponse().setBody("{\"success\":\"invalid key\",\"status\":\"hide\"}");
            }
        });
        server.start();
        System.setProperty(NetworkModule.SERVER, "127.0.0.1:" + server.getPort());
        Preferences.setSessionKey(context, "expired");
        try {
            ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).create();
            // Waits up to 15 seconds for the announcement request, so destroy runs while that
            // request is still in flight; a timeout fails the test.
            assertTrue(asked.await(15, TimeUnit.SECONDS));
            main.destroy(); // left, or turned, before the answer
            answer.countDown();
            // Nothing opens within the wait, and the session is not flagged expired, so the answer
            // to a destroyed screen is ignored.
            assertNull(Launcher.next(2000));
            assertFalse(Preferences.isSessionExpired(context));
        } finally {
            // Counting down again here frees a dispatch thread that is still blocked after an
            // early assertion failure; a second countDown on a latch already at zero does nothing.
            answer.countDown();
            server.shutdown();
        }
    }
}
