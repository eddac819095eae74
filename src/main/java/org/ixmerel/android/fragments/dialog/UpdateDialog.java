/*
 * Shows an alert dialog that either offers an app update or says none is needed, chosen by a
 * boolean in the fragment's arguments. The static show methods build the fragment through
 * newInstance and add it under its simple class name. onCreateDialog reads the flag back and
 * builds the matching buttons. Declining records the current time as the last update check, and
 * accepting opens the store page.
 */
package org.ixmerel.android.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.ixmerel.android.util.helper.preference.SettingHelper;

public class UpdateDialog extends BaseDialogFragment {
    private static final String ARG_IS_NEED_UPDATE = "UpdateDialog.IsNeedUpdate";
    public static final String UPDATE_CHECK_BROADCAST = "UpdateDialog.UpdateCheck";

    /**
     * The flag goes in arguments rather than a field so it survives when the system re-creates the
     * fragment through the empty constructor.
     */
    private static UpdateDialog newInstance(boolean isNeedUpdate) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_NEED_UPDATE, isNeedUpdate);

        UpdateDialog fragment = new UpdateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public UpdateDialog() {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing key fall back to false, so such a fragment shows the
        // up-to-date message.
        boolean isNeedUpdate = false;
        Bundle data = getArguments();
        if(data != null && data.containsKey(ARG_IS_NEED_UPDATE))
            isNeedUpdate = data.getBoolean(ARG_IS_NEED_UPDATE);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Qlue Street Update");
        if(isNeedUpdate) {
            builder.setMessage("There is a new version of Qlue Street available");
            builder.setNeutralButton("Not now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SettingHelper settingHelper = SettingHelper.with(mContext);
                    // Stores the moment the user declined, in milliseconds since the epoch.
                    settingHelper.setLastUpdateCheck(System.currentTimeMillis());
                    dismissAllowingStateLoss();
                }
            });
            builder.setPositiveButton("Update now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The system picks an app able to view the page, and startActivity throws
                    // ActivityNotFoundException if none can.
                    Intent openPlay = new Intent(Intent.ACTION_VIEW);
                    openPlay.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.ixmerel.android&hl=en"));
                    mContext.startActivity(openPlay);
                    dismissAllowingStateLoss();
                }
            });
        } else {
            builder.setMessage("Your Qlue Street is already Up-to-date");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissAllowingStateLoss();
                }
            });
        }
        return builder.create();
    }

    /**
     * Always shows the update prompt, the same as show(manager, true).
     */
    public static void show(FragmentManager manager) {
        UpdateDialog updateDialog = UpdateDialog.newInstance(true);
        // Allowing state loss lets the dialog be added even after the host saved its state, but
        // that transaction is then not kept on restore.
        manager.beginTransaction().add(updateDialog, UpdateDialog.class.getSimpleName()).commitAllowingStateLoss();
    }

    public static void show(FragmentManager manager, boolean isNeedUpate) {
        UpdateDialog updateDialog = UpdateDialog.newInstance(isNeedUpate);
        manager.beginTransaction().add(updateDialog, UpdateDialog.class.getSimpleName()).commitAllowingStateLoss();
    }
}
