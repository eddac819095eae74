/*
 * Carries the social sign-up request. The caller fills it through setters and Gson serializes it
 * under the annotated keys. idSocmed and source can also be read back, so the same instance still
 * holds the account id and network name once it has been built.
 */
package org.ixmerel.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the social sign-up. socialData is the raw JSON of the social profile, sent as a string.
 */
public class RegistrantData {

    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("id_socmed")
    private String idSocmed;
    @SerializedName("source")
    private String source;
    /**
     * socialData is a String, not a nested object, so Gson writes it as one quoted JSON string.
     * The caller must turn the social profile into JSON text before setting it.
     */
    @SerializedName("social_data")
    private String socialData;
    @SerializedName("version")
    private String version;
    @SerializedName("catalyst")
    private String catalyst;
    @SerializedName("media")
    private String media;
    @SerializedName("token")
    private String token;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdSocmed(String idSocmed) {
        this.idSocmed = idSocmed;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSocialData(String socialData) {
        this.socialData = socialData;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCatalyst(String catalyst) {
        this.catalyst = catalyst;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The only getters. Every other field can be set but not read back from this object.
     */
    public String getIdSocmed() {
        return idSocmed;
    }

    public String getSource() {
        return source;
    }
}
