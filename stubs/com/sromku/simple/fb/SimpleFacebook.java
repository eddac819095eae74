// Stand-in for com.sromku.simple.fb.SimpleFacebook (Simple Facebook library over the Facebook SDK,
// not served by any registry). Only what the app calls: a plain sign-in without any Facebook screen.
// The signed-in person is read from system properties fb.account.id, fb.account.first_name,
// fb.account.last_name and fb.account.email (plain defaults when unset). Callbacks run on the main
// thread.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleFacebook {

    private static SimpleFacebook sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static SimpleFacebook getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new SimpleFacebook();
        }
        return sInstance;
    }

    public void login(OnLoginListener onLoginListener) {
        mHandler.post(onLoginListener::onLogin);
    }

    public void logout(OnLogoutListener onLogoutListener) {
        mHandler.post(onLogoutListener::onLogout);
    }

    /** Answers every field of the person this stand-in knows, whichever properties were asked for. */
    public void getProfile(Profile.Properties properties, OnProfileListener onProfileListener) {
        mHandler.post(() -> {
            JSONObject person = new JSONObject();
            try {
                person.put("id", System.getProperty("fb.account.id", "100000000000001"));
                person.put("first_name", System.getProperty("fb.account.first_name", "Test"));
                person.put("last_name", System.getProperty("fb.account.last_name", "User"));
                person.put("name", person.getString("first_name") + " " + person.getString("last_name"));
                person.put("email", System.getProperty("fb.account.email", "test.user@example.com"));
            } catch (JSONException e) {
                onProfileListener.onException(e);
                return;
            }
            onProfileListener.onComplete(new Profile(person));
        });
    }

    /** No Facebook screen is ever started here, so no result belongs to this class. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
