package org.ixmerel.android.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import org.ixmerel.android.util.Preferences;

/**
 * Body of a "like" or "unlike" of the latest report on a coridor and value. Call prepareForPost
 * just before posting to add the signed-in user's uid and session key.
 */
public class LikeCommentParam {

    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    @SerializedName("coridor")
    private String coridor;
    @SerializedName("uid")
    private String uid;
    @SerializedName("key")
    private String key;

    public LikeCommentParam(String type, String value, String coridor) {
        this.type = type;
        this.value = value;
        this.coridor = coridor;
    }

    public void prepareForPost(Context context) {
        uid = Preferences.uid(context);
        key = Preferences.sessionKey(context);
    }
}
