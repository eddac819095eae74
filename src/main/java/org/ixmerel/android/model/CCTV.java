/*
 * Holds one camera entry, decoded by Gson from the annotated keys or built by hand through the
 * no-argument constructor and setters. It can be put in an Intent or Bundle as a Parcelable. The
 * parcel layout is fixed by the order of writes in writeToParcel, which the Parcel constructor
 * must read back in exactly the same order.
 */
package org.ixmerel.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A traffic camera near the user. distance is in km; type 1 marks the user's own position, which
 * the map screen builds itself.
 */
public class CCTV implements Parcelable {

    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("type")
    private int type;
    @SerializedName("cctv_name")
    private String cctv_name;
    @SerializedName("url")
    private String url;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("distance")
    private double distance;

    /**
     * Gson and hand-built entries both start here, with every number at 0 and every string null.
     */
    public CCTV() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCctv_name() {
        return cctv_name;
    }

    public void setCctv_name(String cctv_name) {
        this.cctv_name = cctv_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * timestamp and distance have getters but no setters, so they are set only when Gson decodes
     * the JSON or when the Parcel constructor reads a parcel.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is three numbers (latitude, longitude, type), three strings, then distance.
     * latitude and longitude are both doubles, so swapping their writes would not fail but would
     * quietly swap the coordinates on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.type);
        dest.writeString(this.cctv_name);
        dest.writeString(this.url);
        dest.writeString(this.timestamp);
        dest.writeDouble(this.distance);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Null strings come back as null.
     */
    protected CCTV(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.type = in.readInt();
        this.cctv_name = in.readString();
        this.url = in.readString();
        this.timestamp = in.readString();
        this.distance = in.readDouble();
    }

    /**
     * Android finds this static field by name to rebuild instances from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CCTV> CREATOR = new Parcelable.Creator<CCTV>() {
        @Override
        public CCTV createFromParcel(Parcel source) {
            return new CCTV(source);
        }

        @Override
        public CCTV[] newArray(int size) {
            return new CCTV[size];
        }
    };
}
