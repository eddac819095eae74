package org.ixmerel.android.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * An image picked or taken on this device: the file it is stored in, and the Uri it was picked
 * from (either may be null).
 */
public class DeviceImage implements Parcelable {

    private String mFilePath;
    private Uri mUri;

    public DeviceImage(String filePath, Uri uri) {
        mFilePath = filePath;
        mUri = uri;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * The file when it exists, else the Uri; either can be handed to Glide.
     */
    public Object getAvailableImage() {
        if (!TextUtils.isEmpty(mFilePath) && new File(mFilePath).exists()) {
            return new File(mFilePath);
        }
        return mUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
        dest.writeParcelable(mUri, flags);
    }

    protected DeviceImage(Parcel in) {
        mFilePath = in.readString();
        mUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Parcelable.Creator<DeviceImage> CREATOR = new Parcelable.Creator<DeviceImage>() {
        @Override
        public DeviceImage createFromParcel(Parcel source) {
            return new DeviceImage(source);
        }

        @Override
        public DeviceImage[] newArray(int size) {
            return new DeviceImage[size];
        }
    };
}
