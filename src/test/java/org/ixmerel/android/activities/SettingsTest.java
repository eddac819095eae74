/*
 * Opens the settings screen the way a signed-in rider reaches it from the map, and checks that
 * each of its six entries leads where it should. The public static helpers open, settle, click and
 * pick are meant for other tests too; click and pick give the main looper 100 ms before and after
 * they act.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.settings.EULAAct;
import org.ixmerel.android.activities.settings.FAQAct;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public final ExternalResource server = Host.server(true);

    /** Signed in on the map at Harmoni: opens the map menu, clicks btnSettings, builds the SettingAct started. */
    public static SettingAct open() throws Exception {
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        // The fix at Harmoni comes before the clicks that lead to settings.
        Host.feed(-6.16560, 106.82060);
        click(main.findViewById(R.id.btnDone));
        click(main.findViewById(R.id.btnSettings));
        Intent intent = Launcher.next(3000);
        // Checked before the cast below, so a wrong screen fails with a clear message.
        assertEquals(SettingAct.class.getName(), intent.getComponent().getClassName());
        return (SettingAct) Launcher.start(intent);
    }

    /** Lets the clock move: views attach and get laid out, ButterKnife takes clicks again. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(View view) {
        settle();
        view.performClick();
        settle();
    }

    public static void pick(ListView list, int position) {
        settle();
        // getChildAt counts visible rows, so it matches the adapter position only while the list
        // is unscrolled; the position also serves as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    private static String title(SettingAct settings) {
        return settings.getSupportActionBar().getTitle().toString();
    }

    @Test public void eachEntryOpensItsPart() throws Exception {
        SettingAct settings = open();
        ListView list = settings.findViewById(R.id.lvSetting);
        assertEquals("Settings", title(settings));
        // Entries 0 to 2 open parts in place, 3 opens EULAAct, 4 opens FAQAct and 5 shows the
        // about dialog.
        assertEquals(6, list.getCount());

        String[] titles = {"Language", "Posting", "Feed sorting"};
        for (int i = 0; i < titles.length; i++) {
            pick(list, i);
            assertEquals(titles[i], title(settings));
            assertEquals(View.GONE, list.getVisibility());
            assertTrue(((ListView) settings.findViewById(R.id.lvContent)).getCount() > 0);
            // home closes the part and gives the list its title back
            settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            settle();
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals("Settings", title(settings));
        }
        // Home closed each part without finishing the activity.
        assertFalse(settings.isFinishing());

        pick(list, 3);
        assertEquals(EULAAct.class.getName(), Launcher.next(1000).getComponent().getClassName());
        pick(list, 4);
        assertEquals(FAQAct.class.getName(), Launcher.next(1000).getComponent().getClassName());
        pick(list, 5);
        // Found by its InfoDialog tag; the cast and isShowing fail if it was not added.
        DialogFragment about = (DialogFragment) settings.getFragmentManager().findFragmentByTag("InfoDialog");
        assertTrue(about.getDialog().isShowing());
    }
}
