/*
 * Checks that the image-saving switch and the sorting check boxes in `SettingAct` are kept. `part`
 * returns to the settings list if a part is open and opens the part at the given entry. `shown`
 * renders every row's compound button as x or -. After both are changed, a new `SettingAct` must
 * show the changed values.
 */
package org.ixmerel.android.fragments.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.SettingAct;
import org.ixmerel.android.activities.SettingsTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingChoicesTest {
    @Rule public final ExternalResource server = Host.server(true);

    /** Closes the open part, if any, and opens the one at the given settings entry. */
    private static ListView part(Activity settings, int entry) {
        // A back press pops the part opened before, so the settings list is visible again for the
        // pick.
        if (settings.getFragmentManager().getBackStackEntryCount() > 0) settings.onBackPressed();
        SettingsTest.pick((ListView) settings.findViewById(R.id.lvSetting), entry);
        return settings.findViewById(R.id.lvContent);
    }

    /** The rows' switches or check boxes as shown: x checked, - not. */
    private static String shown(ListView rows, int id) {
        SettingsTest.settle();
        StringBuilder out = new StringBuilder();
        // Counts child views, that is the rows currently laid out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(((CompoundButton) rows.getChildAt(i).findViewById(id)).isChecked() ? 'x' : '-');
        }
        return out.toString();
    }

    @Test public void savingImagesAndSortingAreKeptAndShown() throws Exception {
        SettingAct settings = SettingsTest.open();

        ListView image = part(settings, 1);
        // The single image switch starts off.
        assertEquals("-", shown(image, R.id.switchView));
        SettingsTest.pick(image, 0);
        assertEquals("x", shown(image, R.id.switchView));

        ListView sorting = part(settings, 2);
        // Sorting starts on its first option.
        assertEquals("x-", shown(sorting, R.id.checkbox));
        SettingsTest.pick(sorting, 1);
        assertEquals("-x", shown(sorting, R.id.checkbox));

        // A new activity instance, so the expected values must come from storage rather than from
        // the old views.
        Activity again = Launcher.start(new Intent(settings, SettingAct.class));
        assertEquals("x", shown(part(again, 1), R.id.switchView));
        assertEquals("-x", shown(part(again, 2), R.id.checkbox));
    }
}
