/*
 * Holds three strings (url, filename, time) and passes them between Android components as a
 * Parcelable. writeToParcel writes them in that order, and CREATOR rebuilds an instance through
 * the protected constructor, which reads them back in the same order.
 */
package org.ixmerel.android.model.transportation.waze;

import android.os.Parcel;
import android.os.Parcelable;

public class WazeURLDao implements Parcelable {

    private String url;
    private String filename;
    private String time;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay url, filename, time to match the constructor below; a null string
        // survives the round trip as null.
        dest.writeString(this.url);
        dest.writeString(this.filename);
        dest.writeString(this.time);
    }

    public WazeURLDao() {
    }

    protected WazeURLDao(Parcel in) {
        this.url = in.readString();
        this.filename = in.readString();
        this.time = in.readString();
    }

    /**
     * Android finds this field by its name to unparcel WazeURLDao instances and arrays.
     */
    public static final Parcelable.Creator<WazeURLDao> CREATOR = new Parcelable.Creator<WazeURLDao>() {
        @Override
        public WazeURLDao createFromParcel(Parcel source) {
            return new WazeURLDao(source);
        }

        @Override
        public WazeURLDao[] newArray(int size) {
            return new WazeURLDao[size];
        }
    };
}
