/*
 * Holds a route summary decoded by Gson from nested JSON (from, to, detailSum) and passed between
 * components as a nested Parcelable. Halte writes each of its parts with writeParcelable, and each
 * part writes its own fields, its Rute list through writeTypedList and Rute.CREATOR, and the
 * destination location as raw doubles. Every reader must take values in the same order its writer
 * put them, all the way down the tree.
 */
package org.ixmerel.android.model.places.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.ixmerel.android.model.places.Geometry;

import java.util.List;

/**
 * Summary of a computed route: the leg from the user to the first stop (from), the leg from the
 * last stop to the destination (to), and the totals. Distances are in km.
 */
public class Halte implements Parcelable {

    /**
     * Any of the three parts can be null if the JSON lacks it. writeParcelable and readParcelable
     * carry null through, so the getters may then return null.
     */
    @SerializedName("from")
    private From from;
    @SerializedName("to")
    private To to;
    @SerializedName("detailSum")
    private DetailSum detailSum;

    public Halte() {
    }

    public From getFrom() {
        return from;
    }

    public To getTo() {
        return to;
    }

    public DetailSum getDetailSum() {
        return detailSum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable also records each object's class name, which the reader uses together with
     * the given class loader to find the matching CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeParcelable(this.detailSum, flags);
    }

    /**
     * Reads from, to, detailSum in the order they were written, each with the class loader of its
     * own type.
     */
    protected Halte(Parcel in) {
        this.from = in.readParcelable(From.class.getClassLoader());
        this.to = in.readParcelable(To.class.getClassLoader());
        this.detailSum = in.readParcelable(DetailSum.class.getClassLoader());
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

    /**
     * The leg from the user's location to the first stop.
     */
    public static class From implements Parcelable {

        /**
         * Distance from the user's location to the first stop, in km, per the class comment. A
         * missing key leaves it at 0.
         */
        @SerializedName("mylocationDistance")
        private double mylocationDistance;
        @SerializedName("rute")
        private List<Rute> rute;

        public From() {
        }

        public double getMylocationDistance() {
            return mylocationDistance;
        }

        public List<Rute> getRute() {
            return rute;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The distance comes first, then the list. writeTypedList writes the count and then each
         * Rute through its own writeToParcel, and a null list is written as a marker that reads
         * back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.mylocationDistance);
            dest.writeTypedList(this.rute);
        }

        /**
         * createTypedArrayList uses Rute.CREATOR to rebuild each element and returns null if a
         * null list was written.
         */
        protected From(Parcel in) {
            this.mylocationDistance = in.readDouble();
            this.rute = in.createTypedArrayList(Rute.CREATOR);
        }

        public static final Parcelable.Creator<From> CREATOR = new Parcelable.Creator<From>() {
            @Override
            public From createFromParcel(Parcel source) {
                return new From(source);
            }

            @Override
            public From[] newArray(int size) {
                return new From[size];
            }
        };
    }

    /**
     * The leg from the last stop to the destination, whose location it holds.
     */
    public static class To implements Parcelable {

        /**
         * Distance from the last stop to the destination, in km.
         */
        @SerializedName("myDestinationDistance")
        private double myDestinationDistance;
        @SerializedName("rute")
        private List<Rute> rute;
        /**
         * Geometry.Location is not Parcelable, so writeToParcel and the Parcel constructor below
         * carry its two doubles by hand.
         */
        @SerializedName("location")
        private Geometry.Location location;

        public To() {
        }

        public double getMyDestinationDistance() {
            return myDestinationDistance;
        }

        public List<Rute> getRute() {
            return rute;
        }

        public Geometry.Location getLocation() {
            return location;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * For example, a location of lat 1.5, lng 2.5 is written as distance, list, 1, 1.5, 2.5,
         * while a null location is written as distance, list, 0, with nothing after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.myDestinationDistance);
            dest.writeTypedList(this.rute);
            // A presence byte, then the location's lat and lng.
            if (this.location == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.location.getLat());
                dest.writeDouble(this.location.getLng());
            }
        }

        /**
         * Reads the distance and the list first, in the order they were written. The next byte
         * then tells whether two doubles follow.
         */
        protected To(Parcel in) {
            this.myDestinationDistance = in.readDouble();
            this.rute = in.createTypedArrayList(Rute.CREATOR);
            // Only a byte of 1 is followed by lat and lng. Otherwise no more values are read and
            // location stays null, matching the null write.
            if (in.readByte() == 1) {
                this.location = new Geometry.Location();
                this.location.setLat(in.readDouble());
                this.location.setLng(in.readDouble());
            }
        }

        public static final Parcelable.Creator<To> CREATOR = new Parcelable.Creator<To>() {
            @Override
            public To createFromParcel(Parcel source) {
                return new To(source);
            }

            @Override
            public To[] newArray(int size) {
                return new To[size];
            }
        };
    }
}
