/*
 * Holds one report entry as ten string fields that Gson fills from the JSON keys named in the
 * @SerializedName annotations. Android components can also pass it to each other as a Parcel.
 * writeToParcel and the Parcel constructor move the same ten fields in the same order, and the
 * framework rebuilds instances through CREATOR. Every field is kept as text, including the counts,
 * the timestamp and the distance, so any parsing into numbers or dates happens in the caller.
 */
package org.ixmerel.android.model.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReportItem implements Parcelable {
    /**
     * Each annotation gives the exact, case-sensitive JSON key. If a key is absent from the JSON,
     * Gson leaves that field null rather than failing.
     */
    @SerializedName("username")
    private String username;
    @SerializedName("HalteName")
    private String HalteName;
    @SerializedName("Coridor")
    private String Coridor;
    @SerializedName("value")
    private String value;
    /**
     * The like and unlike counts arrive as strings. A reader that needs a number must parse them
     * itself, for example Integer.parseInt("12"), which throws on null or on non-numeric text.
     */
    @SerializedName("count_like")
    private String countLike;
    @SerializedName("count_unlike")
    private String countUnlike;
    @SerializedName("condition")
    private String condition;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("markerImage")
    private String markerImage;
    @SerializedName("distance")
    private String distance;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHalteName(String HalteName) {
        this.HalteName = HalteName;
    }

    public void setCoridor(String Coridor) {
        this.Coridor = Coridor;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCountLike(String countLike) {
        this.countLike = countLike;
    }

    public void setCountUnlike(String countUnlike) {
        this.countUnlike = countUnlike;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setMarkerImage(String markerImage) {
        this.markerImage = markerImage;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUsername() {
        return username;
    }

    public String getHalteName() {
        return HalteName;
    }

    public String getCoridor() {
        return Coridor;
    }

    public String getValue() {
        return value;
    }

    public String getCountLike() {
        return countLike;
    }

    public String getCountUnlike() {
        return countUnlike;
    }

    public String getCondition() {
        return condition;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMarkerImage() {
        return markerImage;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * No-argument constructor for building items through the setters; every field stays null until
     * it is set.
     */
    public ReportItem() {
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format. The Parcel constructor must read the same ten strings
        // in the same sequence, or values shift into the wrong fields. writeString accepts null,
        // and readString returns it as null.
        dest.writeString(this.username);
        dest.writeString(this.HalteName);
        dest.writeString(this.Coridor);
        dest.writeString(this.value);
        dest.writeString(this.countLike);
        dest.writeString(this.countUnlike);
        dest.writeString(this.condition);
        dest.writeString(this.timestamp);
        dest.writeString(this.markerImage);
        dest.writeString(this.distance);
    }

    protected ReportItem(Parcel in) {
        this.username = in.readString();
        this.HalteName = in.readString();
        this.Coridor = in.readString();
        this.value = in.readString();
        this.countLike = in.readString();
        this.countUnlike = in.readString();
        this.condition = in.readString();
        this.timestamp = in.readString();
        this.markerImage = in.readString();
        this.distance = in.readString();
    }

    /**
     * Framework hook used when unparcelling. createFromParcel hands the Parcel to the protected
     * constructor, and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<ReportItem> CREATOR = new Parcelable.Creator<ReportItem>() {
        @Override
        public ReportItem createFromParcel(Parcel source) {
            return new ReportItem(source);
        }

        @Override
        public ReportItem[] newArray(int size) {
            return new ReportItem[size];
        }
    };
}
