/*
 * Robolectric tests for the password-reset dialog that opens from the login screen's caption link,
 * run against the local server rule. `openDialog` launches the login activity and fires the
 * caption's first clickable span. It waits until the fragment tagged "Dialog" has an attached
 * dialog, then returns that dialog's e-mail field. `post` types into the field, clicks the submit
 * button and idles the main looper. Each test then waits for its outcome: the server's alert, the
 * error toast once the progress fragment is gone, or errors set on the field itself.
 */
package org.ixmerel.android.fragments.dialog;

import static org.ixmerel.android.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.LoginQlueAct;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Rule public final ExternalResource server = Host.server(false);

    /**
     * Set by `openDialog` and read by the tests' polling lambdas, so `openDialog` must run before
     * any of them.
     */
    private Activity screen;

    /** Taps "Reset your password" under the login form and returns the dialog's e-mail field. */
    private EditText openDialog() throws Exception {
        screen = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), LoginQlueAct.class));
        TextView caption = screen.findViewById(R.id.txtCaption);
        Spanned text = (Spanned) caption.getText();
        // Index 0 relies on the reset link being the caption's first clickable span; calling
        // `onClick` directly stands in for a tap on that span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(caption);
        // Waiting for the decor view to be attached, and not just for the dialog to exist, lets
        // the next line's lookup find the dialog's inflated views.
        await(() -> dialog(screen) != null && dialog(screen).getWindow().getDecorView().isAttachedToWindow());
        return dialog(screen).findViewById(R.id.username_input);
    }

    /**
     * Returns null while the fragment is not yet added, so `await` conditions can poll it without
     * throwing.
     */
    private static Dialog dialog(Activity screen) {
        DialogFragment fragment = (DialogFragment) screen.getFragmentManager().findFragmentByTag("Dialog");
        return fragment == null ? null : fragment.getDialog();
    }

    private static void post(EditText email, String text) {
        email.setText(text);
        // The field's root view is the dialog's root, which is why the button is found through it
        // rather than through the activity.
        email.getRootView().findViewById(R.id.btnPost).performClick();
        // ButterKnife takes the next click only once its posted re-enable has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void resetShowsTheServersMessage() throws Exception {
        post(openDialog(), "rider@example.com");
        // `ProgressDialog` is itself an `AlertDialog`, so the waiting spinner would match first
        // unless it is excluded here.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A link to reset your password has been sent to rider@example.com",
                shadowOf(alert).getMessage().toString());
    }

    @Test
    public void aFailedResetEndsTheWaitWithTheError() throws Exception {
        EditText email = openDialog();
        // Taken offline after the dialog is open but before the post, so only the reset request
        // fails.
        Host.offline();
        post(email, "rider@example.com");
        // The progress fragment's removal marks the end of the wait; the toast is checked only
        // after it.
        await(() -> screen.getFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG) == null);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerAfterTheScreenSavedItsStateIsStillShown() throws Exception {
        EditText email = openDialog();
        email.setText("rider@example.com");
        // Clicked directly, without `post`'s idle, so the state is saved while the request is
        // still in flight.
        email.getRootView().findViewById(R.id.btnPost).performClick();
        // Saving state before the answer arrives is the case under test: the reply's alert must
        // still appear afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, new Bundle());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("A link to reset your password has been sent to rider@example.com",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void emptyOrMalformedEmailIsRefusedWithoutRequest() throws Exception {
        EditText email = openDialog();
        // Whitespace only counts as empty, per the expected error.
        post(email, "  ");
        assertEquals("Email must not be empty", email.getError().toString());
        post(email, "rider.example.com");
        assertEquals("Email not valid", email.getError().toString());
        // Neither input produced an alert, showing that no request was answered.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
