/*
 * Holds one route history entry, mapped by Gson from the JSON keys in @SerializedName and passed
 * between Android components as a Parcelable. The destination coordinates are kept as strings and
 * need parsing before any numeric use. writeToParcel and the protected Parcel constructor handle
 * the same four strings in the same order, and CREATOR calls that constructor to rebuild an
 * instance.
 */
package org.ixmerel.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class RouteHistory implements Parcelable {

    public RouteHistory() {

    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public void setLatTo(String latTo) {
        this.latTo = latTo;
    }

    public void setLngTo(String lngTo) {
        this.lngTo = lngTo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHistoryId() {
        return historyId;
    }

    public String getLatTo() {
        return latTo;
    }

    public String getLngTo() {
        return lngTo;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Java name differs from the JSON key history_id; only the annotation links them.
     */
    @SerializedName("history_id")
    private String historyId;

    @SerializedName("latTo")
    private String latTo;

    @SerializedName("lngTo")
    private String lngTo;

    @SerializedName("address")
    private String address;


    /**
     * Order must match the Parcel constructor exactly, since values are read back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.historyId);
        dest.writeString(this.latTo);
        dest.writeString(this.lngTo);
        dest.writeString(this.address);
    }

    protected RouteHistory(Parcel in) {
        this.historyId = in.readString();
        this.latTo = in.readString();
        this.lngTo = in.readString();
        this.address = in.readString();
    }

    public static final Creator<RouteHistory> CREATOR = new Creator<RouteHistory>() {
        @Override
        public RouteHistory createFromParcel(Parcel source) {
            return new RouteHistory(source);
        }

        @Override
        public RouteHistory[] newArray(int size) {
            return new RouteHistory[size];
        }
    };
}
