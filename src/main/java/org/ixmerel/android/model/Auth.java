/*
 * Holds five boolean flags that Gson fills from JSON under the snake_case keys given by
 * @SerializedName. The flags can also travel through Android Parcels. Each flag is written as the
 * int 1 or 0 in a fixed order and read back in that same order, so writeToParcel and the Parcel
 * constructor must change together. CREATOR is the entry point Android uses to rebuild instances
 * from a Parcel.
 */
package org.ixmerel.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Auth implements Parcelable {

	@SerializedName("del_com_report")
	private boolean mDelComReport;

	@SerializedName("change_progress")
	private boolean mChangeProgress;

	@SerializedName("del_forum")
	private boolean mDelForum;

	@SerializedName("del_com_forum")
	private boolean mDelComForum;

	@SerializedName("del_report")
	private boolean mDelReport;

	private static final String FIELD_DEL_COM_REPORT = "del_com_report";
	private static final String FIELD_CHANGE_PROGRESS = "change_progress";
	private static final String FIELD_DEL_FORUM = "del_forum";
	private static final String FIELD_DEL_COM_FORUM = "del_com_forum";
	private static final String FIELD_DEL_REPORT = "del_report";

	public Auth() {}

	public void setDelComReport(boolean isDelComReport) {
		mDelComReport = isDelComReport;
	}

	public boolean isDelComReport() {
		return mDelComReport;
	}

	public void setChangeProgress(boolean isChangeProgress) {
		mChangeProgress = isChangeProgress;
	}

	public boolean isChangeProgress() {
		return mChangeProgress;
	}

	public void setDelForum(boolean isDelForum) {
		mDelForum = isDelForum;
	}

	public boolean isDelForum() {
		return mDelForum;
	}

	public void setDelComForum(boolean isDelComForum) {
		mDelComForum = isDelComForum;
	}

	public boolean isDelComForum() {
		return mDelComForum;
	}

	public void setDelReport(boolean isDelReport) {
		mDelReport = isDelReport;
	}

	public boolean isDelReport() {
		return mDelReport;
	}

	/**
	 * Any int other than 1 reads as false. If this order drifts from writeToParcel, each value
	 * lands on a neighbouring flag without any error.
	 */
	public Auth(Parcel in) {
		mDelComReport = in.readInt() == 1;
		mChangeProgress = in.readInt() == 1;
		mDelForum = in.readInt() == 1;
		mDelComForum = in.readInt() == 1;
		mDelReport = in.readInt() == 1;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mDelComReport ? 1 : 0);
		dest.writeInt(mChangeProgress ? 1 : 0);
		dest.writeInt(mDelForum ? 1 : 0);
		dest.writeInt(mDelComForum ? 1 : 0);
		dest.writeInt(mDelReport ? 1 : 0);
	}

	@Override
	public String toString() {
		// Example output: "delComReport = true, changeProgress = false, delForum = false,
		// delComForum = false, delReport = true".
		final StringBuffer sb = new StringBuffer();
		sb.append("delComReport").append(" = ").append(mDelComReport).append(", ");
		sb.append("changeProgress").append(" = ").append(mChangeProgress).append(", ");
		sb.append("delForum").append(" = ").append(mDelForum).append(", ");
		sb.append("delComForum").append(" = ").append(mDelComForum).append(", ");
		sb.append("delReport").append(" = ").append(mDelReport);
		return sb.toString();
	}

	public static final Parcelable.Creator<Auth> CREATOR = new Parcelable.Creator<Auth>() {
		@Override
		public Auth createFromParcel(Parcel in) {
			return new Auth(in);
		}

		@Override
		public Auth[] newArray(int size) {
			// Returns an array of nulls of the requested length, used when Auth arrays are
			// parcelled.
			return new Auth[size];
		}
	};
}
