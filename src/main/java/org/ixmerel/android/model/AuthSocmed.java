/*
 * Carries the social sign-in request: the account id on the social network, its source, and the
 * same catalyst, media, version and token fields as the password sign-in. Instances are filled
 * through setters and read only by Gson through the annotated keys.
 */
package org.ixmerel.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the social sign-in: the account id on the social network and its source name.
 */
public class AuthSocmed {

    @SerializedName("catalyst")
    private String catalyst;
    @SerializedName("id_socmed")
    private String idSocmed;
    @SerializedName("source")
    private String source;
    @SerializedName("media")
    private String media;
    @SerializedName("version")
    private String version;
    @SerializedName("token")
    private String token;

    public void setCatalyst(String catalyst) {
        this.catalyst = catalyst;
    }

    /**
     * The setter's name keeps the key's underscore while the field is camel case. Gson goes by the
     * annotation, so renaming the field would not change the JSON.
     */
    public void setId_socmed(String id_socmed) {
        this.idSocmed = id_socmed;
    }

    public void setSource(String source) {
        this.source = source;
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
