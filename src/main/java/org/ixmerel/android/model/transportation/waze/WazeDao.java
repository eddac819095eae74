/*
 * Carries one report record (country, magvar, type, subtype, rating, reliability, uuid, a long
 * timestamp field and a nested x/y location) between Android components as a Parcelable. Values
 * arrive through setters. writeToParcel flattens them into a Parcel in a fixed order, and CREATOR
 * rebuilds an instance through the protected Parcel constructor, which must read that same order
 * back. The nested LocationEntity follows the same pattern for its two doubles and is embedded
 * with writeParcelable.
 */
package org.ixmerel.android.model.transportation.waze;

import android.os.Parcel;
import android.os.Parcelable;

public class WazeDao implements Parcelable {

    private String country;
    private int magvar;
    private String type;
    private String subtype;
    private int reportRating;
    private int reliability;
    private LocationEntity location;
    private String uuid;
    private long pubMillis;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMagvar(int magvar) {
        this.magvar = magvar;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setReportRating(int reportRating) {
        this.reportRating = reportRating;
    }

    public void setReliability(int reliability) {
        this.reliability = reliability;
    }

    public void setLocation(LocationEntity location) {
        this.location = location;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPubMillis(long pubMillis) {
        this.pubMillis = pubMillis;
    }

    public String getCountry() {
        return country;
    }

    public int getMagvar() {
        return magvar;
    }

    public String getSubtype() {
        return subtype;
    }

    public int getReportRating() {
        return reportRating;
    }

    public int getReliability() {
        return reliability;
    }

    public LocationEntity getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public long getPubMillis() {
        return pubMillis;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor, and type comes after
        // location rather than in declaration order; moving one line on either side shifts every
        // later read onto the wrong value.
        dest.writeString(this.country);
        dest.writeInt(this.magvar);
        dest.writeString(this.subtype);
        dest.writeInt(this.reportRating);
        dest.writeInt(this.reliability);
        // writeParcelable stores the class name before the location's own fields, and a null
        // location is written as null and read back as null.
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.type);
        dest.writeString(this.uuid);
        dest.writeLong(this.pubMillis);
    }

    public WazeDao() {
    }

    /**
     * Reached through CREATOR; it reads each value in exactly the order writeToParcel wrote it.
     */
    protected WazeDao(Parcel in) {
        this.country = in.readString();
        this.magvar = in.readInt();
        this.subtype = in.readString();
        this.reportRating = in.readInt();
        this.reliability = in.readInt();
        // LocationEntity's class loader lets readParcelable find the nested class named in the
        // stream.
        this.location = in.readParcelable(LocationEntity.class.getClassLoader());
        this.type = in.readString();
        this.uuid = in.readString();
        this.pubMillis = in.readLong();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild WazeDao objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<WazeDao> CREATOR = new Parcelable.Creator<WazeDao>() {
        @Override
        public WazeDao createFromParcel(Parcel source) {
            return new WazeDao(source);
        }

        @Override
        public WazeDao[] newArray(int size) {
            return new WazeDao[size];
        }
    };

    public static class LocationEntity implements Parcelable {
        private double x;
        private double y;

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // x is written before y, and the LocationEntity Parcel constructor reads them back in
            // that order.
            dest.writeDouble(this.x);
            dest.writeDouble(this.y);
        }

        public LocationEntity() {
        }

        protected LocationEntity(Parcel in) {
            this.x = in.readDouble();
            this.y = in.readDouble();
        }

        public static final Parcelable.Creator<LocationEntity> CREATOR = new Parcelable.Creator<LocationEntity>() {
            @Override
            public LocationEntity createFromParcel(Parcel source) {
                return new LocationEntity(source);
            }

            @Override
            public LocationEntity[] newArray(int size) {
                return new LocationEntity[size];
            }
        };
    }

}
