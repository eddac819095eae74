/*
 * Opens a user's profile from the people search and checks following. It covers the shown fields
 * and count, a follow that the server records, and the toast shown when a follow is refused or the
 * network is gone. openFromSearch types into the search field and taps the first result, and
 * profile waits until the follower caption is filled before it returns. The local await idles the
 * main looper in 50 ms steps and fails after five seconds.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.fragments.search.SearchFriendFragment;
import org.ixmerel.android.util.Preferences;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest {
    @Rule public final ExternalResource server = Host.server(true);

    /**
     * Each round checks the condition, fails past the 5 s deadline, idles 50 ms of looper time,
     * then sleeps 20 ms of wall time so that background threads can run.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Finds dewi_kusuma in the people search and taps her row. */
    private static Intent openFromSearch() throws Exception {
        Activity search = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SearchAct.class));
        // The short idle lets the fragments attach before they are searched by type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = null;
        // The search fragment's list is found by its type among the attached fragments; list stays
        // null if none is attached.
        for (Fragment f : search.getFragmentManager().getFragments()) {
            if (f instanceof SearchFriendFragment) list = (ListView) f.getView().findViewById(R.id.lvContent);
        }
        ((EditText) search.findViewById(R.id.inpSearch)).setText("dewi");
        // A final copy for the lambda, since list is reassigned inside the loop.
        ListView found = list;
        // Waits for more than one item before tapping the first row.
        await(() -> found.getCount() > 1);
        found.performItemClick(found.getChildAt(0), 0, 0);
        return Launcher.next(1000);
    }

    private static Activity profile(Intent intent) throws Exception {
        Activity activity = Launcher.start(intent);
        // The caption holds the follower count, so a non-empty caption marks the profile as
        // loaded.
        await(() -> text(activity, R.id.txtCaption).length() > 0);
        return activity;
    }

    @Test
    public void profileShowsTheUserAndFollowRaisesTheCount() throws Exception {
        Intent intent = openFromSearch();
        Activity activity = profile(intent);
        assertEquals("Dewi Kusuma dewi_kusuma 1989-11-15 0 followers +Follow", String.join(" ", text(activity, R.id.txtFullName),
                text(activity, R.id.txtUsername), text(activity, R.id.txtDate), text(activity, R.id.txtCaption),
                text(activity, R.id.btnDone)));

        activity.findViewById(R.id.btnDone).performClick();
        assertEquals("Unfollow", text(activity, R.id.btnDone));
        // The button text changed at once, but the server's count is polled until it reads 1,
        // since the request completes later.
        await(() -> Host.api("/street/mobile_user_profile.php?fid=5", null).get("follower").getAsString().equals("1"));
        // A fresh profile screen built from the same intent must then read the new count.
        assertEquals("1 followers", text(profile(intent), R.id.txtCaption));
    }

    @Test
    public void rejectedFollowTellsTheUser() throws Exception {
        Activity activity = profile(openFromSearch());
        // An unknown session key has the follow refused, and the server's count stays at 0.
        Preferences.setSessionKey(activity, "expired");
        activity.findViewById(R.id.btnDone).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_string), ShadowToast.getTextOfLatestToast());
        assertEquals("0", Host.api("/street/mobile_user_profile.php?fid=5", null).get("follower").getAsString());
    }

    @Test
    public void followWithoutNetworkTellsTheUser() throws Exception {
        Activity activity = profile(openFromSearch());
        // Going offline after the profile has loaded means only the follow request is affected.
        Host.offline();
        activity.findViewById(R.id.btnDone).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_string), ShadowToast.getTextOfLatestToast());
    }
}
