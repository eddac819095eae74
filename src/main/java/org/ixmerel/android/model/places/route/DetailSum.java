/*
 * Holds the summed totals of a route result: a busway tarif, an overall tarif, a calorie count and
 * an ett sum. Gson reads them from JSON through the SerializedName keys, and the class is
 * Parcelable so it can be passed between Android components. The no-arg constructor serves Gson,
 * while the Parcel constructor rebuilds an instance from the exact field sequence that
 * writeToParcel emits.
 */
package org.ixmerel.android.model.places.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DetailSum implements Parcelable {

    @SerializedName("buswayTarif")
    private int buswayTarif;
    @SerializedName("tarifSum")
    private int tarifSum;
    @SerializedName("calorieSum")
    private int calorieSum;
    @SerializedName("ettSum")
    private double ettSum;

    public void setBuswayTarif(int buswayTarif) {
        this.buswayTarif = buswayTarif;
    }

    public void setTarifSum(int tarifSum) {
        this.tarifSum = tarifSum;
    }

    public void setCalorieSum(int calorieSum) {
        this.calorieSum = calorieSum;
    }

    public void setEttSum(double ettSum) {
        this.ettSum = ettSum;
    }

    public int getBuswayTarif() {
        return buswayTarif;
    }

    public int getTarifSum() {
        return tarifSum;
    }

    public int getCalorieSum() {
        return calorieSum;
    }

    public double getEttSum() {
        return ettSum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.buswayTarif);
        dest.writeInt(this.tarifSum);
        dest.writeInt(this.calorieSum);
        dest.writeDouble(this.ettSum);
    }

    public DetailSum() {
    }

    protected DetailSum(Parcel in) {
        this.buswayTarif = in.readInt();
        this.tarifSum = in.readInt();
        this.calorieSum = in.readInt();
        this.ettSum = in.readDouble();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DetailSum> CREATOR = new Parcelable.Creator<DetailSum>() {
        @Override
        public DetailSum createFromParcel(Parcel source) {
            return new DetailSum(source);
        }

        @Override
        public DetailSum[] newArray(int size) {
            return new DetailSum[size];
        }
    };
}
