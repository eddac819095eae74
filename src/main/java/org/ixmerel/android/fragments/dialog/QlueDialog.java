/*
 * Dialog with one button that opens another app's store listing and then closes itself.
 * onCreateDialog only builds an untitled dialog. The layout comes from onCreateView, where the
 * button is bound, styled and given its click handler.
 */
package org.ixmerel.android.fragments.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.ixmerel.android.R;
import org.ixmerel.android.util.FontsFactory;

public class QlueDialog extends BaseDialogFragment {

    @Bind(R.id.btnSubmit) Button btnSubmit;

    public static QlueDialog newInstance() {
        return new QlueDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext);
        // The no-title feature has to be requested before any content is set on the window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.dialog_download_qlue, container, false);
        ButterKnife.bind(this, view);
        btnSubmit.setTypeface(FontsFactory.robotoMedium(mContext));
        btnSubmit.setOnClickListener(v -> {
            Intent i;
            // Tries the store app's market URI first. If no activity handles it, startActivity
            // throws ActivityNotFoundException and the web page of the same listing is opened
            // instead.
            try {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.qluein.android"));
                startActivity(i);
            } catch (ActivityNotFoundException anfe) {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.qluein.android"));
                startActivity(i);
            }
            // Closes the dialog after either launch, without throwing if state has already been
            // saved.
            dismissAllowingStateLoss();
        });
        return view;
    }
}
