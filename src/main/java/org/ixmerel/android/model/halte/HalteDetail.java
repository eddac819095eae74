/*
 * Holds per-stop detail data: identifiers, corridor values, a marker image, a timestamp, like,
 * unlike and comment counters, a username, an avatar and a condition text. Gson fills the thirteen
 * fields from the JSON keys given by @SerializedName, which mix casing styles ("HalteId",
 * "count_like", "markerImage"). A key that does not match exactly leaves its field null. Every
 * field is a String, including the counters and the timestamp, so callers convert them themselves.
 * writeToParcel and the Parcel constructor handle the fields in one shared order, so the object
 * survives being passed between Android components.
 */
package org.ixmerel.android.model.halte;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HalteDetail implements Parcelable {

	@SerializedName("HalteId")
	private String halteId;
	@SerializedName("Coridor")
	private String coridor;
	@SerializedName("nextCoridor")
	private String nextCoridor;
	@SerializedName("value")
	private String value;
	@SerializedName("HalteName")
	private String HalteName;
	@SerializedName("markerImage")
	private String markerImage;
	@SerializedName("timestamp")
	private String timestamp;
	/**
	 * The counters arrive and stay as strings; any arithmetic needs parsing first and must handle
	 * null when the key was missing.
	 */
	@SerializedName("count_like")
	private String countLike;
	@SerializedName("count_unlike")
	private String countUnlike;
	@SerializedName("count_comment")
	private String countComment;
	@SerializedName("username")
	private String username;
	@SerializedName("avatar")
	private String avatar;
	@SerializedName("condition")
	private String condition;

	public HalteDetail() {
	}

	public String getHalteId() {
		return halteId;
	}

	public void setHalteId(String halteId) {
		this.halteId = halteId;
	}

	public String getCoridor() {
		return coridor;
	}

	public void setCoridor(String coridor) {
		this.coridor = coridor;
	}

	public String getNextCoridor() {
		return nextCoridor;
	}

	public void setNextCoridor(String nextCoridor) {
		this.nextCoridor = nextCoridor;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getHalteName() {
		return HalteName;
	}

	public void setHalteName(String halteName) {
		// Assigns the field directly because the parameter name differs from the field only in
		// case, so no this qualifier is needed.
		HalteName = halteName;
	}

	public String getMarkerImage() {
		return markerImage;
	}

	public void setMarkerImage(String markerImage) {
		this.markerImage = markerImage;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getCountLike() {
		return countLike;
	}

	public void setCountLike(String countLike) {
		this.countLike = countLike;
	}

	public String getCountUnlike() {
		return countUnlike;
	}

	public void setCountUnlike(String countUnlike) {
		this.countUnlike = countUnlike;
	}

	public String getCountComment() {
		return countComment;
	}

	public void setCountComment(String countComment) {
		this.countComment = countComment;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes thirteen strings in a fixed sequence; a new field must go in at the same position
		// here and in the Parcel constructor below.
		dest.writeString(this.halteId);
		dest.writeString(this.coridor);
		dest.writeString(this.nextCoridor);
		dest.writeString(this.value);
		dest.writeString(this.HalteName);
		dest.writeString(this.markerImage);
		dest.writeString(this.timestamp);
		dest.writeString(this.countLike);
		dest.writeString(this.countUnlike);
		dest.writeString(this.countComment);
		dest.writeString(this.username);
		dest.writeString(this.avatar);
		dest.writeString(this.condition);
	}

	/**
	 * Reads back in writeToParcel's order. Because every value is a string, a mismatch would not
	 * fail but would put values in the wrong fields.
	 */
	protected HalteDetail(Parcel in) {
		this.halteId = in.readString();
		this.coridor = in.readString();
		this.nextCoridor = in.readString();
		this.value = in.readString();
		this.HalteName = in.readString();
		this.markerImage = in.readString();
		this.timestamp = in.readString();
		this.countLike = in.readString();
		this.countUnlike = in.readString();
		this.countComment = in.readString();
		this.username = in.readString();
		this.avatar = in.readString();
		this.condition = in.readString();
	}

	public static final Parcelable.Creator<HalteDetail> CREATOR = new Parcelable.Creator<HalteDetail>() {
		@Override
		public HalteDetail createFromParcel(Parcel source) {
			return new HalteDetail(source);
		}

		@Override
		public HalteDetail[] newArray(int size) {
			return new HalteDetail[size];
		}
	};
}
