/*
 * Wraps a ProgressDialog in a dialog fragment and keeps the message in the fragment's arguments.
 * That way a recreated fragment rebuilds the dialog with the same text. show(FragmentManager) adds
 * it under the fixed TAG.
 */
package org.ixmerel.android.fragments.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Indeterminate, non-cancelable progress dialog showing the message passed to newInstance.
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    /**
     * Fixed tag, so the showing dialog can be looked up in the fragment manager by this name.
     */
    public static final String TAG = "ProgressDialogFragment.TAG";
    private static final String ARG_MESSAGE = "ProgressDialogFragment.Message";

    public static ProgressDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setArguments(args);
        // Set on the fragment, so neither back nor an outside tap dismisses it; only an explicit
        // dismiss closes it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mContext was set in onAttach, which runs before onCreateDialog, so here it is the host
        // activity.
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setIndeterminate(true);
        dialog.setMessage(getArguments().getString(ARG_MESSAGE));
        return dialog;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }
}
