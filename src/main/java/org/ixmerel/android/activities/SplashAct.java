/*
 * Shows a splash layout, clears stored preferences if a purge is flagged, then waits two seconds
 * on a background thread before routing. A non-empty session key counts as logged in; those users
 * go to the tips screen on first run, to login if the session expired, or otherwise to the main
 * screen, and everyone else goes to login.
 */
package org.ixmerel.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import org.ixmerel.android.R;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.helper.preference.TipsHelper;

public class SplashAct extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);


        if (Preferences.isPurgeNeeded(this)) {
            purge();
        }

        // Read on the main thread after any purge and before the delay, so a purge that removed
        // the session key sends the user to login.
        final boolean isLoggedIn = !TextUtils.isEmpty(Preferences.sessionKey(this));

        Thread background = new Thread() {
            @Override
            public void run() {

                try {
                    sleep(2 * 1000);
                    // If the user left during the two seconds, nothing is opened.
                    if (SplashAct.this.isFinishing()) return;

                    if (isLoggedIn) {
                        openMain();
                    } else {
                        LoginAct.start(SplashAct.this);
                    }

                    SplashAct.this.finish();
                } catch (Exception e) {

                }
            }
        };

        // start thread
        background.start();
    }


    private void purge() {
        Preferences.clear(this);
    }

    private void openMain() {
        boolean isShouldOpenTips = false;
        // Tips take priority over the session check, so on first run tips open even when the
        // session has expired.
        if (TipsHelper.with(this).isFirstTime("Tips")) {
            // Show tips on first start
            isShouldOpenTips = true;
        }
        if (isShouldOpenTips) {
            TipsAct.start(this);
        } else if (Preferences.isSessionExpired(this)) {
            // Request log in process
            LoginAct.start(SplashAct.this);
        } else {
            // start over
            MainAct.start(SplashAct.this);
        }
        finish();
    }
}
