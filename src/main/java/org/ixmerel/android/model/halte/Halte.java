/*
 * Describes one stop from a JSON reply, with Gson mapping keys such as "HalteName", "LAT" and
 * "LNG" onto fields, plus an optional list of HalteDetail records. Parcelable support flattens the
 * eight fields in a fixed order. The Parcel constructor reads them back in that same order and
 * rebuilds the detail list through HalteDetail.CREATOR.
 */
package org.ixmerel.android.model.halte;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Halte implements Parcelable {
	@SerializedName("Coridor")
	private String coridor;
	@SerializedName("HalteName")
	private String HalteName;
	@SerializedName("Value")
	private String Value;
	@SerializedName("Icon")
	private String Icon;
	/**
	 * Coordinates are kept as doubles, so they stay 0.0 when the JSON lacks the key, while
	 * distance stays a string exactly as sent.
	 */
	@SerializedName("LAT")
	private double lat;
	@SerializedName("LNG")
	private double lng;
	@SerializedName("distance")
	private String distance;
	@SerializedName("detailHalte")
	private List<HalteDetail> detailHalte;

	public Halte() {
	}

	public void setCoridor(String coridor) {
		this.coridor = coridor;
	}

	public void setHalteName(String HalteName) {
		this.HalteName = HalteName;
	}

	public void setValue(String Value) {
		this.Value = Value;
	}

	public void setIcon(String Icon) {
		this.Icon = Icon;
	}

	public String getCoridor() {
		return coridor;
	}

	public String getHalteName() {
		return HalteName;
	}

	public String getValue() {
		return Value;
	}

	public String getIcon() {
		return Icon;
	}


	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public List<HalteDetail> getDetailHalte() {
		return detailHalte;
	}

	public void setDetailHalte(List<HalteDetail> detailHalte) {
		this.detailHalte = detailHalte;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.coridor);
		dest.writeString(this.HalteName);
		dest.writeString(this.Value);
		dest.writeString(this.Icon);
		// The doubles sit between the strings; reading them with readString, or out of order,
		// would misalign every later field.
		dest.writeDouble(this.lat);
		dest.writeDouble(this.lng);
		dest.writeString(this.distance);
		dest.writeTypedList(this.detailHalte);
	}

	protected Halte(Parcel in) {
		this.coridor = in.readString();
		this.HalteName = in.readString();
		this.Value = in.readString();
		this.Icon = in.readString();
		this.lat = in.readDouble();
		this.lng = in.readDouble();
		this.distance = in.readString();
		// A null detail list stays null after the round trip, and an empty one comes back as an
		// empty ArrayList.
		this.detailHalte = in.createTypedArrayList(HalteDetail.CREATOR);
	}

	public static final Parcelable.Creator<Halte> CREATOR = new Parcelable.Creator<Halte>() {
		@Override
		public Halte createFromParcel(Parcel source) {
			return new Halte(source);
		}

		@Override
		public Halte[] newArray(int size) {
			return new Halte[size];
		}
	};
}
