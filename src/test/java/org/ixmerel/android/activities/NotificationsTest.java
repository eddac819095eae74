/*
 * Checks the notification list of the seeded user. Through the server API, a second user signs in
 * with a social account id and follows user 1, and the notification screen is then opened from the
 * menu. The test waits up to five seconds for four rows and checks their titles newest first. It
 * also checks that the follower's name at the start of the first title carries a typeface span and
 * that the progress bar is gone.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Rule public final ExternalResource server = Host.server(true);

    @Test
    public void listShowsTheFollowNewestFirst() throws Exception {
        // dewi_kusuma, signed in with Facebook on her own phone, follows the seeded user
        JsonObject signIn = new JsonObject();
        // Signing in needs a catalyst fetched from the server first.
        signIn.addProperty("catalyst", Host.api("/qlue_street/app_catalyst.php", null).get("catalyst").getAsString());
        signIn.addProperty("source", "Facebook");
        signIn.addProperty("id_socmed", "100009876543210");
        JsonObject dewi = Host.api("/qlue_street/mobile_signin.php", signIn).getAsJsonObject("profile");
        JsonObject follow = new JsonObject();
        // The new user's uid and key from the sign-in profile authorise the follow of fid 1.
        follow.add("uid", dewi.get("uid"));
        follow.add("key", dewi.get("key"));
        follow.addProperty("action", "add");
        follow.addProperty("fid", "1");
        assertEquals("true", Host.api("/street/mobile_actionFriend.php", follow).get("success").getAsString());

        NotificationAct act = (NotificationAct) Launcher.start(Host.fromMenu(R.id.menu_notification));
        RecyclerView list = (RecyclerView) act.findViewById(R.id.lvContent);
        // Idles the looper in 50 ms steps, sleeping 20 ms between them, until four rows exist or
        // five seconds pass; the count assert below catches a timeout.
        for (long end = System.currentTimeMillis() + 5000; list.getChildCount() < 4 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        String[] rows = {"dewi_kusuma started following you", "andi_pratama liked your report at Harmoni",
                "sari_wulandari started following you", "budi_santoso started following you"};
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        Spanned first = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText();
        // The span found at the first character is the bold one, and its end must equal the
        // username's length, so only the name is styled.
        Object bold = first.getSpans(0, 1, CalligraphyTypefaceSpan.class)[0];
        assertEquals("dewi_kusuma".length(), first.getSpanEnd(bold));
        assertEquals(android.view.View.GONE, act.findViewById(R.id.pbLoad).getVisibility());
    }
}
