/*
 * Checks where the splash screen sends the user. Without a session it goes to login. With a
 * session it shows tips once, then main. A session key stored without Preferences.deactivePurge
 * having run is cleared and leads to login.
 */
package org.ixmerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.ixmerel.android.activities.LoginAct;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.activities.SplashAct;
import org.ixmerel.android.activities.TipsAct;
import org.ixmerel.android.util.Preferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String nextScreen() throws Exception {
        Intent intent = Launcher.next(4000);
        // A null intent gives a null class name, so assertNull can check that no further screen
        // was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void noSessionGoesToLogin() throws Exception {
        Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SplashAct.class));
        assertEquals(LoginAct.class.getName(), nextScreen());
    }

    @Test
    public void sessionShowsTipsOnceThenMain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Without this call the stored key is dropped at launch, as the last test shows.
        Preferences.deactivePurge(context);
        Preferences.setSessionKey(context, "key");

        Launcher.start(new Intent(context, SplashAct.class));
        Intent tips = Launcher.next(4000);
        assertEquals(TipsAct.class.getName(), tips.getComponent().getClassName());
        Launcher.start(tips).findViewById(R.id.btnDone).performClick();
        assertEquals(MainAct.class.getName(), nextScreen());

        // The second launch goes straight to main, so tips appear only once.
        Launcher.start(new Intent(context, SplashAct.class));
        assertEquals(MainAct.class.getName(), nextScreen());
        // Main is the only screen the second launch starts.
        assertNull(nextScreen());
    }

    @Test
    public void aSessionKeptFromBeforeThePurgeIsDroppedForLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No deactivePurge here, unlike the test above.
        Preferences.setSessionKey(context, "key");

        Launcher.start(new Intent(context, SplashAct.class));
        assertEquals(LoginAct.class.getName(), nextScreen());
        assertNull(Preferences.sessionKey(context));
    }
}
