package org.ixmerel.android.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import org.ixmerel.android.util.Preferences;

/**
 * Body of a follow ("add") or unfollow ("remove") of the user fid, sent with the signed-in user's
 * uid and session key from Preferences.
 */
public class FollowParam {

    @SerializedName("uid")
    private String uid;
    @SerializedName("key")
    private String key;
    @SerializedName("action")
    private String action;
    @SerializedName("fid")
    private String fid;

    public FollowParam(Context context, String action, String fid) {
        this.uid = Preferences.uid(context);
        this.key = Preferences.sessionKey(context);
        this.action = action;
        this.fid = fid;
    }
}
