/*
 * Carries the fields of the username/password sign-in request. Gson writes each field under its
 * annotated key. Every field has a setter and none has a getter, so an instance is only built,
 * filled and handed to Gson to be serialized.
 */
package org.ixmerel.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the username/password sign-in. pwd holds the password's md5.
 */
public class AuthParams {

    @SerializedName("catalyst")
    private String catalyst;
    @SerializedName("source")
    private String source;
    @SerializedName("username")
    private String username;
    @SerializedName("pwd")
    private String pwd;
    @SerializedName("media")
    private String media;
    @SerializedName("version")
    private String version;
    @SerializedName("token")
    private String token;

    /**
     * Every field starts as null, so any setter the caller skips leaves that field null in the
     * object Gson serializes.
     */
    public void setCatalyst(String catalyst) {
        this.catalyst = catalyst;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
