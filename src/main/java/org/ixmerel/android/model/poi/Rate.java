/*
 * Holds one rating entry: a username, a numeric Id, a comment, an avatar, a timestamp and an int
 * rate. Gson maps these from the FIELD_ keys, and writeToParcel and the Parcel constructor handle
 * them field by field in the same order. Identity rests on the Id alone, so collections and list
 * lookups treat two Rate objects with the same Id as the same entry.
 */
package org.ixmerel.android.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Rate implements Parcelable {
	private static final String FIELD_USERNAME = "username";
	private static final String FIELD_ID = "Id";
	private static final String FIELD_COMMENT = "comment";
	private static final String FIELD_AVATAR = "avatar";
	private static final String FIELD_TIMESTAMP = "timestamp";
	private static final String FIELD_RATE = "rate";

	@SerializedName(FIELD_USERNAME)
	private String mUsername;

	@SerializedName(FIELD_ID)
	private long mId;

	@SerializedName(FIELD_COMMENT)
	private String mComment;

	@SerializedName(FIELD_AVATAR)
	private String mAvatar;

	@SerializedName(FIELD_TIMESTAMP)
	private String mTimestamp;

	@SerializedName(FIELD_RATE)
	private int mRate;

	public Rate() {
	}

	public void setUsername(String username) {
		mUsername = username;
	}

	public String getUsername() {
		return mUsername;
	}

	public void setId(long id) {
		mId = id;
	}

	public long getId() {
		return mId;
	}

	public void setComment(String comment) {
		mComment = comment;
	}

	public String getComment() {
		return mComment;
	}

	public void setAvatar(String avatar) {
		mAvatar = avatar;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public void setTimestamp(String timestamp) {
		mTimestamp = timestamp;
	}

	public String getTimestamp() {
		return mTimestamp;
	}

	public void setRate(int rate) {
		mRate = rate;
	}

	public int getRate() {
		return mRate;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Rate)) {
			return false;
		}
		return ((Rate) object).getId() == mId;
	}

	@Override
	public int hashCode() {
		// Hashes the same mId that equals compares, so equal Rates share a hash and behave
		// consistently as keys in hash-based sets and maps.
		return Long.valueOf(mId).hashCode();
	}

	/**
	 * Public, so CREATOR and other code can rebuild a Rate; it reads the values in the order
	 * writeToParcel writes them.
	 */
	public Rate(Parcel in) {
		mUsername = in.readString();
		mId = in.readLong();
		mComment = in.readString();
		mAvatar = in.readString();
		mTimestamp = in.readString();
		mRate = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mUsername);
		dest.writeLong(mId);
		dest.writeString(mComment);
		dest.writeString(mAvatar);
		dest.writeString(mTimestamp);
		dest.writeInt(mRate);
	}

	public static final Parcelable.Creator<Rate> CREATOR = new Parcelable.Creator<Rate>() {
		@Override
		public Rate createFromParcel(Parcel in) {
			return new Rate(in);
		}

		@Override
		public Rate[] newArray(int size) {
			return new Rate[size];
		}
	};

	@Override
	public String toString() {
		return "username = " + mUsername  + ", id = " + mId
				+ ", comment = " + mComment + ", avatar = "
				+ mAvatar + ", timestamp = " + mTimestamp + ", rate = " + mRate;
	}

}
