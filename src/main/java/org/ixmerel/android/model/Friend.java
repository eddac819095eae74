/*
 * Holds one search result, decoded by Gson or rebuilt from a parcel, with four string fields.
 * isFriend is the only field a caller can change after that. Parcel reads and writes use the same
 * field order.
 */
package org.ixmerel.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user found by the friend search. isFriend is "1" when the signed-in user follows them, else
 * "0".
 */
public class Friend implements Parcelable {

    @SerializedName("fid")
    private String fid;
    @SerializedName("username")
    private String username;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("is_friend")
    private String isFriend;

    /**
     * Gson uses this no-argument constructor before it fills the fields from the JSON.
     */
    public Friend() {
    }

    public String getFid() {
        return fid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsFriend() {
        return isFriend;
    }

    /**
     * The only setter, so the follow state (for example "0" to "1") is the one value that can
     * change on a decoded instance.
     */
    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is fid, username, avatar, isFriend. All four are strings, so reordering would not
     * fail; values would simply land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fid);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.isFriend);
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them.
     */
    protected Friend(Parcel in) {
        this.fid = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.isFriend = in.readString();
    }

    /**
     * Android looks up this field by name to unmarshal a Friend from a parcel.
     */
    public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel source) {
            return new Friend(source);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
}
