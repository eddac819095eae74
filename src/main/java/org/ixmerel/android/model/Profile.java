/*
 * Holds a user's profile as twelve string fields. It is decoded by Gson under the annotated keys,
 * which the class comment says are also the keys used when it is stored in Preferences, and it can
 * be passed between components as a Parcelable. Every field except ticket is read-only once
 * decoded. Parcel writes and reads follow the same fixed field order.
 */
package org.ixmerel.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile (or a friend's). Stored in Preferences as Gson JSON, so the
 * annotated keys are both the server's keys and the stored ones.
 */
public class Profile implements Parcelable {

    /**
     * uid and key are the values EditProfileParam, FollowParam and LikeCommentParam copy from
     * Preferences into their requests.
     */
    @SerializedName("uid")
    private String uid;
    @SerializedName("key")
    private String key;
    @SerializedName("username")
    private String username;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("dateofbirth")
    private String dateofbirth;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("sex")
    private String sex;
    @SerializedName("follower")
    private String follower;
    @SerializedName("banner_user")
    private String bannerUser;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("ticket")
    private String ticket;

    /**
     * Gson calls this no-argument constructor before it sets the fields from the JSON.
     */
    public Profile() {
    }

    public String getUid() {
        return uid;
    }

    public String getKey() {
        return key;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getFollower() {
        return follower;
    }

    public String getBannerUser() {
        return bannerUser;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * ticket has a setter and is the only field that can change after decoding. It is also written
     * into the parcel.
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve fields as strings in declaration order, from uid through ticket. Because
     * every field is a String, a write added or moved here without the same change in the Parcel
     * constructor would not fail. Instead every later field would be read into its neighbour.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.key);
        dest.writeString(this.username);
        dest.writeString(this.fullName);
        dest.writeString(this.dateofbirth);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.sex);
        dest.writeString(this.follower);
        dest.writeString(this.bannerUser);
        dest.writeString(this.avatar);
        dest.writeString(this.ticket);
    }

    /**
     * Must read the twelve strings in exactly the order writeToParcel wrote them. A null field is
     * written as null and comes back as null.
     */
    protected Profile(Parcel in) {
        this.uid = in.readString();
        this.key = in.readString();
        this.username = in.readString();
        this.fullName = in.readString();
        this.dateofbirth = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.sex = in.readString();
        this.follower = in.readString();
        this.bannerUser = in.readString();
        this.avatar = in.readString();
        this.ticket = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild a Profile from a parcel.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
