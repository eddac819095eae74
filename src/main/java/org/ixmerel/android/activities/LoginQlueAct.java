/*
 * Runs the username-and-password sign-in screen. onCreate sets up the views: a colored store link,
 * a tappable reset-password caption and a hold-to-reveal password icon. The Next action in the app
 * bar starts a two-step login: doPreLogin fetches a catalyst token and stores it in Preferences,
 * then doLogin checks the inputs, asks for fine-location permission and sends the credentials
 * along with that stored token. On success the session key, expiry flag and profile JSON are
 * saved, and the user moves on to the tips or main screen; home or back returns to LoginAct.
 */
package org.ixmerel.android.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.tbruyelle.rxpermissions.RxPermissions;

import javax.inject.Inject;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.fragments.dialog.ForgotPasswordDialog;
import org.ixmerel.android.model.AuthDao;
import org.ixmerel.android.model.AuthParams;
import org.ixmerel.android.network.apiservice.AuthApiServices;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.PasswordUtils;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.helper.preference.TipsHelper;

import rx.Observable;

public class LoginQlueAct extends BaseActivity {

    /**
     * Filled by the component's inject call in onCreate, so it is only usable after that call.
     */
    @Inject AuthApiServices authApiServices;

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.inpUsername) EditText mInpUsername;
    @Bind(R.id.inpPassword) EditText mInpPassword;
    @Bind(R.id.btnSubmit) TextView btnQlueStore;
    @Bind(R.id.txtCaption) TextView mTxtCaption;
    @Bind(R.id.imgShowPassword) ImageView mImgShowPassword;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QStreetApp.getComponent().inject(this);
        setContentView(R.layout.activity_login_qlue);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // the toolbar setup and every later step use these fields.
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        ActivityHelper.setTitle(this, "Log in");

        // Color QLuestore
        final String text = btnQlueStore.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        // Colors from where the marker text starts to the end of the label; for a label like "Get
        // QLUE HERE", indices 4 to 13 turn blue.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue500)),
                text.indexOf("QLUE HERE"), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnQlueStore.setText(builder);
        btnQlueStore.setOnClickListener(v -> {
            try {
                // Tries the store app first; if no activity handles that URI, the catch opens the
                // web listing instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.qluein.android")));
            }catch (ActivityNotFoundException exception){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.qluein.android")));
            }
        });

        // Add clickable text
        String caption = "Forgot something? <b>Reset your password</b>";
        // Html.fromHtml drops the b tag, so positions in the parsed text sit three characters
        // earlier than in the raw caption.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(Html.fromHtml(caption));
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ForgotPasswordDialog forgotPasswordDialog = ForgotPasswordDialog.newInstance();
                forgotPasswordDialog.show(getFragmentManager(), "Dialog");
            }
        }, caption.indexOf("Reset") - 3, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK),
                caption.indexOf("Reset") - 3, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtCaption.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpan would be drawn, but taps on it would not
        // reach onClick.
        mTxtCaption.setMovementMethod(LinkMovementMethod.getInstance());
        mInpPassword.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // The reveal icon is shown only while the field has text, and it is hidden again
                // when the field is cleared.
                mImgShowPassword.setVisibility((s.length() > 0)? View.VISIBLE : View.GONE);
            }
        });

        Preferences.deactivePurge(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // This adds menu items to the app bar
        menu.add(Menu.FIRST, 1, Menu.FIRST, "Next")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    // Shows the password in plain text only while the icon is held down
    @SuppressWarnings("unused")
    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.imgShowPassword)
    public boolean onTouch(View v, MotionEvent event) {
        // Touch coordinates are relative to the icon, so sliding the finger off its bounds masks
        // the password just as lifting it does.
        final boolean isOutsideView = event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight();
        // Changing the input type can move the caret, so its position is saved here and put back
        // after the switch.
        final int cursor = mInpPassword.getSelectionStart();
        if(isOutsideView || MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            mInpPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else{
            // Reached for down and move events inside the icon, so the plain text shows only while
            // the icon is held.
            mInpPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        mInpPassword.setSelection(cursor);
        // Returning true consumes the gesture, so the later move and up events keep arriving here.
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow returns to LoginAct and closes this screen; super is still called
                // after the switch.
                LoginAct.start(this);
                finish();
                break;
            case 1:
                String userName = String.valueOf(mInpUsername.getText());
                String password = String.valueOf(mInpPassword.getText());
                // The raw text is passed on untrimmed; trimming is used only for the emptiness
                // checks in doLogin.
                doPreLogin(userName, password);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // LoginAct is started only when the back press actually finishes this activity, matching
        // the up arrow.
        if(isFinishing()) LoginAct.start(this);
    }

    private void doPreLogin(final String userName, final String password){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // defaultIfEmpty(null) turns a stream that completes with no token into a null emission,
        // and the null branch shows the generic error.
        authApiServices.getCatalystToken().compose(RxUtils.applySchedulers()).defaultIfEmpty(null)
                .subscribe(catalyst -> {
                    progressDialog.dismiss();
                    if(catalyst != null){
                        // The token is stored rather than passed along; doLogin reads it back from
                        // Preferences when it builds the request.
                        Preferences.setCatalyst(this, catalyst.getCatalyst());
                        Logger.log(Log.DEBUG, "Response :" + catalyst.getCatalyst());
                        doLogin(userName, password);
                    }else {
                        QUtils.toast(this.getApplication(), R.string.error_string);
                    }
                });
    }

    private void doLogin(String userName, String password) {
        // Validation runs only after a token has arrived and stops at the first blank field; a
        // whitespace-only username is flagged before the password is checked.
        if(TextUtils.isEmpty(userName.trim())){
            mInpUsername.requestFocus();
            mInpUsername.setError("Username must not be empty");
            return;
        }else if(TextUtils.isEmpty(password.trim())){
            mInpPassword.requestFocus();
            mInpPassword.setError("Password must not be empty");
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // The login call starts only if location permission is granted; a denial becomes an
        // IllegalStateException so the error handler can tell it apart from other failures.
        RxPermissions.getInstance(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .flatMap(granted -> granted
                        ? authApiServices.loginQlue(authParams(Preferences.getCatalyst(this), userName, PasswordUtils.md5(password))).compose(RxUtils.applySchedulers())
                        : Observable.error(new IllegalStateException("You must allow the permissions")))
                .defaultIfEmpty(null)
                .subscribe(authDao -> {
                    progressDialog.dismiss();
                    if(authDao != null){
                        // Only the exact string success counts as a login; any other value shows
                        // the message from the response.
                        if(authDao.getSuccess().equals("success")){
                            createLoginSession(authDao);
                            Logger.log(Log.DEBUG, "Profile :" + authDao.getProfile().getFullName()+","+ authDao.getProfile().getUid());
                            openMain();
                        }else{
                            QUtils.toast(this.getApplication(), authDao.getMessage());
                        }
                    }else{
                        QUtils.toast(this.getApplication(), R.string.error_string);
                    }
                }, throwable -> {
                    progressDialog.dismiss();
                    Logger.log(throwable);
                    // An IllegalStateException here comes from the denied-permission branch; every
                    // other error gets the generic message.
                    if(throwable instanceof IllegalStateException){
                        QUtils.toast(this, R.string.must_allow_permission);
                    }else {
                        QUtils.toast(this, R.string.error_string);
                    }
                });
    }

    private void createLoginSession(AuthDao authDao) {
        // Nothing is saved unless the success field equals success, ignoring case.
        if(authDao.getSuccess().equalsIgnoreCase("success")){
            Preferences.setSessionKey(this, authDao.getProfile().getKey());
            Preferences.setSessionExpired(this, false);
            // The profile is stored as JSON built with the app component's Gson instance.
            Preferences.saveProfile(this, QStreetApp.getComponent().gson().toJson(authDao.getProfile()));
        }
    }

    /**
     * Builds the login request from the caller's catalyst, username and hashed password, plus
     * fixed source, media and version values and an empty token.
     */
    private AuthParams authParams(String catalyst, String username, String pwd){
        final AuthParams authParams = new AuthParams();
        authParams.setCatalyst(catalyst);
        authParams.setSource("Manual");
        authParams.setUsername(username);
        authParams.setPwd(pwd);
        authParams.setMedia("android");
        authParams.setVersion("1.3.0");
        authParams.setToken("");
        return authParams;
    }

    /**
     * Opens this screen from any context, with no extras.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, LoginQlueAct.class);
        context.startActivity(intent);
    }

    public void openMain() {
        boolean isShouldOpenTips = false;
        // The tips screen opens instead of the main screen while the Tips key reports first time;
        // finish runs either way, so back does not return here.
        if (TipsHelper.with(this).isFirstTime("Tips"))
            isShouldOpenTips = true;

        if (isShouldOpenTips)
            TipsAct.start(this);
        else
            MainAct.start(this);

        finish();
    }
}
