package org.ixmerel.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of sign-in and sign-up. success is "success" when signed in; code is empty when a
 * sign-up was accepted, else "100" (e-mail), "200" (username) or "300" (both).
 */
public class AuthDao {

    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private String code;
    @SerializedName("profile")
    private Profile profile;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public Profile getProfile() {
        return profile;
    }
}
