/*
 * Taps the submit button of the login form and reads the intent it starts. With Robolectric's
 * default, under which any started intent goes through, the store's market URI is used. Once
 * activity checking is on and only a web browser resolves the web URL, the web page address is
 * used instead.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login form's "Get QLUE HERE" text opens the companion app's store page. */
@RunWith(RobolectricTestRunner.class)
public class CompanionAppTest {
    /**
     * The store page on the web, registered below as the only target that resolves when no store
     * app is present.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=org.qluein.android";

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent tapGetQlue() throws Exception {
        // The click's intent is read straight from the application's started-activity queue.
        Launcher.start(new Intent(app, LoginQlueAct.class)).findViewById(R.id.btnSubmit).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensTheStorePage() throws Exception {
        Intent intent = tapGetQlue();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=org.qluein.android", intent.getDataString());
    }

    @Test
    public void withoutAStoreOpensTheWebPage() throws Exception {
        // With checkActivities on, starting an intent that no activity resolves fails, so the
        // market URI can no longer be opened.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        browser.activityInfo.name = "web.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);

        assertEquals(WEB, tapGetQlue().getDataString());
    }
}
