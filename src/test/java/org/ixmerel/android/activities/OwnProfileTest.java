/*
 * Checks the signed-in user's own profile and its edit screen. An edit saved through the server
 * shows on the profile when it resumes, a refused save leaves the edit screen open and the stored
 * profile unchanged, and a date picked after the edit screen is rebuilt still fills its field. The
 * first test builds the profile with an ActivityController so it can pause the profile while
 * editing and resume it afterwards. edit() taps btnDone and starts the screen that the tap
 * launches.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.fragments.dialog.ProgressDialogFragment;
import org.ixmerel.android.util.Preferences;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {
    @Rule public final ExternalResource server = Host.server(true);

    /**
     * Joins the texts of the given views with single spaces, in the order of the ids.
     */
    private static String text(Activity activity, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) out.append(out.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        return out.toString();
    }

    /**
     * The profile fields compared as one line: full name, username, email, phone and birth date.
     */
    private static final int[] SHOWN = {R.id.txtFullName, R.id.txtUsername, R.id.txtEmail, R.id.txtPhone, R.id.txtDate};

    private static Activity edit(Activity profile) throws Exception {
        profile.findViewById(R.id.btnDone).performClick();
        Activity edit = Launcher.start(Launcher.next(1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return edit;
    }

    @Test
    public void editSavesThroughTheServerAndShowsOnReturn() throws Exception {
        ActivityController<UserProfileAct> own = Robolectric.buildActivity(UserProfileAct.class,
                Host.fromMenu(R.id.menu_profile)).setup();
        Activity profile = own.get();
        assertEquals("Rina Pratiwi rider_jkt rider@example.com 081234567890 1990-04-12", text(profile, SHOWN));

        Activity edit = edit(profile);
        // Pausing the profile while the edit screen is up lets the later resume act as the return
        // to it.
        own.pause();
        // The seeded gender reads F; selection 0 changes it, and the server later reports M.
        assertEquals("F", ((Spinner) edit.findViewById(R.id.spinGender)).getSelectedItem());
        ((TextView) edit.findViewById(R.id.inpTitle)).setText("Rina Wijaya");
        ((TextView) edit.findViewById(R.id.inpEmail)).setText("rina@example.com");
        ((TextView) edit.findViewById(R.id.inpPhone)).setText("0811000111");
        ((Spinner) edit.findViewById(R.id.spinGender)).setSelection(0);
        edit.findViewById(R.id.inpDOB).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) edit.getFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        // DatePicker months are zero-based, so 0 is January and the field must read 1991-01-05.
        picker.getDatePicker().updateDate(1991, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1991-01-05", text(edit, R.id.inpDOB));

        // Saving through menu_edit finishes the edit screen, which is what the wait below looks
        // for.
        shadowOf(edit).clickMenuItem(R.id.menu_edit);
        Host.await(edit::isFinishing);
        // The saved values are read back from the server itself, not from the screen.
        JsonObject saved = Host.api("/street/mobile_user_profile.php?fid=1", null);
        assertEquals("Rina Wijaya 1991-01-05 rina@example.com 0811000111 M", String.join(" ", saved.get("full_name").getAsString(),
                saved.get("dateofbirth").getAsString(), saved.get("email").getAsString(), saved.get("phone").getAsString(),
                saved.get("sex").getAsString()));

        // Resuming the profile has to show the new values without a new activity being started.
        own.resume();
        assertEquals("Rina Wijaya rider_jkt rina@example.com 0811000111 1991-01-05", text(profile, SHOWN));
    }

    @Test
    public void rejectedSaveKeepsTheScreenAndTheStoredProfile() throws Exception {
        Activity edit = edit(Launcher.start(new Intent(RuntimeEnvironment.getApplication(), UserProfileAct.class)));
        ((TextView) edit.findViewById(R.id.inpTitle)).setText("Rina Wijaya");
        // An unknown session key has the save refused; the request is treated as over once the
        // progress dialog fragment is gone.
        Preferences.setSessionKey(edit, "expired");
        shadowOf(edit).clickMenuItem(R.id.menu_edit);
        Host.await(() -> edit.getFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG) == null);
        assertFalse(edit.isFinishing());
        // The stored profile still holds the old full name.
        assertEquals("Rina Pratiwi", Preferences.getProfile(edit).getFullName());
    }

    @Test
    public void aDatePickedAfterTurningThePhoneFillsTheField() throws Exception {
        Launcher.start(new Intent(RuntimeEnvironment.getApplication(), UserProfileAct.class)).findViewById(R.id.btnDone).performClick();
        Intent intent = Launcher.next(1000);
        // Built with a controller so the test can drive the lifecycle steps of a rotation by hand.
        ActivityController<EditProfileAct> edit = Robolectric.buildActivity(EditProfileAct.class, intent).setup();
        edit.get().findViewById(R.id.inpDOB).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // turned with the picker open: the screen and its picker are rebuilt from the saved state
        Bundle state = new Bundle();
        // Pause, save state, stop and destroy is the order a configuration change runs, and the
        // bundle carries the open picker.
        edit.pause().saveInstanceState(state).stop().destroy();
        // setup(state) rebuilds the screen from the bundle, and the picker fragment is then found
        // again by its datePicker tag.
        Activity turned = Robolectric.buildActivity(EditProfileAct.class, intent).setup(state).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) turned.getFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        picker.getDatePicker().updateDate(1991, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1991-01-05", text(turned, R.id.inpDOB));
    }
}
