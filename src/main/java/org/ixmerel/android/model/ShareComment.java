/*
 * Holds one comment as Gson maps it from JSON, and carries it between Android components as a
 * Parcelable. All eight fields are strings, including the timestamp, so any time or number
 * handling is left to the caller. The setters and getters only store and return values.
 * writeToParcel and the protected Parcel constructor move the eight fields in declaration order,
 * and CREATOR calls that constructor on the receiving side.
 */
package org.ixmerel.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class ShareComment implements Parcelable {

    /**
     * Each annotation names the JSON key. Here the keys match the field names, so a Java field can
     * be renamed safely as long as the annotation string stays the same.
     */
    @SerializedName("commentId")
    private String commentId;

    @SerializedName("coridor")
    private String coridor;

    @SerializedName("username")
    private String username;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("comment")
    private String comment;

    @SerializedName("file")
    private String file;

    @SerializedName("markerImage")
    private String markerImage;

    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Every field starts null until Gson or the setters fill it.
     */
    public ShareComment() {

    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setMarkerImage(String markerImage) {
        this.markerImage = markerImage;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCommentId() {
        return commentId;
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

    public String getComment() {
        return comment;
    }

    public String getFile() {
        return file;
    }

    public String getMarkerImage() {
        return markerImage;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns 0: no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here and the read order in the Parcel constructor must stay identical.
     * Adding a field to one but not the other shifts every later string into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeString(this.coridor);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.comment);
        dest.writeString(this.file);
        dest.writeString(this.markerImage);
        dest.writeString(this.timestamp);
    }

    protected ShareComment(Parcel in) {
        this.commentId = in.readString();
        this.coridor = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.comment = in.readString();
        this.file = in.readString();
        this.markerImage = in.readString();
        this.timestamp = in.readString();
    }

    public static final Creator<ShareComment> CREATOR = new Creator<ShareComment>() {
        @Override
        public ShareComment createFromParcel(Parcel source) {
            return new ShareComment(source);
        }

        @Override
        public ShareComment[] newArray(int size) {
            return new ShareComment[size];
        }
    };
}
