/*
 * Login screen that signs a user in through Facebook, Google+ or Twitter, or hands off to a
 * separate manual-login screen. Each social path gathers a profile and packs it into a
 * RegistrantData. That payload goes through doPreRegister, which fetches a fresh catalyst token,
 * then doSosmedRegister, which sends the register call, and then doLogin, which stores the session
 * and opens the next screen on success. When registration answers with a code, a dialog asks for a
 * username and/or email; the answers are kept in mInputedUsername and mInputedEmail, which the
 * doRegister methods read on their next run to override profile values. The Twitter lookup runs on
 * the injected ExecutorService and posts back to the UI thread before any network chain starts.
 */
package org.ixmerel.android.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.fragments.dialog.ProgressDialogFragment;
import org.ixmerel.android.gms.GMSHelper;
import org.ixmerel.android.model.AuthDao;
import org.ixmerel.android.model.AuthSocmed;
import org.ixmerel.android.model.RegistrantData;
import org.ixmerel.android.network.ApiResponse;
import org.ixmerel.android.network.apiservice.AuthApiServices;
import org.ixmerel.android.twitter.TwitterDialog;
import org.ixmerel.android.twitter.TwitterManager;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.LoginUtils;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.preference.TipsHelper;
import org.ixmerel.android.views.KenBurnsViewFullScreen;
import org.ixmerel.android.views.RippleDrawable;

import rx.Observable;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterObjectFactory;
import twitter4j.User;

public class LoginAct extends Activity implements View.OnClickListener {

    /**
     * Parsed once and used as the ripple colour on the buttons of both input dialogs.
     */
    private static final int RIPPLE_COLOR = Color.parseColor("#f9f9f9");
    /**
     * FACEBOOK, G_PLUS and TWITTER are sent as the source field of register and login requests,
     * and doSosmedRegister compares the source against TWITTER to pick the follow-up dialog.
     */
    public static final String FACEBOOK = "Facebook";
    public static final String G_PLUS = "GooglePlus";
    public static final String TWITTER = "Twitter";
    public static final String QLUE = "Manual";

    /**
     * Filled by the QStreetApp component injection in onCreate, so it is null before that call.
     */
    @Inject AuthApiServices authApiServices;
    /**
     * Filled by ButterKnife.bind in onCreate; onClick compares the clicked view against these
     * references by identity.
     */
    @Bind(R.id.btnFbLogin) View btnFbLogin;
    @Bind(R.id.btnPlusLogin) View btnPlusLogin;
    @Bind(R.id.btnTwitter) View btnTwitterLogin;
    @Bind(R.id.btnQlue) View btnQlueLogin;
    @Bind(R.id.imgContent) KenBurnsViewFullScreen imgContent;

    private SimpleFacebook mSimpleFacebook;
    /**
     * Set by doRegisterTwitter on a worker thread, then read by the Twitter complete-data dialog
     * and its re-register call, which dereference it without a check and so must run after that
     * lookup.
     */
    private User mTwitterUser;
    /**
     * Values typed in the input dialogs. They override profile-derived username and email in the
     * doRegister methods, and are cleared on dialog cancel or after a registration that returns no
     * code.
     */
    private String mInputedUsername;
    private String mInputedEmail;
    /**
     * Holds the activity itself, used as the context inside callbacks and lambdas.
     */
    private Context mContext = this;
    /**
     * Runs the blocking Twitter user lookup off the main thread.
     */
    @Inject ExecutorService mExecutorService;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because every network path uses authApiServices and the
        // Twitter path uses mExecutorService.
        QStreetApp.getComponent().inject(this);
        setContentView(R.layout.activity_loginact);
        // Binding must follow setContentView so the ids resolve; the bound fields are used right
        // below.
        ButterKnife.bind(this);
        imgContent.setResourceIds(R.drawable.background_login,R.drawable.background_login);
        btnFbLogin.setOnClickListener(this);
        btnPlusLogin.setOnClickListener(this);
        btnTwitterLogin.setOnClickListener(this);
        btnQlueLogin.setOnClickListener(this);
        mSimpleFacebook = SimpleFacebook.getInstance(this);
        // Logs out any earlier Facebook session each time the screen is created, so a login starts
        // from scratch; every outcome of the logout is ignored.
        mSimpleFacebook.logout(new OnLogoutListener() {
            @Override
            public void onLogout() {

            }

            @Override
            public void onThinking() {

            }

            @Override
            public void onException(Throwable throwable) {

            }

            @Override
            public void onFail(String reason) {

            }
        });
        Preferences.deactivePurge(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSimpleFacebook = SimpleFacebook.getInstance(this);

    }

    /**
     * Dispatches by view identity. Google+ first needs the GET_ACCOUNTS runtime permission: a
     * grant starts doPlusLogin, a denial shows a toast, and an error is only logged. The manual
     * button starts LoginQlueAct and finishes this screen.
     */
    public void onClick(View v) {
        if (v == btnFbLogin) {
            doLoginFacebook();
        } else if (v == btnPlusLogin) {
            RxPermissions.getInstance(mContext).request(Manifest.permission.GET_ACCOUNTS)
                    .subscribe(granted -> {
                        if (granted) {
                            doPlusLogin();
                        } else {
                            QUtils.toast(mContext, R.string.approve_to_login);
                        }
                    }, throwable -> Logger.log(throwable));
        } else if (v == btnTwitterLogin) {
            doTwitterLogin();
        } else if(v == btnQlueLogin) {
            LoginQlueAct.start(this);
            finish();
        }
    }

    /**
     * Shows a spinner fragment, registers the listener on the shared GMSHelper, and then calls
     * signInIfNeeded. On connection it reads the current Plus person and passes it to
     * doRegisterPlus. A failed connection only dismisses the spinner.
     */
    private void doPlusLogin() {
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance("Please wait...");
        // commitAllowingStateLoss lets the spinner be added even if the activity state was already
        // saved, for example when this runs from the permission callback.
        getFragmentManager().beginTransaction().add(progressDialogFragment, ProgressDialogFragment.TAG).commitAllowingStateLoss();
        GMSHelper gmsHelper = GMSHelper.getInstance(this);
        gmsHelper.listener(new GMSHelper.SimpleteGMSListener() {
            @Override
            public void onServiceConnected(Bundle bundle) {
                progressDialogFragment.dismissAllowingStateLoss();
                // If the client reports not connected here nothing further happens, and the
                // spinner is already gone.
                if (gmsHelper.getClient().isConnected()) {
                    if (Plus.PeopleApi.getCurrentPerson(gmsHelper.getClient()) != null) {
                        Person person = Plus.PeopleApi.getCurrentPerson(gmsHelper.getClient());
                        doRegisterPlus(person);
                    } else {
                        Toast.makeText(mContext, "person null", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onConnectionFailed() {
                progressDialogFragment.dismissAllowingStateLoss();
            }
        });
        gmsHelper.signInIfNeeded();
    }

    /**
     * Builds the registration payload from a Plus person. Email defaults to the signed-in account
     * name and is replaced by mInputedEmail when that is non-empty. Username defaults to that
     * email unless mInputedUsername is non-empty. Example: with account name A and no dialog
     * input, both username and email are A; after the dialog with username abcd, it sends username
     * abcd and email A. A null person only shows the connection error toast.
     */
    private void doRegisterPlus(Person authUser) {
        if (authUser != null) {
            if (authUser.getBirthday() != null) {
                authUser.getBirthday();
            }
            if (authUser.getGender() == Person.Gender.MALE) {
            }
            String email = Plus.AccountApi.getAccountName(GMSHelper.getInstance(this).getClient());
            if (!TextUtils.isEmpty(mInputedEmail)) {
                email = mInputedEmail;
            }
            String username = email;
            if (!TextUtils.isEmpty(mInputedUsername)) username = mInputedUsername;
            RegistrantData data = new RegistrantData();
            data.setUsername(username);
            data.setEmail(email);
            data.setIdSocmed(authUser.getId());
            data.setSource(LoginAct.G_PLUS);
            data.setSocialData(LoginUtils.getPlusSocialData(authUser));
            data.setVersion("1.3.0");
            data.setCatalyst(Preferences.getCatalyst(this));
            data.setMedia("android");
            // The catalyst set just above is overwritten again inside doPreRegister with a freshly
            // fetched value before the request goes out.
            data.setToken("");
            doPreRegister(data, null, authUser);
        } else {
            showConnectionError();
        }
    }

    /**
     * Facebook variant of the payload builder. Email comes from mInputedEmail if that is
     * non-empty, otherwise from the profile unless it is null or the literal text "null". When
     * LoginUtils.isEmpty judges the email empty, the username comes from
     * LoginUtils.createUsername; otherwise mInputedUsername wins over the email. The profile's raw
     * graph JSON is sent as social data. The profile is passed on so that later steps recognise
     * the Facebook path.
     */
    public void doRegisterFb(Profile authUser) {
        if (authUser != null) {
            String email = null;
            if (TextUtils.isEmpty(mInputedEmail)) {
                if (authUser.getEmail() != null && !authUser.getEmail().equals("null")) {
                    email = authUser.getEmail();
                }
            } else {
                email = mInputedEmail;
            }
            String username;
            if (LoginUtils.isEmpty(email) && LoginUtils.isEmpty(email)) {
                username = LoginUtils.createUsername(authUser);
            } else {
                if (!TextUtils.isEmpty(mInputedUsername)) {
                    username = mInputedUsername;
                } else username = email;
            }
            RegistrantData data = new RegistrantData();
            data.setUsername(username);
            data.setEmail(email);
            data.setIdSocmed(authUser.getId());
            data.setSource(LoginAct.FACEBOOK);
            data.setSocialData(authUser.getGraphObject().getInnerJSONObject().toString());
            data.setVersion("1.3.0");
            data.setCatalyst(Preferences.getCatalyst(this));
            data.setMedia("android");
            data.setToken("");
            doPreRegister(data, authUser, null);
        } else {
            showConnectionError();
        }
    }

    /**
     * Called after Facebook login succeeds. Requests the listed profile fields while a spinner
     * shows. A completed profile goes straight to doRegisterFb, and an exception shows its message
     * as a long toast.
     */
    public void doGetFacebookProfile() {
        // EMAIL is requested for doRegisterFb; when the profile comes back without one,
        // showInputDialog makes the email field visible.
        Profile.Properties properties = new Profile.Properties.Builder()
                .add(Profile.Properties.FIRST_NAME)
                .add(Profile.Properties.GENDER)
                .add(Profile.Properties.BIRTHDAY)
                .add(Profile.Properties.EMAIL)
                .add(Profile.Properties.ID)
                .add(Profile.Properties.PICTURE)
                .add(Profile.Properties.COVER)
                .add(Profile.Properties.LOCATION)
                .build();

        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance("Please wait..");
        progressDialogFragment.show(getFragmentManager(), ProgressDialogFragment.TAG);
        mSimpleFacebook.getProfile(properties, new OnProfileListener() {
            public void onComplete(Profile profile) {
                progressDialogFragment.dismissAllowingStateLoss();
                doRegisterFb(profile);
            }

            public void onException(Throwable throwable) {
                progressDialogFragment.dismissAllowingStateLoss();
                Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The result goes to GMSHelper first, and SimpleFacebook gets it only when GMSHelper reports
     * the result was not its own, so one result is not handled by both.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isGMSLogin = GMSHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
        if (!isGMSLogin) {
            mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts Facebook login, and onLogin chains into doGetFacebookProfile. Refused permissions are
     * only logged at warn level, while exceptions and failures show their message as a toast.
     */
    public void doLoginFacebook() {
        mSimpleFacebook.login(new OnLoginListener() {
            public void onLogin() {
                doGetFacebookProfile();
            }

            public void onNotAcceptingPermissions(Permission.Type type) {
                Logger.log(Log.WARN, String.format("You didn't accept %s permissions", type.name()));
            }

            public void onThinking() {
            }

            public void onException(Throwable throwable){
                Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            public void onFail(String reason) {
                Toast.makeText(mContext, reason, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Skips the sign-in dialog when TwitterManager already holds a login. Otherwise registration
     * starts only after the dialog completes; an error shows the connection toast and cancel does
     * nothing.
     */
    private void doTwitterLogin() {
        TwitterManager twManager = TwitterManager.getInstance(this);
        if (twManager.isAlreadyLogin()) {
            doRegisterAsyncTwitter();
        } else {
            twManager.signin(new TwitterDialog.TwDialogListener() {
                @Override
                public void onComplete(String value, Dialog dialog) {
                    doRegisterAsyncTwitter();
                }

                @Override
                public void onError(String value, Dialog dialog) {
                    showConnectionError();
                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    /**
     * Shows a spinner, then runs doRegisterTwitter on the executor because showUser is a blocking
     * network call. On TwitterException the error is logged, the spinner is dismissed through
     * runOnUiThread, and a failure toast is requested.
     */
    private void doRegisterAsyncTwitter() {
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance("Please wait...");
        progressDialogFragment.show(getFragmentManager(), ProgressDialogFragment.TAG);
        mExecutorService.execute(() -> {
            try {
                doRegisterTwitter(progressDialogFragment);
            } catch (TwitterException e) {
                Logger.log(e);
                runOnUiThread(progressDialogFragment::dismissAllowingStateLoss);
                QUtils.toast(mContext, R.string.failed_to_connect_to_twitter);
            }
        });
    }

    /**
     * Runs on the executor thread. It looks up the signed-in user's own record and keeps it in
     * mTwitterUser for the dialogs. The payload uses the screen name as username and mInputedEmail
     * as email, which is null before any dialog input. Dismissing the spinner and starting the
     * network chain are posted back with runOnUiThread. Both profile arguments are passed as null,
     * which later steps read as the Twitter path.
     */
    private void doRegisterTwitter(ProgressDialogFragment progressDialogFragment) throws TwitterException {
        Twitter twitterCli = TwitterManager.getInstance(mContext).getClient();
        mTwitterUser = twitterCli.showUser(twitterCli.getId());
        RegistrantData data = new RegistrantData();
        data.setUsername(mTwitterUser.getScreenName());
        data.setSource(LoginAct.TWITTER);
        data.setIdSocmed(String.valueOf(mTwitterUser.getId()));
        data.setEmail(mInputedEmail);
        data.setSocialData(TwitterObjectFactory.getRawJSON(mTwitterUser));
        data.setVersion("1.3.0");
        data.setCatalyst(Preferences.getCatalyst(this));
        data.setMedia("android");
        data.setToken("");

        runOnUiThread(() -> {
            progressDialogFragment.dismissAllowingStateLoss();
            doPreRegister(data, null, null);
        });
    }

    /**
     * Refreshes the catalyst token, stores it in Preferences, and then calls doLogin.
     * defaultIfEmpty(null) turns a stream that ends without an item into a null result, which
     * shows the generic error toast.
     */
    private void doPreLogin(String idSocmed, String Source, Profile mProfile, Person authUser) {
        final ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setMessage("Please wait...");
        progDialog.show();
        authApiServices.getCatalystToken()
                .compose(RxUtils.applySchedulers())
                .defaultIfEmpty(null)
                .subscribe(result -> {
                    progDialog.dismiss();
                    if (result != null) {
                        Preferences.setCatalyst(this, result.getCatalyst());
                        Logger.log(Log.DEBUG, "Response :" + result.getCatalyst());
                        doLogin(idSocmed, Source, mProfile, authUser);
                    } else {
                        QUtils.toast(LoginAct.this.getApplication(), R.string.error_string);
                    }
                });
    }

    /**
     * Performs the same token refresh as doPreLogin, but also copies the new catalyst into data
     * before handing it to doSosmedRegister. The register request therefore carries the freshly
     * fetched value rather than the one read when data was built.
     */
    private void doPreRegister(RegistrantData data, Profile mProfile, Person authUser) {
        final ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setMessage("Please wait...");
        progDialog.show();
        authApiServices.getCatalystToken()
                .compose(RxUtils.applySchedulers())
                .defaultIfEmpty(null)
                .subscribe(result -> {
                    progDialog.dismiss();
                    if (result != null) {
                        Preferences.setCatalyst(this, result.getCatalyst());
                        Logger.log(Log.DEBUG, "Response :" + result.getCatalyst());
                        data.setCatalyst(Preferences.getCatalyst(this));
                        doSosmedRegister(data, mProfile, authUser);
                    } else {
                        QUtils.toast(LoginAct.this.getApplication(), R.string.error_string);
                    }
                });
    }

    /**
     * Requires the ACCESS_FINE_LOCATION permission before calling loginSocmed with the stored
     * catalyst. A denial is turned into an IllegalStateException, so the error handler shows the
     * permission toast instead of the generic error.
     */
    private void doLogin(String idSocmed, String Source, Profile mProfile, Person authUser) {
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance("Signing in...");
        progressDialogFragment.show(getFragmentManager(), ProgressDialogFragment.TAG);
        RxPermissions.getInstance(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .flatMap(isAllowed -> isAllowed ?
                        authApiServices.loginSocmed(authSocmed(Preferences.getCatalyst(this), idSocmed, Source)).compose(RxUtils.applySchedulers())
                        : Observable.error(new IllegalStateException("You must allow the permissions")))
                .defaultIfEmpty(null)
                .subscribe(loginResponse -> {
                    progressDialogFragment.dismiss();
                    if (loginResponse != null) {
                        // A non-success answer falls back to registration, chosen by which profile
                        // arguments are set. Both null means Twitter and opens the complete-data
                        // dialog; only authUser set reruns doRegisterPlus; only mProfile set
                        // reruns doRegisterFb; both set just shows the server message.
                        if (loginResponse.getSuccess().equals("success")) {
                            // The session key and profile are saved before openMain finishes this
                            // activity.
                            createLoginSession(loginResponse);
                            Logger.log(Log.DEBUG, "Profile :" + loginResponse.getProfile().getFullName() + "," + loginResponse.getProfile().getUid() + "," + loginResponse.getProfile().getKey());
                            openMain();
                        } else {
                            if (mProfile == null && authUser == null) {
                                showTwitterCompleteData(loginResponse.getCode());
                            } else if (mProfile == null) {
                                doRegisterPlus(authUser);
                            } else if (authUser == null) {
                                doRegisterFb(mProfile);
                            } else
                                QUtils.toast(LoginAct.this.getApplication(), loginResponse.getMessage());
                        }
                    } else
                        QUtils.toast(LoginAct.this.getApplication(), R.string.error_string);
                }, throwable -> {
                    progressDialogFragment.dismiss();
                    Logger.log(throwable);
                    if (throwable instanceof IllegalStateException) {
                        QUtils.toast(this, R.string.must_allow_permission);
                    } else {
                        QUtils.toast(this, R.string.error_string);
                    }
                });
    }

    /**
     * Sends the registration, returning early if the activity is already finishing. A null result
     * shows the connection error. A non-empty code means more input is needed: the message is
     * toasted, Twitter opens the complete-data dialog, and the other sources open showInputDialog,
     * whose submit calls the doRegister method again. No code means registration went through: the
     * typed values are cleared so they do not carry into a later attempt, and doLogin runs with
     * the same id and source.
     */
    private void doSosmedRegister(RegistrantData data, Profile mProfile, Person authUser) {
        if (isFinishing()) return;
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance("Please wait...");
        progressDialogFragment.show(getFragmentManager(), ProgressDialogFragment.TAG);
        authApiServices.registerSocmed(data)
                .compose(RxUtils.applySchedulers())
                .defaultIfEmpty(null)
                .subscribe(loginResponse -> {
                    progressDialogFragment.dismiss();
                    if (loginResponse == null) {
                        showConnectionError();
                        return;
                    }
                    if (!TextUtils.isEmpty(loginResponse.getCode())) {
                        Toast.makeText(this, loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                        if (data.getSource().equals(TWITTER)) {
                            showTwitterCompleteData(loginResponse.getCode());
                        } else
                            showInputDialog(loginResponse, mProfile, authUser);
                        if (!TextUtils.isEmpty(mInputedUsername) || !TextUtils.isEmpty(mInputedEmail)) {
                            QUtils.toast(mContext, loginResponse.getMessage());
                        }
                    } else {
                        mInputedEmail = null;
                        mInputedUsername = null;
                        doLogin(data.getIdSocmed(), data.getSource(), mProfile, authUser);
                    }
                });
    }

    /**
     * Asks for the missing Twitter data and re-registers directly, without a token refresh, using
     * the stored catalyst. Username is the typed value when mInputedUsername is non-null,
     * otherwise the screen name. A result with a code reopens the dialog with that new code, so
     * the prompt repeats until no code comes back; then doLogin runs with both profile arguments
     * null.
     */
    private void showTwitterCompleteData(String mCode) {
        showDialogCompleteInfo(mCode, email -> {
            RegistrantData data = new RegistrantData();
            data.setCatalyst(Preferences.getCatalyst(getBaseContext()));
            data.setUsername(mInputedUsername == null ? mTwitterUser.getScreenName() : mInputedUsername);
            data.setEmail(email);
            data.setSource(LoginAct.TWITTER);
            data.setIdSocmed(String.valueOf(mTwitterUser.getId()));
            data.setSocialData(TwitterObjectFactory.getRawJSON(mTwitterUser));
            data.setVersion("1.3.0");
            data.setMedia("android");
            data.setToken("");
            authApiServices.registerSocmed(data)
                    .compose(RxUtils.applySchedulers())
                    .subscribe(result -> {
                        if (result == null) {
                            showConnectionError();
                            return;
                        }
                        if (!TextUtils.isEmpty(result.getCode())) {
                            showTwitterCompleteData(result.getCode());
                            QUtils.toast(mContext, result.getMessage());
                        } else if (result != null) {
                            doLogin(data.getIdSocmed(), data.getSource(), null, null);
                        }
                    });
        });
    }

    /**
     * setCancelable(false) blocks back-press and outside-touch cancel. Only the Cancel button
     * calls cancel(), which fires the listener that clears both typed values.
     */
    private void showDialogCompleteInfo(String mCode, OnPromptCompleteData completeTwitterDataListener) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_register_twitter);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(dialogInterface -> {
            mInputedUsername = null;
            mInputedEmail = null;
        });

        final TextView txtUsername = (TextView) dialog.findViewById(R.id.txtUsername);
        final TextView txtCaptionUsername = (TextView) dialog.findViewById(R.id.txtCaption);
        final EditText inpUsername = (EditText) dialog.findViewById(R.id.inpUsername);
        final EditText inpEmail = (EditText) dialog.findViewById(R.id.inpEmail);

        // The username input is shown only for codes 200 and 300; for any other code, or none, the
        // screen name appears as fixed text instead.
        final boolean showUsername = !TextUtils.isEmpty(mCode) && (mCode.equals("200") || mCode.equals("300"));
        if (showUsername) {
            txtUsername.setVisibility(View.GONE);
        } else {
            inpUsername.setVisibility(View.GONE);
            txtCaptionUsername.setVisibility(View.GONE);
        }

        // Set even when txtUsername is hidden. This needs mTwitterUser, which doRegisterTwitter
        // fills earlier.
        txtUsername.setText(mTwitterUser.getScreenName());

        final Button btnPost = (Button) dialog.findViewById(R.id.btnPost);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        RippleDrawable.createRipple(btnPost, RIPPLE_COLOR);
        RippleDrawable.createRipple(btnCancel, RIPPLE_COLOR);
        // Validation runs in order. The username, only when shown, must be non-blank and at least
        // 4 characters, with length counted before trimming. The email must then be non-blank and
        // match Patterns.EMAIL_ADDRESS. Each failure focuses its field and sets an error; only a
        // full pass calls the listener and dismisses. Example: username abc stops at the length
        // check even when the email is valid.
        btnPost.setOnClickListener(view -> {
            final String email = String.valueOf(inpEmail.getText());
            if (showUsername) {
                // Stored before it is checked, so a rejected value stays in mInputedUsername until
                // cancel clears it.
                mInputedUsername = (inpUsername.getText()).toString();
                if (TextUtils.isEmpty(mInputedUsername.trim())) {
                    inpUsername.requestFocus();
                    inpUsername.setError("Username still empty");
                    return;
                }
                else if (mInputedUsername.length() < 4) {
                    inpUsername.requestFocus();
                    inpUsername.setError("Username still incorect, minimum 4 digit");
                    return;
                }
            }
            if (TextUtils.isEmpty(email.trim())) {
                inpEmail.requestFocus();
                inpEmail.setError("Email must not be empty");
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                inpEmail.requestFocus();
                inpEmail.setError("Email must be valid and well-formed");
            } else {
                completeTwitterDataListener.onCompleteData(email);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(view -> dialog.cancel());
        dialog.show();
    }

    /**
     * Input dialog for the Facebook and Google+ paths. Its submit reruns the matching doRegister
     * method, which reads the typed values from the fields.
     */
    private void showInputDialog(AuthDao loginResponse, Profile mProfile, Person authUser) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_register);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(dialogInterface -> {
            mInputedEmail = null;
            mInputedUsername = null;
        });
        final TextView txtEmailCaption = (TextView) dialog.findViewById(R.id.txtCaption);
        final EditText inpUsername = (EditText) dialog.findViewById(R.id.inpUsername);
        final EditText inpEmail = (EditText) dialog.findViewById(R.id.inpEmail);
        final Button btnPost = (Button) dialog.findViewById(R.id.btnPost);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        RippleDrawable.createRipple(btnCancel, RIPPLE_COLOR);
        RippleDrawable.createRipple(btnPost, RIPPLE_COLOR);
        // The email input is hidden for Google+ (no Facebook profile) or when the Facebook profile
        // already has an email. It is then forced visible for codes 100 and 300. Example: Google+
        // with code 300 shows it, while Facebook with an email and code 200 hides it.
        if (mProfile == null || !LoginUtils.isEmpty(mProfile.getEmail())) {
            txtEmailCaption.setVisibility(View.GONE);
            inpEmail.setVisibility(View.GONE);
        }
        if (!LoginUtils.isEmpty(loginResponse.getCode())) {
            if (loginResponse.getCode().equals("100") || loginResponse.getCode().equals("300")) {
                txtEmailCaption.setVisibility(View.VISIBLE);
                inpEmail.setVisibility(View.VISIBLE);
            }
        }
        // Both fields are stored before validation. Username must be non-blank and at least 4
        // characters, and email is checked, trimmed against Patterns.EMAIL_ADDRESS, only while its
        // input is visible. A hidden email field yields an empty mInputedEmail, which the
        // doRegister methods treat as not typed because they test it with TextUtils.isEmpty.
        btnPost.setOnClickListener(view -> {
            mInputedUsername = (inpUsername.getText()).toString();
            mInputedEmail = (inpEmail.getText()).toString();
            if (TextUtils.isEmpty(mInputedUsername.trim())) {
                inpUsername.requestFocus();
                inpUsername.setError("Username still empty");
            } else if (mInputedUsername.length() < 4) {
                inpUsername.requestFocus();
                inpUsername.setError("Username still incorect, minimum 4 digit");
            } else {
                if (inpEmail.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mInputedEmail.trim())) {
                        inpEmail.requestFocus();
                        inpEmail.setError("Email must not be empty");
                        return;
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(mInputedEmail.trim()).matches()) {
                        inpEmail.requestFocus();
                        inpEmail.setError("Email must be valid and well-formed");
                        return;
                    }
                }
                // A non-null mProfile selects the Facebook path; otherwise authUser is taken as
                // the Plus person.
                if(mProfile != null)
                    doRegisterFb(mProfile);
                else doRegisterPlus(authUser);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(view -> dialog.cancel());
        dialog.show();
    }

    /**
     * Stores the session key, clears the expired flag, and saves the profile as JSON through the
     * app's Gson. It does nothing unless success matches case-insensitively.
     */
    private void createLoginSession(AuthDao loginResponse) {
        if (loginResponse.getSuccess().equalsIgnoreCase("success")) {
            Preferences.setSessionKey(this, loginResponse.getProfile().getKey());
            Preferences.setSessionExpired(this, false);
            Preferences.saveProfile(this, QStreetApp.getComponent().gson().toJson(loginResponse.getProfile()));
        }
    }

    /**
     * Builds the login body with the same fixed media and version values and the empty token used
     * in RegistrantData.
     */
    private AuthSocmed authSocmed(String catalyst, String id_socmed, String source) {
        AuthSocmed mAuthSocmed = new AuthSocmed();
        mAuthSocmed.setCatalyst(catalyst);
        mAuthSocmed.setId_socmed(id_socmed);
        mAuthSocmed.setSource(source);
        mAuthSocmed.setMedia("android");
        mAuthSocmed.setVersion("1.3.0");
        mAuthSocmed.setToken("");
        return mAuthSocmed;
    }

    /**
     * Uses the application context, so the toast is not tied to this activity.
     */
    private void showConnectionError() {
        Toast.makeText(getApplication(), R.string.error_string, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics reporting runs on a new thread so it stays off the main thread.
        new Thread(() -> GoogleAnalytics.getInstance(this).reportActivityStart(LoginAct.this)).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        new Thread(() -> GoogleAnalytics.getInstance(this).reportActivityStop(LoginAct.this)).start();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens TipsAct when TipsHelper reports the first time for the Tips key, and MainAct
     * otherwise. It then finishes, so back does not return to the login screen.
     */
    public void openMain() {
        boolean isShouldOpenTips = false;
        if (TipsHelper.with(this).isFirstTime("Tips")) {
            isShouldOpenTips = true;
        }
        if (isShouldOpenTips) {
            TipsAct.start(this);
        } else {
            MainAct.start(this);
        }
        finish();
    }

    /**
     * Callback from showDialogCompleteInfo carrying only the validated email; the typed username
     * travels through mInputedUsername instead.
     */
    public interface OnPromptCompleteData {
        void onCompleteData(String email);
    }

}
