/*
 * Exercises the friend search tab of SearchAct against the test server: paging with a load-more
 * footer, follow and unfollow as the server's follower count shows them, the error view when
 * offline, and a one-letter query that searches nothing. The local await polls a condition while
 * moving the main looper, and friends finds the SearchFriendFragment's list once fragments have
 * attached.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.fragments.search.SearchFriendFragment;
import org.ixmerel.android.model.Friend;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendsTest {
    @Rule public final ExternalResource server = Host.server(true);

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 5000 ms of wall time: each round moves Robolectric's clock 50 ms and then really
        // sleeps 20 ms, so both posted main-thread work and background responses get to run.
        for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static ListView friends(Activity search) {
        // 100 ms of looper time lets fragment transactions commit before the fragments are
        // scanned; null comes back if no SearchFriendFragment is found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment f : search.getFragmentManager().getFragments()) {
            if (f instanceof SearchFriendFragment) return (ListView) f.getView().findViewById(R.id.lvContent);
        }
        return null;
    }

    private static String name(ListView list, int position) {
        // The cast needs a Friend row; the load-more footer's position would fail here.
        return ((Friend) list.getItemAtPosition(position)).getUsername();
    }

    private static String followers(String fid) throws Exception {
        return Host.api("/street/mobile_user_profile.php?fid=" + fid, null).get("follower").getAsString();
    }

    @Test
    public void searchLoadMoreFollowAndUnfollow() throws Exception {
        String catalyst = Host.api("/qlue_street/app_catalyst.php", null).get("catalyst").getAsString();
        // Registers 16 users, rider_10 to rider_25, with the catalyst read just before.
        for (int i = 10; i < 26; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("catalyst", catalyst);
            user.addProperty("source", "Facebook");
            user.addProperty("id_socmed", "fb" + i);
            user.addProperty("username", "rider_" + i);
            user.addProperty("email", "rider" + i + "@example.com");
            Host.api("/qlue_street/mobile_signup.php", user);
        }

        Activity search = Launcher.start(Host.fromMenu(R.id.menu_search));
        ListView list = friends(search);
        ((EditText) search.findViewById(R.id.inpSearch)).setText("rider");
        await(() -> list.getChildCount() > 1); // rows laid out
        // 16 riders match "rider", so the first page holds 15 and the footer makes 16.
        assertEquals(15 + 1, list.getCount()); // a page and the load-more footer
        assertEquals("rider_10", name(list, 0));

        String fid = ((Friend) list.getItemAtPosition(0)).getFid();
        Button follow = (Button) list.getChildAt(0).findViewById(R.id.btnSubmit);
        assertEquals("+Follow", follow.getText().toString());
        follow.performClick();
        // The label flips at the click, before the server answers; the await below waits for the
        // server's count.
        assertEquals("Unfollow", follow.getText().toString());
        await(() -> followers(fid).equals("1"));
        follow.performClick();
        assertEquals("+Follow", follow.getText().toString());
        await(() -> followers(fid).equals("0"));

        // Selecting the last row of the page asks for the next one: 16 riders plus the footer make
        // 17, with rider_25 at index 15.
        list.setSelection(14);
        await(() -> list.getCount() > 16);
        assertEquals(16 + 1, list.getCount());
        assertEquals("rider_25", name(list, 15));
    }

    @Test
    public void aFailedSearchOffersTheRetry() throws Exception {
        Activity search = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SearchAct.class));
        // The list's parent holds the tab's errorView and pbLoad.
        View tab = (View) friends(search).getParent();
        // Taken offline only after the screen is built, so only the search request fails.
        Host.offline();
        ((EditText) search.findViewById(R.id.inpSearch)).setText("bu");
        await(() -> tab.findViewById(R.id.errorView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.pbLoad).getVisibility());
    }

    @Test
    public void oneLetterQuerySearchesNothing() throws Exception {
        Activity search = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SearchAct.class));
        ListView list = friends(search);
        EditText input = (EditText) search.findViewById(R.id.inpSearch);
        input.setText("bu");
        input.setText("b"); // drops the search "bu" had queued
        // Moves the clock past any delay, waits a real second for a stray request and idles again
        // to deliver it; a count of 1 is the footer alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());

        input.setText("bu");
        await(() -> list.getCount() > 1);
        // Two users match "bu", plus the footer.
        assertEquals(2 + 1, list.getCount());
        assertEquals("agus_budiman", name(list, 0));
    }
}
