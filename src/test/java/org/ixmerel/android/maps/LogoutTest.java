package org.ixmerel.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.LoginAct;
import org.ixmerel.android.activities.LoginTest;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.activities.SplashAct;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.helper.preference.TipsHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule public final ExternalResource server = Host.server(true);
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logoutFromTheMapMenuClearsTheSessionAndOpensLogin() throws Exception {
        Activity main = Launcher.start(new Intent(context, MainAct.class));
        main.findViewById(R.id.btnDone).performClick();
        Host.await(() -> main.findViewById(R.id.lyMenu).isShown());
        main.findViewById(R.id.btnLogout).performClick();

        assertEquals(LoginAct.class.getName(), Host.nextScreen().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(Preferences.sessionKey(context));
        assertNull(Preferences.getProfile(context));
    }

    @Test
    public void aSessionTheServerRejectsOpensLoginAndSoDoesTheNextStartUntilASignIn() throws Exception {
        Preferences.setSessionKey(context, "expired");
        Activity main = Launcher.start(new Intent(context, MainAct.class));

        assertEquals(LoginAct.class.getName(), Host.nextScreen().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // the next start goes straight to login, until the user signs in again
        TipsHelper.with(context).endFirstTime(TipsHelper.Key.TIPS);
        Launcher.start(new Intent(context, SplashAct.class));
        assertEquals(LoginAct.class.getName(), Launcher.next(4000).getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginTest.send(LoginTest.loginQlue(), Host.USER, Host.PASSWORD);
        assertEquals(MainAct.class.getName(), Host.nextScreen().getComponent().getClassName());
        Launcher.start(new Intent(context, SplashAct.class));
        assertEquals(MainAct.class.getName(), Launcher.next(4000).getComponent().getClassName());
    }
}
