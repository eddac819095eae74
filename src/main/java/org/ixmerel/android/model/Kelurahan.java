/*
 * Holds one kelurahan record as Gson maps it from JSON, and carries it between Android components
 * as a Parcelable. Each field's JSON key is a private constant placed just above it, so the string
 * in @SerializedName is the wire name and the Java name can differ from it. Parceling goes through
 * writeToParcel and the private Parcel constructor, which CREATOR calls. The two must write and
 * read the same fields in the same order, because a Parcel holds values by position, not by name.
 * The getters and setters only read and write fields, with no checks.
 */
package org.ixmerel.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Kelurahan implements Parcelable {
    private static final String FIELD_CODE = "code";
    @SerializedName(FIELD_CODE)
    private String mCode;

    private static final String FIELD_BANNER = "banner";
    @SerializedName(FIELD_BANNER)
    private String mBanner;

    /**
     * Counts are plain ints, so a missing key leaves 0. Gson rejects a JSON number with a
     * fraction, or one beyond int range, rather than storing it.
     */
    private static final String FIELD_MEMBER_COUNT = "member_count";
    @SerializedName(FIELD_MEMBER_COUNT)
    private int mMemberCount;

    private static final String FIELD_LURAH_ID = "lurah_id";
    @SerializedName(FIELD_LURAH_ID)
    private String mLurahId;

    private static final String FIELD_JUMLAHPENDUDUK = "jumlahpenduduk";
    @SerializedName(FIELD_JUMLAHPENDUDUK)
    private int mJumlahpenduduk;

    private static final String FIELD_FULL_NAME = "full_name";
    @SerializedName(FIELD_FULL_NAME)
    private String mFullName;

    private static final String FIELD_AVATAR = "avatar";
    @SerializedName(FIELD_AVATAR)
    private String mAvatar;

    private static final String FIELD_DESCRIPTION = "description";
    @SerializedName(FIELD_DESCRIPTION)
    private String mDescription;

    private static final String FIELD_JOIN = "join";
    @SerializedName(FIELD_JOIN)
    private boolean mJoin;

    /**
     * Coordinates are primitive doubles, so an absent lat or lng reads as 0.0 rather than null,
     * and a caller cannot tell a missing position from the point 0,0.
     */
    private static final String FIELD_LAT = "lat";
    @SerializedName(FIELD_LAT)
    private double mLat;

    private static final String FIELD_NAME = "name";
    @SerializedName(FIELD_NAME)
    private String mName;

    private static final String FIELD_MY_KEL = "myKel";
    @SerializedName(FIELD_MY_KEL)
    private boolean mMyKel;

    private static final String FIELD_LNG = "lng";
    @SerializedName(FIELD_LNG)
    private double mLng;

    /**
     * The Java name isAlreadyJoinKel does not follow the JSON key joinKelOther; only this
     * annotation ties them, so changing the key string changes what Gson reads into the field.
     */
    private static final String FIELD_JOIN_OTHER_KEL = "joinKelOther";
    @SerializedName(FIELD_JOIN_OTHER_KEL)
    private boolean isAlreadyJoinKel;

    /**
     * complete, wait and process arrive as strings, not numbers, so callers must parse them before
     * any arithmetic.
     */
    private static final String FIELD_COMPLETE = "complete";
    @SerializedName(FIELD_COMPLETE)
    private String mComplete;
    private static final String FIELD_WAIT = "wait";
    @SerializedName(FIELD_WAIT)
    private String mWait;
    private static final String FIELD_PROCESS = "process";
    @SerializedName(FIELD_PROCESS)
    private String mProcess;

    private static final String FIELD_RANK = "rank";
    @SerializedName(FIELD_RANK)
    private int mRank;

    private static final String FIELD_KECAMATAN = "kecamatan";
    @SerializedName(FIELD_KECAMATAN)
    private String mKecamatan;

    private static final String FIELD_KD_KEL = "kd_kel";
    @SerializedName(FIELD_KD_KEL)
    private String mkdKel;


    private static final String FIELD_NO_TELP = "no_telp";
    @SerializedName(FIELD_NO_TELP)
    private String mNoTelp;


    /**
     * Used by Gson and by callers that fill fields through setters; every field starts at null, 0,
     * 0.0 or false.
     */
    public Kelurahan() {

    }

    /**
     * Sets only name and district; every other field keeps its default until set.
     */
    public Kelurahan(String name, String district) {
        this.mName = name;
        this.mDistrict = district;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    public void setBanner(String banner) {
        this.mBanner = banner;
    }

    public String getBanner() {
        return mBanner;
    }

    public void setMemberCount(int memberCount) {
        this.mMemberCount = memberCount;
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    public void setLurahId(String lurah) {
        this.mLurahId = lurah;
    }

    public String getLurahId() {
        return mLurahId;
    }

    public void setJumlahpenduduk(int jumlahpenduduk) {
        this.mJumlahpenduduk = jumlahpenduduk;
    }

    public int getJumlahpenduduk() {
        return mJumlahpenduduk;
    }

    public void setFullName(String fullName) {
        this.mFullName = fullName;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setJoin(boolean join) {
        this.mJoin = join;
    }

    public boolean isJoin() {
        return mJoin;
    }

    public void setLat(double lat) {
        this.mLat = lat;
    }

    public double getLat() {
        return mLat;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setMyKel(boolean myKel) {
        this.mMyKel = myKel;
    }

    public boolean isMyKel() {
        return mMyKel;
    }

    public void setLng(double lng) {
        this.mLng = lng;
    }

    public double getLng() {
        return mLng;
    }

    public boolean isAlreadyJoinKel() {
        return isAlreadyJoinKel;
    }

    public void setAlreadyJoinKel(boolean alreadyJoinKel) {
        isAlreadyJoinKel = alreadyJoinKel;
    }

    public String getComplete() {
        return mComplete;
    }

    public void setmComplete(String mComplete) {
        this.mComplete = mComplete;
    }

    public String getWait() {
        return mWait;
    }

    public void setmWait(String mWait) {
        this.mWait = mWait;
    }

    public String getProcess() {
        return mProcess;
    }

    public void setmProcess(String mProcess) {
        this.mProcess = mProcess;
    }

    public int getRank() {
        return mRank;
    }

    public void setmRank(int mRank) {
        this.mRank = mRank;
    }

    public String getKecamatan() {
        return mKecamatan;
    }

    public void setKecamatan(String mKecamatan) {
        this.mKecamatan = mKecamatan;
    }

    public String getKdKel() {
        return mkdKel;
    }

    public void setMkdKel(String mkdKel) {
        this.mkdKel = mkdKel;
    }


    /**
     * Declared after the accessors but parcelled second to last, just before isSelected.
     */
    private static final String FIELD_DISTRICT = "district";
    @SerializedName(FIELD_DISTRICT)
    private String mDistrict;


    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel and newArray to allocate
     * arrays for typed lists. They delegate to the private constructor and to plain array
     * allocation.
     */
    public static final Creator<Kelurahan> CREATOR = new Creator<Kelurahan>() {
        @Override
        public Kelurahan createFromParcel(Parcel in) {
            return new Kelurahan(in);
        }

        @Override
        public Kelurahan[] newArray(int size) {
            return new Kelurahan[size];
        }
    };

    /**
     * isSelected is mapped to JSON and written to the parcel like the other fields, so the flag
     * survives passing the object between components.
     */
    private static final String FIELD_SELECTED = "selected";
    @SerializedName(FIELD_SELECTED)
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getNoTelp() {
        return mNoTelp;
    }

    public void setNoTelp(String mNoTelp) {
        this.mNoTelp = mNoTelp;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setmDistrict(String mDistrict) {
        this.mDistrict = mDistrict;
    }


    /**
     * Writes fields in a fixed order that the Parcel constructor reads back step by step. A new
     * field must go at the same position in both, or every later value shifts into the wrong
     * field. Booleans go out as one byte, 1 for true and 0 for false. A null string is recorded as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCode);
        dest.writeString(this.mBanner);
        dest.writeInt(this.mMemberCount);
        dest.writeString(this.mLurahId);
        dest.writeInt(this.mJumlahpenduduk);
        dest.writeString(this.mFullName);
        dest.writeString(this.mAvatar);
        dest.writeString(this.mDescription);
        dest.writeByte(this.mJoin ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.mLat);
        dest.writeString(this.mName);
        dest.writeByte(this.mMyKel ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.mLng);
        dest.writeByte(this.isAlreadyJoinKel ? (byte) 1 : (byte) 0);
        // Here rank comes before wait, process and complete, unlike their declaration order; the
        // constructor mirrors this sequence exactly.
        dest.writeInt(this.mRank);
        dest.writeString(this.mWait);
        dest.writeString(this.mProcess);
        dest.writeString(this.mComplete);
        dest.writeString(this.mKecamatan);
        dest.writeString(this.mkdKel);
        dest.writeString(this.mNoTelp);
        dest.writeString(this.mDistrict);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Private, so only CREATOR builds instances from a Parcel. Any nonzero byte reads as true, so
     * a written 1 gives true and a written 0 gives false.
     */
    private Kelurahan(Parcel in) {
        this.mCode = in.readString();
        this.mBanner = in.readString();
        this.mMemberCount = in.readInt();
        this.mLurahId = in.readString();
        this.mJumlahpenduduk = in.readInt();
        this.mFullName = in.readString();
        this.mAvatar = in.readString();
        this.mDescription = in.readString();
        this.mJoin = in.readByte() != 0;
        this.mLat = in.readDouble();
        this.mName = in.readString();
        this.mMyKel = in.readByte() != 0;
        this.mLng = in.readDouble();
        this.isAlreadyJoinKel = in.readByte() != 0;
        this.mRank = in.readInt();
        this.mWait = in.readString();
        this.mProcess = in.readString();
        this.mComplete = in.readString();
        this.mKecamatan = in.readString();
        this.mkdKel = in.readString();
        this.mNoTelp = in.readString();
        this.mDistrict = in.readString();
        this.isSelected = in.readByte() != 0;
    }
}
