/*
 * Shows `UpdateDialog` and `QlueDialog` on the settings activity and checks which view intents
 * their buttons start. `shown` finds a fragment by tag and asserts its dialog is visible.
 * `nextStarted` takes the next started activity from the shadow application, asserts `ACTION_VIEW`
 * and returns its data. The update offer's positive button opens the store web page, and its
 * neutral button starts nothing and stores a check time. `QlueDialog` opens a market URI, or the
 * web page once only a browser can resolve the intent.
 */
package org.ixmerel.android.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.SettingAct;
import org.ixmerel.android.activities.SettingsTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the app shows these two yet: they are shown here as their own show methods do. */
@RunWith(RobolectricTestRunner.class)
public class StoreDialogsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * A fresh `SettingAct` is launched before each test.
     */
    private Activity mHost;

    @Before public void setUp() throws Exception {
        mHost = Launcher.start(new Intent(mApp, SettingAct.class));
    }

    private Dialog shown(String tag) {
        // Pending work is settled first, so the show's fragment transaction has been committed
        // before the lookup.
        SettingsTest.settle();
        Dialog dialog = ((DialogFragment) mHost.getFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private String nextStarted() {
        // Consumes the recorded intent, so each call sees the next one; a null result fails on the
        // next line.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test public void updateNowOpensTheStoreAndNotNowIsKept() {
        UpdateDialog.show(mHost.getFragmentManager());
        AlertDialog offer = (AlertDialog) shown("UpdateDialog");
        SettingsTest.click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("https://play.google.com/store/apps/details?id=org.ixmerel.android&hl=en", nextStarted());
        assertFalse(offer.isShowing());

        // Captured before the second show, so any time stored by the neutral button is at least
        // this value.
        long before = System.currentTimeMillis();
        UpdateDialog.show(mHost.getFragmentManager());
        offer = (AlertDialog) shown("UpdateDialog");
        SettingsTest.click(offer.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertFalse(offer.isShowing());
        // Null shows that the neutral button started no activity.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        // The default of 0 can never pass this check, so the key must have been written.
        assertTrue(mApp.getSharedPreferences("SettingHelper_Preference2", 0)
                .getLong("Setting.LastUpdateCheck", 0) >= before);
    }

    @Test public void qlueDialogOpensTheStoreAppElseTheWebPage() {
        QlueDialog.newInstance().show(mHost.getFragmentManager(), "QlueDialog");
        SettingsTest.click(shown("QlueDialog").findViewById(R.id.btnSubmit));
        assertEquals("market://details?id=org.qluein.android", nextStarted());

        // without a store app only the web page can open
        shadowOf(mApp).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=org.qluein.android";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.View";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Shown under a new tag, so `shown` cannot return the first dialog's fragment.
        QlueDialog.newInstance().show(mHost.getFragmentManager(), "QlueDialog2");
        Dialog dialog = shown("QlueDialog2");
        SettingsTest.click(dialog.findViewById(R.id.btnSubmit));
        assertEquals(web, nextStarted());
        // The dialog closes once the web page has been opened.
        assertFalse(dialog.isShowing());
    }
}
