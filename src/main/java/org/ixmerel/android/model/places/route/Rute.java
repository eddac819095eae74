/*
 * Holds one way of covering a route leg, decoded by Gson and carried inside Halte's legs as a
 * typed list of Parcelables. Each Rute nests a Weather, written with writeParcelable. The Parcel
 * constructor must read weather, calorie, tarif and alternate in the order writeToParcel writes
 * them.
 */
package org.ixmerel.android.model.places.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One way to cover a leg of the route: alternate names it ("walk", "uber", ...), tarif is a price
 * or a range such as "10000-15000", with the calories burnt and a weather hint.
 */
public class Rute implements Parcelable {

    @SerializedName("weather")
    private Weather weather;
    /**
     * An int, so a missing key in the JSON leaves it at 0.
     */
    @SerializedName("calorie")
    private int calorie;
    /**
     * Kept as a String rather than a number because it may be a range such as "10000-15000".
     * Callers that need a number must parse it, and split it first when it is a range.
     */
    @SerializedName("tarif")
    private String tarif;
    @SerializedName("alternate")
    private String alternate;

    /**
     * Gson fills the fields after this no-argument constructor runs.
     */
    public Rute() {
    }

    public Weather getWeather() {
        return weather;
    }

    public int getCalorie() {
        return calorie;
    }

    public String getTarif() {
        return tarif;
    }

    public String getAlternate() {
        return alternate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * weather goes through writeParcelable, which stores its class name and allows null. The int
     * and the two strings follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.weather, flags);
        dest.writeInt(this.calorie);
        dest.writeString(this.tarif);
        dest.writeString(this.alternate);
    }

    /**
     * Reads weather with Weather's class loader so its CREATOR can be found, then the other fields
     * in write order.
     */
    protected Rute(Parcel in) {
        this.weather = in.readParcelable(Weather.class.getClassLoader());
        this.calorie = in.readInt();
        this.tarif = in.readString();
        this.alternate = in.readString();
    }

    /**
     * Halte.From and Halte.To pass this CREATOR to createTypedArrayList to rebuild their lists of
     * Rute.
     */
    public static final Parcelable.Creator<Rute> CREATOR = new Parcelable.Creator<Rute>() {
        @Override
        public Rute createFromParcel(Parcel source) {
            return new Rute(source);
        }

        @Override
        public Rute[] newArray(int size) {
            return new Rute[size];
        }
    };

    /**
     * The weather on the leg: a type for the icon and a message to show.
     */
    public static class Weather implements Parcelable {

        /**
         * type and message are both strings, written and read back in that order. A null for
         * either comes back as null.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("message")
        private String message;

        public Weather() {
        }

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.message);
        }

        protected Weather(Parcel in) {
            this.type = in.readString();
            this.message = in.readString();
        }

        /**
         * Used by Rute's readParcelable call, through the class loader it is given, to rebuild the
         * weather.
         */
        public static final Parcelable.Creator<Weather> CREATOR = new Parcelable.Creator<Weather>() {
            @Override
            public Weather createFromParcel(Parcel source) {
                return new Weather(source);
            }

            @Override
            public Weather[] newArray(int size) {
                return new Weather[size];
            }
        };
    }
}
