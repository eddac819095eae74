/*
 * Top-level wrapper for a stop-list JSON reply: a message string plus a nested ResponseEntity
 * holding a name and the list of Halte stops. Gson builds this tree from the "message",
 * "response", "HalteName" and "ListHalte" keys. For Parcel transport, the wrapper writes the
 * entity with writeParcelable, and the entity writes its stop list as a typed list rebuilt by
 * Halte.CREATOR.
 */
package org.ixmerel.android.model.halte;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HalteResponse implements Parcelable {
	@SerializedName("message")
	private String message;
	@SerializedName("response")
	private ResponseEntity response;

	public HalteResponse() {
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(ResponseEntity response) {
		this.response = response;
	}

	public String getMessage() {
		return message;
	}

	public ResponseEntity getResponse() {
		return response;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.message);
		// writeParcelable records the concrete class name before the data, which is why the
		// constructor must supply a class loader to read it back. A null entity is written as a
		// null marker and read back as null.
		dest.writeParcelable(this.response, flags);
	}

	protected HalteResponse(Parcel in) {
		this.message = in.readString();
		// The class loader lets the Parcel find ResponseEntity by its stored name and call its
		// CREATOR.
		this.response = in.readParcelable(ResponseEntity.class.getClassLoader());
	}

	public static final Parcelable.Creator<HalteResponse> CREATOR = new Parcelable.Creator<HalteResponse>() {
		@Override
		public HalteResponse createFromParcel(Parcel source) {
			return new HalteResponse(source);
		}

		@Override
		public HalteResponse[] newArray(int size) {
			return new HalteResponse[size];
		}
	};

	/**
	 * A static nested class: Parcel reads it back through its static CREATOR.
	 */
	public static class ResponseEntity implements Parcelable {
		@SerializedName("HalteName")
		private String HalteName;
		@SerializedName("ListHalte")
		private List<Halte> halteList;

		public ResponseEntity() {
		}

		public void setHalteName(String HalteName) {
			this.HalteName = HalteName;
		}

		/**
		 * The parameter is named after the JSON key but is stored in halteList.
		 */
		public void setHalteList(List<Halte> ListHalte) {
			this.halteList = ListHalte;
		}

		public String getHalteName() {
			return HalteName;
		}

		public List<Halte> getHalteList() {
			return halteList;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.HalteName);
			dest.writeTypedList(this.halteList);
		}

		protected ResponseEntity(Parcel in) {
			this.HalteName = in.readString();
			this.halteList = in.createTypedArrayList(Halte.CREATOR);
		}

		public static final Parcelable.Creator<ResponseEntity> CREATOR = new Parcelable.Creator<ResponseEntity>() {
			@Override
			public ResponseEntity createFromParcel(Parcel source) {
				return new ResponseEntity(source);
			}

			@Override
			public ResponseEntity[] newArray(int size) {
				return new ResponseEntity[size];
			}
		};
	}
}
