/*
 * Describes one point of interest: its file, category, placemark id, title, description, position,
 * address, a list of ratings, a separate myRate rating and a pano id. Gson fills these from the
 * keys kept in the FIELD_ constants. Two more values, calcRate and totalReviewer, have no
 * SerializedName, so Gson maps them by field name, and the setters let calling code fill them.
 * writeToParcel and the private Parcel constructor share one field order, and they rebuild the
 * nested Rate list and the single Rate through Rate's CREATOR and class loader.
 */
package org.ixmerel.android.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoiDetail implements Parcelable {
	/**
	 * JSON key names used by the SerializedName annotations below, so each key is spelled only
	 * once.
	 */
	private static final String FIELD_FILE = "file";
	private static final String FIELD_CATEGORY = "category";
	private static final String FIELD_PLACEMARK_ID = "placemarkId";
	private static final String FIELD_TITLE = "title";
	private static final String FIELD_DESC = "desc";
	private static final String FIELD_LAT = "lat";
	private static final String FIELD_TIMESTAMP = "timestamp";
	private static final String FIELD_LNG = "lng";
	private static final String FIELD_ADDRESS = "address";
	private static final String FIELD_RATE = "rate";
	private static final String FIELD_PANO_ID = "pano_id";
    private static final String FIELD_MYRATE = "myRate";

	@SerializedName(FIELD_FILE)
	private String mFile;

	@SerializedName(FIELD_CATEGORY)
	private String mCategory;

	@SerializedName(FIELD_PLACEMARK_ID)
	private int mPlacemarkId;

	@SerializedName(FIELD_TITLE)
	private String mTitle;

	@SerializedName(FIELD_DESC)
	private String mDesc;

	/**
	 * Latitude is kept as a String while longitude below is a double, and they are parceled with
	 * writeString and writeDouble to match.
	 */
	@SerializedName(FIELD_LAT)
	private String mLat;

	@SerializedName(FIELD_TIMESTAMP)
	private String mTimestamp;

	@SerializedName(FIELD_LNG)
	private double mLng;

	@SerializedName(FIELD_ADDRESS)
	private String mAddress;

	@SerializedName(FIELD_RATE)
	private List<Rate> mRates;

    @SerializedName(FIELD_MYRATE)
    private Rate mMyRate;

    @SerializedName(FIELD_PANO_ID)
    private String mPanoId;

	private String totalReviewer;
	private double calcRate;

    public String getPanoId() {
        return mPanoId;
    }

    public void setmPanoId(String mPanoId) {
        this.mPanoId = mPanoId;
    }

    public PoiDetail() {
	}

	public void setFile(String file) {
		mFile = file;
	}

	public String getFile() {
		return mFile;
	}

	public void setCategory(String category) {
		mCategory = category;
	}

	public String getCategory() {
		return mCategory;
	}

	public void setPlacemarkId(int placemarkId) {
		mPlacemarkId = placemarkId;
	}

	public int getPlacemarkId() {
		return mPlacemarkId;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setDesc(String desc) {
		mDesc = desc;
	}

	public String getDesc() {
		return mDesc;
	}

	public void setLat(String lat) {
		mLat = lat;
	}

	public String getLat() {
		return mLat;
	}

	public void setTimestamp(String timestamp) {
		mTimestamp = timestamp;
	}

	public String getTimestamp() {
		return mTimestamp;
	}

	public void setLng(double lng) {
		mLng = lng;
	}

	public double getLng() {
		return mLng;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setRates(List<Rate> rates) {
		mRates = rates;
	}

	public List<Rate> getRates() {
		return mRates;
	}

    public Rate getMyRate() {
        return mMyRate;
    }

    public void setMyRate(Rate mMyRate) {
        this.mMyRate = mMyRate;
    }

    @Override
	public String toString() {
		// Lists the JSON-backed fields except myRate and pano_id; calcRate and totalReviewer are
		// left out as well.
		return "file = " + mFile + ", category = " + mCategory
				+ ", placemarkId = " + mPlacemarkId + ", title = " + mTitle
				+ ", desc = " + mDesc + ", lat = " + mLat + ", timestamp = "
				+ mTimestamp + ", lng = " + mLng + ", address = " + mAddress
				+ ", rates = " + mRates;
	}

	public double getCalcRate() {
		return calcRate;
	}

	public void setCalcRate(double calcRate) {
		this.calcRate = calcRate;
	}

	public String getTotalReviewer() {
		return totalReviewer;
	}

	public void setTotalReviewer(String totalReviewer) {
		this.totalReviewer = totalReviewer;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mFile);
		dest.writeString(mCategory);
		dest.writeInt(mPlacemarkId);
		dest.writeString(mTitle);
		dest.writeString(mDesc);
		dest.writeString(mLat);
		dest.writeString(mTimestamp);
		dest.writeDouble(mLng);
		dest.writeString(mAddress);
		// A null rate list or a null myRate is carried through the round trip as null.
		dest.writeTypedList(mRates);
        dest.writeParcelable(mMyRate, 0);
        dest.writeString(mPanoId);
		dest.writeDouble(calcRate);
		dest.writeString(totalReviewer);
	}

	/**
	 * Private, so outside code obtains instances from a Parcel only through CREATOR.
	 */
	private PoiDetail(Parcel in) {
		mFile = in.readString();
		mCategory = in.readString();
		mPlacemarkId = in.readInt();
		mTitle = in.readString();
		mDesc = in.readString();
		mLat = in.readString();
		mTimestamp = in.readString();
		mLng = in.readDouble();
		mAddress = in.readString();
		mRates = in.createTypedArrayList(Rate.CREATOR);
        // Rate's class loader lets readParcelable resolve the Rate type written with
        // writeParcelable.
        mMyRate = in.readParcelable(Rate.class.getClassLoader());
        mPanoId = in.readString();
		calcRate = in.readDouble();
		totalReviewer = in.readString();
	}

	public static final Creator<PoiDetail> CREATOR = new Parcelable.Creator<PoiDetail>() {
		@Override
		public PoiDetail createFromParcel(Parcel in) {
			return new PoiDetail(in);
		}

		@Override
		public PoiDetail[] newArray(int size) {
			return new PoiDetail[size];
		}
	};
}
