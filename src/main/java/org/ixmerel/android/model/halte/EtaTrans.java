/*
 * Holds an arrival-time payload that Gson maps from JSON: a "from" string and a list of ListBus
 * entries, each pairing a "buscode" with an "eta" string. Both classes are Parcelable, so a parsed
 * result can be passed between Android components. Each Parcel constructor reads fields in exactly
 * the order its writeToParcel writes them.
 */
package org.ixmerel.android.model.halte;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EtaTrans implements Parcelable {

	@SerializedName("from")
	private String from;
	@SerializedName("listBus")
	private List<ListBus> listBus;

	public EtaTrans() {
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setListBus(List<ListBus> listBus) {
		this.listBus = listBus;
	}

	public String getFrom() {
		return from;
	}

	public List<ListBus> getListBus() {
		return listBus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.from);
		// writeTypedList records the size and then each ListBus through its own writeToParcel. A
		// null list is written as a marker that createTypedArrayList turns back into null.
		dest.writeTypedList(listBus);
	}

	protected EtaTrans(Parcel in) {
		this.from = in.readString();
		// Must mirror writeToParcel's order: the string first, then the typed list, rebuilt
		// through ListBus.CREATOR.
		this.listBus = in.createTypedArrayList(ListBus.CREATOR);
	}

	public static final Parcelable.Creator<EtaTrans> CREATOR = new Parcelable.Creator<EtaTrans>() {
		@Override
		public EtaTrans createFromParcel(Parcel source) {
			return new EtaTrans(source);
		}

		@Override
		public EtaTrans[] newArray(int size) {
			return new EtaTrans[size];
		}
	};

	public static class ListBus implements Parcelable {
		@SerializedName("buscode")
		private String buscode;
		@SerializedName("eta")
		private String eta;

		public ListBus() {
		}

		public void setBuscode(String buscode) {
			this.buscode = buscode;
		}

		public void setEta(String eta) {
			this.eta = eta;
		}

		public String getBuscode() {
			return buscode;
		}

		public String getEta() {
			return eta;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.buscode);
			dest.writeString(this.eta);
		}

		/**
		 * Reads buscode before eta, matching writeToParcel; swapping either side would swap the
		 * two values after a round trip.
		 */
		protected ListBus(Parcel in) {
			this.buscode = in.readString();
			this.eta = in.readString();
		}

		public static final Parcelable.Creator<ListBus> CREATOR = new Parcelable.Creator<ListBus>() {
			@Override
			public ListBus createFromParcel(Parcel source) {
				return new ListBus(source);
			}

			@Override
			public ListBus[] newArray(int size) {
				return new ListBus[size];
			}
		};
	}

}
