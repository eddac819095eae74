/*
 * Holds one record keyed by buscode, with a GPS time, coordinates, speed and course, the from and
 * to points with their ids, and distance and ETA values. Gson fills the fields from the JSON keys
 * in the @SerializedName annotations, and the object moves between Android components as a Parcel.
 * writeToParcel and the Parcel constructor list the seventeen fields in the same order and with
 * matching read and write types, which keeps the two in step.
 */
package org.ixmerel.android.model.transportation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TjDao implements Parcelable {
    @SerializedName("buscode")
    private String buscode;
    @SerializedName("gpsdatetime")
    private String gpsdatetime;
    @SerializedName("location")
    private String location;
    @SerializedName("dtd")
    private String dtd;
    @SerializedName("koridor")
    private String koridor;
    /**
     * Longitude is declared, written and read before latitude. Code that builds a coordinate pair
     * must take each value from its own getter rather than relying on this order.
     */
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("speed")
    private double speed;
    /**
     * course is an int while speed is a double. Gson cannot put a fractional JSON value such as
     * 12.5 into the int field and fails the parse instead.
     */
    @SerializedName("course")
    private int course;
    @SerializedName("from_id")
    private String fromId;
    @SerializedName("from")
    private String from;
    @SerializedName("to_id")
    private String toId;
    @SerializedName("to")
    private String to;
    /**
     * halteDistance is kept as text while distanceLeft is a double, so the two distances need
     * different handling by the caller.
     */
    @SerializedName("halte_distance")
    private String halteDistance;
    @SerializedName("distance_left")
    private double distanceLeft;
    /**
     * ETA and eta are separate fields because JSON keys are case-sensitive. "ETA" fills this
     * string and "eta" fills the double below, and either may be absent, leaving null or 0.0
     * respectively.
     */
    @SerializedName("ETA")
    private String ETA;
    @SerializedName("eta")
    private double eta;

    public void setBuscode(String buscode) {
        this.buscode = buscode;
    }

    public void setGpsdatetime(String gpsdatetime) {
        this.gpsdatetime = gpsdatetime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDtd(String dtd) {
        this.dtd = dtd;
    }

    public void setKoridor(String koridor) {
        this.koridor = koridor;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setHalteDistance(String halteDistance) {
        this.halteDistance = halteDistance;
    }

    public void setDistanceLeft(double distanceLeft) {
        this.distanceLeft = distanceLeft;
    }

    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    public void setEta(double eta) {
        this.eta = eta;
    }

    public String getBuscode() {
        return buscode;
    }

    public String getGpsdatetime() {
        return gpsdatetime;
    }

    public String getLocation() {
        return location;
    }

    public String getDtd() {
        return dtd;
    }

    public String getKoridor() {
        return koridor;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getSpeed() {
        return speed;
    }

    public int getCourse() {
        return course;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFrom() {
        return from;
    }

    public String getToId() {
        return toId;
    }

    public String getTo() {
        return to;
    }

    public String getHalteDistance() {
        return halteDistance;
    }

    public double getDistanceLeft() {
        return distanceLeft;
    }

    public String getETA() {
        return ETA;
    }

    public double getEta() {
        return eta;
    }

    /**
     * Empty constructor so the object can be built and filled through the setters; unparcelling
     * uses the protected constructor instead.
     */
    public TjDao() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings, doubles and the int are interleaved here. A Parcel carries no field names, so
        // each write must match the read at the same position in the constructor by both order and
        // type.
        dest.writeString(this.buscode);
        dest.writeString(this.gpsdatetime);
        dest.writeString(this.location);
        dest.writeString(this.dtd);
        dest.writeString(this.koridor);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.speed);
        // The int course is written with writeInt, so the constructor must read this slot with
        // readInt, not readDouble, or every later value is offset.
        dest.writeInt(this.course);
        dest.writeString(this.fromId);
        dest.writeString(this.from);
        dest.writeString(this.toId);
        dest.writeString(this.to);
        dest.writeString(this.halteDistance);
        dest.writeDouble(this.distanceLeft);
        dest.writeString(this.ETA);
        dest.writeDouble(this.eta);
    }

    /**
     * Rebuilds an instance in writeToParcel's order. Adding a field means adding it at the same
     * position in both methods.
     */
    protected TjDao(Parcel in) {
        this.buscode = in.readString();
        this.gpsdatetime = in.readString();
        this.location = in.readString();
        this.dtd = in.readString();
        this.koridor = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.speed = in.readDouble();
        this.course = in.readInt();
        this.fromId = in.readString();
        this.from = in.readString();
        this.toId = in.readString();
        this.to = in.readString();
        this.halteDistance = in.readString();
        this.distanceLeft = in.readDouble();
        this.ETA = in.readString();
        this.eta = in.readDouble();
    }

    public static final Parcelable.Creator<TjDao> CREATOR = new Parcelable.Creator<TjDao>() {
        @Override
        public TjDao createFromParcel(Parcel source) {
            return new TjDao(source);
        }

        @Override
        public TjDao[] newArray(int size) {
            return new TjDao[size];
        }
    };
}
