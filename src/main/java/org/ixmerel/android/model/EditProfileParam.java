/*
 * Builds the profile-edit request. The constructor takes the signed-in user's uid and session key
 * from Preferences, and the caller then sets the edited fields. Gson writes all seven fields under
 * their annotated keys.
 */
package org.ixmerel.android.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import org.ixmerel.android.util.Preferences;

/**
 * Body of the profile edit. The constructor takes the signed-in user's uid and session key from
 * Preferences.
 */
public class EditProfileParam {

    @SerializedName("uid")
    private String uid;
    @SerializedName("key")
    private String key;
    @SerializedName("full_name")
    private String full_name;
    @SerializedName("dateofbirth")
    private String dateofbirth;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("sex")
    private String sex;

    /**
     * uid and key are read once, here, so the instance carries whatever Preferences holds at the
     * moment it is created. Any field the caller does not set stays null.
     */
    public EditProfileParam(Context context) {
        uid = Preferences.uid(context);
        key = Preferences.sessionKey(context);
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
