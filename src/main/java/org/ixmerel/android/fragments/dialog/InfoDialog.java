/*
 * Full-screen dialog that shows one bundled HTML page in a WebView. newInstance stores a content
 * key in the fragment arguments, and that key picks the page: the about page in Indonesian or
 * English depending on the saved language setting, the EULA, or the FAQ. onAttach must have run
 * before onCreateDialog, because the dialog inflates its layout with the context saved there.
 */
package org.ixmerel.android.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.ixmerel.android.R;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.util.helper.preference.SettingHelper;

public class InfoDialog extends BaseDialogFragment {

    private static final String TAG = "InfoDialog.TAG";
    /**
     * Arguments key under which newInstance stores the content selector and onCreateDialog reads
     * it back.
     */
    private static final String ARG_CONTENT = "InfoDialog.Content";
    /**
     * Public content selectors that callers pass to newInstance or showLosingState.
     */
    public static final String INFO_ABOUT = "InfoDialog.IsAbout";
    public static final String INFO_EULA = "InfoDialog.EULA";
    public static final String INFO_FAQ = "InfoDialog.FAQ";
    private Context mContext;

    @Bind(R.id.wvAbout) WebView wvAbout;

    public static InfoDialog newInstance(String content) {
        Bundle args = new Bundle();
        InfoDialog dialog = new InfoDialog();
        args.putString(ARG_CONTENT, content);
        dialog.setArguments(args);
        return dialog;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // mInflater is an inherited field, set here from the attaching activity.
        mInflater = LayoutInflater.from(activity);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_faq, null);
        ButterKnife.bind(this, view);
        String content = getArguments().getString(ARG_CONTENT);
        SettingHelper mSettingHelper = SettingHelper.with(mContext);

        // Switching on a null String throws NullPointerException, so a missing content argument
        // fails here.
        switch (content) {
            case INFO_ABOUT:
                int language = mSettingHelper.getLanguage();
                // 1 = ID
                if (language == Language.INDONESIAN) {
                    wvAbout.loadUrl("file:///android_asset/about_id.html");
                } else {
                    wvAbout.loadUrl("file:///android_asset/about_en.html");
                }
                break;
            case INFO_EULA:
                wvAbout.loadUrl("file:///android_asset/eula.html");
                break;
            // Any key other than the about and EULA keys, INFO_FAQ included, loads the FAQ page.
            default:
                wvAbout.loadUrl("file:///android_asset/faq.html");
                break;
        }

        return setupDialog(view);
    }

    private Dialog setupDialog(View view) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(16384));
        // Match-parent width and height make the dialog cover the whole window.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Adds a new InfoDialog under a fixed tag with commitAllowingStateLoss. It can therefore be
     * called after the activity has saved its state without throwing, but then the dialog is not
     * restored from that state.
     */
    public static void showLosingState(FragmentManager fragmentManager, String content) {
        InfoDialog mInfoDialog = InfoDialog.newInstance(content);
        fragmentManager.beginTransaction()
                .add(mInfoDialog, TAG)
                .commitAllowingStateLoss();
    }
}
