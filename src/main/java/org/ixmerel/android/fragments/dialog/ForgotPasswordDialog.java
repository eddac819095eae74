/*
 * Asks for an email address, checks it, and requests a password reset through AuthApiServices,
 * showing a progress dialog while waiting and the server's message afterwards. onCreateDialog
 * gives only an untitled window, and onCreateView injects the service and binds the views. The
 * submit handler validates the address and calls forgotPassword, whose response leads to an info
 * alert that closes both itself and this dialog.
 */
package org.ixmerel.android.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.network.ApiResponse;
import org.ixmerel.android.network.apiservice.AuthApiServices;
import org.ixmerel.android.util.FontsFactory;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;

import rx.functions.Action1;

public class ForgotPasswordDialog extends BaseDialogFragment {

    @Bind(R.id.txtTitle)
    TextView mTxtTitle;
    @Bind(R.id.txtCaption)
    TextView txtCaption;
    @Bind(R.id.username_input)
    EditText inpEmail;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.btnPost)
    Button btnPost;

    @Inject
    AuthApiServices authApiServices;

    public static ForgotPasswordDialog newInstance() {
        return new ForgotPasswordDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No content is set here; the view returned by onCreateView fills this window.
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = mInflater.inflate(R.layout.dialog_forgot_password, container, false);

        // The service is injected here, before any click can reach forgotPassword, which needs
        // authApiServices.
        QStreetApp.getComponent().inject(this);
        ButterKnife.bind(this, root);

        mTxtTitle.setTypeface(FontsFactory.robotoMedium(mContext));
        txtCaption.setTypeface(FontsFactory.robotoMedium(mContext));
        inpEmail.setTypeface(FontsFactory.robotoMedium(mContext));
        btnCancel.setTypeface(FontsFactory.robotoMedium(mContext));
        btnPost.setTypeface(FontsFactory.robotoMedium(mContext));

        return root;
    }

    /**
     * Bound to btnPost. Validation errors appear on the email field, which also takes focus.
     */
    @OnClick(R.id.btnPost)
    public void onClickDone() {
        String email = inpEmail.getText().toString();
        // An empty or blank entry is caught first, and only then is the text matched against the
        // email pattern. That match uses the untrimmed text, so leading or trailing spaces give
        // Email not valid.
        if (TextUtils.isEmpty(email.trim())) {
            inpEmail.requestFocus();
            inpEmail.setError("Email must not be empty");
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                inpEmail.requestFocus();
                inpEmail.setError("Email not valid");
            } else {
                forgotPassword(email);
            }
        }
    }

    @OnClick(R.id.btnCancel)
    public void onClickCancel() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void forgotPassword(String email) {
        final ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance("Please wait...");
        // The progress dialog stays up until the subscriber runs, and it is dismissed in either
        // branch.
        progressDialogFragment.show(getFragmentManager(), ProgressDialogFragment.TAG);

        authApiServices.forgotPassword(email)
                .compose(RxUtils.<ApiResponse<String>>applySchedulers())
                // A failed request ends empty; it arrives here as a null response.
                .defaultIfEmpty(null)
                .subscribe(new Action1<ApiResponse<String>>() {
                    @Override
                    public void call(ApiResponse<String> forgotEntity) {
                        progressDialogFragment.dismissAllowingStateLoss();
                        if (forgotEntity != null) {
                            // Any non-null response shows its message, and only a null response
                            // shows the generic error toast.
                            showAlert(forgotEntity.getMessage());
                        } else {
                            QUtils.toast(mContext, R.string.error_string);
                        }
                    }
                });
    }

    private void showAlert(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Info");
        // The alert cannot be cancelled, so OK is the only way out; it closes the alert and then
        // this dialog.
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ForgotPasswordDialog.this.dismiss();
                    }
                });

        // Wrapped in AlertDialogFragment so the fragment manager shows it; setDialog must come
        // before show. The response can arrive after the host state is saved, so the commit
        // allows state loss.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance();
        alertDialogFragment.setDialog(alertDialogBuilder.create());
        alertDialogFragment.showAllowStateLoss(getFragmentManager());
    }
}
