/*
 * Tests the language choice in the settings screen and in `LanguageAct`. Picking a row moves the
 * check mark and prompts for a restart; answering OK starts `SplashAct` with new-task and
 * clear-task flags. The first test follows that restart through the main map to the report list
 * and polls until the server's wording appears in the chosen language. Another test recreates
 * `LanguageAct` from saved state and expects the restart prompt to be gone.
 */
package org.ixmerel.android.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.activities.ReportListAct;
import org.ixmerel.android.activities.SettingsTest;
import org.ixmerel.android.activities.SplashAct;
import org.ixmerel.android.activities.settings.LanguageAct;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.fragments.dialog.AlertDialogFragment;
import org.ixmerel.android.util.helper.preference.SettingHelper;
import org.ixmerel.android.util.helper.preference.TipsHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Rule public final ExternalResource server = Host.server(true);
    private Context mContext = RuntimeEnvironment.getApplication();

    @Before public void setUp() throws Exception {
        // Runs before each test: ends the first-time state of the `TIPS` key.
        TipsHelper.with(mContext).endFirstTime(TipsHelper.Key.TIPS);
    }

    /** The rows' check boxes as shown: x checked, - not. */
    private static String checked(ListView rows) {
        SettingsTest.settle();
        // Reads only the first two rows: "x-" means the first is checked and the second is not.
        return (((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).isChecked() ? "x" : "-")
                + (((CheckBox) rows.getChildAt(1).findViewById(R.id.checkbox)).isChecked() ? "x" : "-");
    }

    /** Answers OK to the restart prompt and returns the intent that restarts the app. */
    private static Intent restart(Activity activity) throws Exception {
        // The prompt is found by `AlertDialogFragment.TAG`, and its message must be the restart
        // text.
        AlertDialog prompt = (AlertDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(AlertDialogFragment.TAG)).getDialog();
        assertEquals(activity.getString(R.string.restart_app),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        SettingsTest.click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = Launcher.next(1000);
        // The restart path always goes through `SplashAct`, which both callers rely on.
        assertEquals(SplashAct.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test public void newLanguageRestartsAndTravelsWithTheNextCall() throws Exception {
        Activity settings = SettingsTest.open();
        // Entry 0 of the settings list opens the language part.
        SettingsTest.pick((ListView) settings.findViewById(R.id.lvSetting), 0);
        ListView rows = settings.findViewById(R.id.lvContent);
        assertEquals("x-", checked(rows));
        SettingsTest.pick(rows, 1);
        // Picking row 1 moves the single check from the first row to the second.
        assertEquals("-x", checked(rows));

        Launcher.start(restart(settings));
        // Starting the splash leads next to `MainAct`.
        Intent main = Launcher.next(4000);
        assertEquals(MainAct.class.getName(), main.getComponent().getClassName());
        Activity map = Launcher.start(main);
        // `btnDone` is tapped on the map before the report-list menu item is opened.
        SettingsTest.click(map.findViewById(R.id.btnDone));
        SettingsTest.click(map.findViewById(R.id.menu_report_list));
        Intent list = Launcher.next(3000);
        assertEquals(ReportListAct.class.getName(), list.getComponent().getClassName());
        Activity reports = Launcher.start(list);

        // the server words the reports' conditions in the language the request carries
        String screen = "";
        // Polls for up to 5 s: each round idles the main looper for 20 ms, reads the screen text,
        // then sleeps 50 ms until "Full" appears.
        for (long end = System.currentTimeMillis() + 5000; !screen.contains("Full")
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen = Launcher.screen(reports);
        }
        assertTrue(screen, screen.contains("Full"));
        // The other language's word must be absent, not just the new one present.
        assertFalse(screen, screen.contains("Penuh"));
    }

    @Test public void aRecreatedScreenDropsTheRestartPromptItCannotRebuild() throws Exception {
        ActivityController<? extends Activity> screen = Host.start(new ArrayList<>(), new Intent(mContext, LanguageAct.class));
        SettingsTest.pick((ListView) screen.get().findViewById(R.id.lvContent), 0);
        // The prompt is showing before the screen is torn down.
        assertTrue(((DialogFragment) screen.get().getFragmentManager().findFragmentByTag(AlertDialogFragment.TAG)).getDialog().isShowing());
        Bundle state = new Bundle(); // a rotation: the screen is stopped, saved, destroyed and built again from its state
        screen.pause().stop().saveInstanceState(state).destroy();
        // The new activity is built from the saved bundle, as after a rotation.
        Activity again = Robolectric.buildActivity(LanguageAct.class).setup(state).get();
        SettingsTest.settle();
        // Null means the prompt's fragment was not restored.
        assertNull(again.getFragmentManager().findFragmentByTag(AlertDialogFragment.TAG));
    }

    @Test public void languageActDoesTheSame() throws Exception {
        // English is set before launch, so the second row starts checked ("-x").
        SettingHelper.with(mContext).setLanguage(Language.ENGLISH);
        Activity activity = Launcher.start(new Intent(mContext, LanguageAct.class));
        ListView rows = activity.findViewById(R.id.lvContent);
        assertEquals("-x", checked(rows));
        SettingsTest.pick(rows, 0);
        assertEquals("x-", checked(rows));
        // The choice is stored as "ind" on the pick itself, before any restart.
        assertEquals("ind", Language.getCurrentLanguange(mContext));

        Intent intent = restart(activity);
        assertTrue(activity.isFinishing());
        // Only these two flags are masked out, so any other flags on the intent are allowed.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
