/*
 * Holds one place suggestion, decoded by Gson or built through the no-argument constructor and
 * setDescription, and passed between components as a Parcelable. Only description has a setter, so
 * placeId comes only from JSON or a parcel.
 */
package org.ixmerel.android.model.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One place suggestion: the text shown and the id used to look up its location. A place built
 * from the route history has a description only.
 */
public class PlaceResult implements Parcelable {

    @SerializedName("description")
    private String description;
    @SerializedName("place_id")
    private String placeId;

    /**
     * Hand-built instances start here and set only the description, so their placeId stays null.
     */
    public PlaceResult() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null for instances built by hand rather than decoded, so callers must check it
     * before looking up a location.
     */
    public String getPlaceId() {
        return placeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes description then placeId as strings. A null placeId is written as null and survives
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.placeId);
    }

    /**
     * Reads the two strings in the same order they were written.
     */
    protected PlaceResult(Parcel in) {
        this.description = in.readString();
        this.placeId = in.readString();
    }

    /**
     * Android uses this field, by name, to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<PlaceResult> CREATOR = new Parcelable.Creator<PlaceResult>() {
        @Override
        public PlaceResult createFromParcel(Parcel source) {
            return new PlaceResult(source);
        }

        @Override
        public PlaceResult[] newArray(int size) {
            return new PlaceResult[size];
        }
    };
}
