/*
 * Carries one shared condition: Gson-mapped fields for coridor, color, value, comment and file,
 * plus poster details that makeForPost fills from stored preferences. username, avatar, uid and
 * key stay null until makeForPost runs, unless setters or the parcel supplied the first two. As a
 * Parcelable it writes only seven fields. uid, key, media and version are left out, so an
 * unparcelled copy has null uid and key, the initializer defaults for media and version, and needs
 * makeForPost again if those are wanted.
 */
package org.ixmerel.android.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.ixmerel.android.util.Preferences;

@SuppressWarnings("ALL")
public class ShareCondition implements Parcelable {

    @SerializedName("coridor")
    private String coridor;

    /**
     * These fields have no annotation, so Gson uses the field names as JSON keys. media and
     * version start with fixed defaults that no setter changes.
     */
    private String username;
    private String avatar;
    private String media = "android";


    @SerializedName("color")
    private String color;

    @SerializedName("value")
    private String value;

    @SerializedName("comment")
    private String comment;

    @SerializedName("file")
    private String file;

    private String key;
    private String uid;
    private String version = "1.3.0";

    public ShareCondition() {

    }

    protected ShareCondition(Parcel in) {
        this.coridor = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.color = in.readString();
        this.value = in.readString();
        this.comment = in.readString();
        this.file = in.readString();
    }

    public ShareCondition(String coridor) {
        this.coridor = coridor;
    }


    public void setCoridor(String coridor) {
        this.coridor = coridor;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getCoridor() {
        return coridor;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getColor() {
        return color;
    }

    public String getValue() {
        return value;
    }

    public String getComment() {
        return comment;
    }

    public String getFile() {
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same seven strings in the same order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coridor);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.color);
        dest.writeString(this.value);
        dest.writeString(this.comment);
        dest.writeString(this.file);
    }

    /**
     * Needs a profile stored in Preferences. If getProfile returns null, the assert fails when
     * assertions are enabled; otherwise the getUsername call throws NullPointerException. It
     * overwrites any username or avatar set earlier.
     */
    public void makeForPost(Context context) {
        Profile profile = Preferences.getProfile(context);
        assert profile != null;
        username = profile.getUsername();
        avatar = profile.getAvatar();
        uid = profile.getUid();
        key = Preferences.sessionKey(context);
    }

    public String getUid() {
        return uid;
    }

    public String getKey() {
        return key;
    }

    public static final Creator<ShareCondition> CREATOR = new Creator<ShareCondition>() {
        @Override
        public ShareCondition createFromParcel(Parcel source) {
            return new ShareCondition(source);
        }

        @Override
        public ShareCondition[] newArray(int size) {
            return new ShareCondition[size];
        }
    };
}
