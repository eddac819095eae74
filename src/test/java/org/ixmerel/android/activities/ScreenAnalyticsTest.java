/*
 * Starts two screens in turn and checks that the application's single analytics tracker records
 * one screen view per start, its &t the hit type and its &cd the activity's simple class name.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.analytics.Tracker;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.QStreetApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {

    @Test
    public void eachScreenStartSendsAScreenViewNamingIt() throws Exception {
        QStreetApp app = (QStreetApp) RuntimeEnvironment.getApplication();
        Tracker tracker = app.getTracker();
        Launcher.start(new Intent(app, TipsAct.class));
        // Hits pile up on the one tracker, so the second screen's hit is read at index 1 once the
        // count reaches 2.
        Host.await(() -> tracker.getHits().size() == 1);
        assertEquals("TipsAct", tracker.getHits().get(0).get("&cd"));
        Launcher.start(new Intent(app, LoginQlueAct.class));
        Host.await(() -> tracker.getHits().size() == 2);
        assertEquals("screenview", tracker.getHits().get(1).get("&t"));
        assertEquals("LoginQlueAct", tracker.getHits().get(1).get("&cd"));
    }
}
