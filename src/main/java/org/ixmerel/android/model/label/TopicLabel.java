/*
 * Holds one filter category: an icon key, a display name and a checked flag, all changeable
 * through setters. It can be passed in a parcel, with the flag stored as one byte.
 */
package org.ixmerel.android.model.label;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of the map filter: its icon key, the name shown, and whether it is checked.
 */
public class TopicLabel implements Parcelable {

    private String icon;
    private String name;
    private boolean checked;

    /**
     * Starts with icon and name null and checked false until the setters run.
     */
    public TopicLabel() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is icon, name, then the flag, written as a byte because the code writes no boolean
     * directly. true becomes 1 and false becomes 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads icon and name, then the byte. Any value other than 0 counts as checked, so a written 1
     * comes back as true.
     */
    protected TopicLabel(Parcel in) {
        this.icon = in.readString();
        this.name = in.readString();
        this.checked = in.readByte() != 0;
    }

    /**
     * Android uses this field, by name, to rebuild TopicLabel instances from a parcel.
     */
    public static final Parcelable.Creator<TopicLabel> CREATOR = new Parcelable.Creator<TopicLabel>() {
        @Override
        public TopicLabel createFromParcel(Parcel source) {
            return new TopicLabel(source);
        }

        @Override
        public TopicLabel[] newArray(int size) {
            return new TopicLabel[size];
        }
    };
}
