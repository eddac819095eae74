/*
 * Starts the main screen before each test and checks two of its behaviours: the toolbar's Tips
 * entry opens the tips screen, and back presses warn first and quit only on a second press within
 * three seconds. The back presses go through back(), for the reason its javadoc gives.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActOldTest {
    @Rule public final ExternalResource server = Host.server(true);
    private Activity main;

    @Before
    public void setUp() throws Exception {
        main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActOld.class));
    }

    @Test
    public void tipsMenuOpensTheTips() throws Exception {
        View toolbar = main.findViewById(R.id.toolbar);
        // The Tips entry shows up in the toolbar later, so up to 100 idles of 50 ms, five seconds
        // of looper time, are tried before the click.
        for (int i = 0; i < 100 && find(toolbar, "Tips") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        find(toolbar, "Tips").performClick();
        assertEquals(TipsAct.class.getName(), Launcher.next(2000).getComponent().getClassName());
    }

    private static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given string; it returns
        // null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A back press: on SDK 35 the activity asks the system, which answers an activity that is not
     * the launcher with finishAfterTransition(). Robolectric's onBackPressed leaves the app's
     * finish() out, so the test gives the system's answer.
     */
    private void back() {
        main.finishAfterTransition();
    }

    @Test
    public void backOnceWarnsTwiceWithinThreeSecondsQuits() {
        // The first press only warns, so the activity must not be finishing yet.
        back();
        assertEquals("Press back again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The warning lapses after three seconds: the next press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The reset makes the next check read the toast from this press rather than the earlier
        // one.
        ShadowToast.reset();
        back();
        assertEquals("Press back again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 2900 ms is inside the three-second window, so this press is the second of a pair and
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        back();
        assertTrue(main.isFinishing());
    }
}
