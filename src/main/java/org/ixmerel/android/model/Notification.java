package org.ixmerel.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * One notification: who (username, avatar) did what (desc), and when (timestamp, an epoch number
 * as a string).
 */
public class Notification {

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("username")
    private String username;
    @SerializedName("desc")
    private String desc;
    @SerializedName("timestamp")
    private String timestamp;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getDesc() {
        return desc;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
