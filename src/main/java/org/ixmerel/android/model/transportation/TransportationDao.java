/*
 * Represents one map item whose kind is given by an int type code taken from the constants at the
 * top, with an optional subType alongside it. The item mixes vehicle fields (buscode, speed,
 * course), a position in LAT and LNG, and place details held as strings, plus a list of marker
 * strings. AllTransportationDao groups these items into category lists. The items move between
 * Android components as a Parcel, with writeToParcel and the Parcel constructor handling the
 * twenty-one fields in one fixed order.
 */
package org.ixmerel.android.model.transportation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TransportationDao implements Parcelable {
    /**
     * Type codes are plain ints, and nothing in this class checks that type or subType holds one
     * of these values. Codes 0 to 11 run without gaps, and no two constants share a value, so an
     * equality test picks out exactly one.
     */
    public static final int TYPE_MY_LOCATION_MALE = 0;
    public static final int TYPE_MY_LOCATION_FEMALE = 1;
    public static final int TYPE_BUS = 2;
    public static final int TYPE_POM = 3;
    public static final int TYPE_STASIUN = 4;
    public static final int TYPE_WAZE = 5;
    public static final int TYPE_TERMINAL = 6;

    public static final int TYPE_MUDIK_BARENG = 7;
    public static final int TYPE_HALTE = 8;
    public static final int TYPE_POI = 9;
    public static final int TYPE_HALTE_REPORT = 10;
    public static final int TYPE_PELABUHAN = 11;
    /**
     * These four codes start at 61, above every code in the first group, so they can sit alongside
     * those codes without clashing.
     */
    public static final int TYPE_T_BANTUAN = 61;
    public static final int TYPE_T_BAYANGAN = 62;
    public static final int TYPE_T_BUS_UTAMA = 63;
    public static final int TYPE_T_SBP = 64;

    private String koridor;
    private String buscode;
    private String gpsdatetime;
    private String text;
    private int course;
    private double speed;
    /**
     * type and subType are independent ints with no link enforced here. An item can carry any
     * subType whatever its type, and both default to 0.
     */
    private int type;
    private int subType;
    /**
     * LAT and LNG default to 0.0 when never set. That is itself a valid coordinate, so a missing
     * position cannot be detected from these fields.
     */
    private double LAT;
    private double LNG;
    private String Capacity;
    private String HalteName;
    private String NO;
    private String LOKASI;
    private String KOTA_ADM;
    private String TELEPON;
    private String PEMILIK;
    private String JENIS;
    private String JUMLAH_NOZLE;
    private String KET;
    /**
     * MARKERS stays null until it is set. The parcel keeps a null list as null, and otherwise
     * produces a new ArrayList with the same strings in the same order.
     */
    private List<String> MARKERS;

    public String getKET() {
        return KET;
    }

    public void setKET(String KET) {
        this.KET = KET;
    }

    public String getKoridor() {
        return koridor;
    }

    public void setKoridor(String koridor) {
        this.koridor = koridor;
    }

    public String getBuscode() {
        return buscode;
    }

    public void setBuscode(String buscode) {
        this.buscode = buscode;
    }

    public double getLAT() {
        return LAT;
    }

    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public double getLNG() {
        return LNG;
    }

    public void setLNG(double LNG) {
        this.LNG = LNG;
    }

    public String getGpsdatetime() {
        return gpsdatetime;
    }

    public void setGpsdatetime(String gpsdatetime) {
        this.gpsdatetime = gpsdatetime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String capacity) {
        Capacity = capacity;
    }

    public String getHalteName() {
        return HalteName;
    }

    public void setHalteName(String halteName) {
        HalteName = halteName;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public String getLOKASI() {
        return LOKASI;
    }

    public void setLOKASI(String LOKASI) {
        this.LOKASI = LOKASI;
    }

    public String getKOTA_ADM() {
        return KOTA_ADM;
    }

    public void setKOTA_ADM(String KOTA_ADM) {
        this.KOTA_ADM = KOTA_ADM;
    }

    public String getTELEPON() {
        return TELEPON;
    }

    public void setTELEPON(String TELEPON) {
        this.TELEPON = TELEPON;
    }

    public String getPEMILIK() {
        return PEMILIK;
    }

    public void setPEMILIK(String PEMILIK) {
        this.PEMILIK = PEMILIK;
    }

    public String getJENIS() {
        return JENIS;
    }

    public void setJENIS(String JENIS) {
        this.JENIS = JENIS;
    }

    public String getJUMLAH_NOZLE() {
        return JUMLAH_NOZLE;
    }

    public void setJUMLAH_NOZLE(String JUMLAH_NOZLE) {
        this.JUMLAH_NOZLE = JUMLAH_NOZLE;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public List<String> getMARKERS() {
        return MARKERS;
    }

    public void setMARKERS(List<String> MARKERS) {
        this.MARKERS = MARKERS;
    }

    /**
     * Empty constructor for creating items in code: every string and the list start null, and the
     * numbers start at zero.
     */
    public TransportationDao() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.koridor);
        dest.writeString(this.buscode);
        dest.writeString(this.gpsdatetime);
        dest.writeString(this.text);
        dest.writeInt(this.course);
        dest.writeDouble(this.speed);
        // type and subType are parcelled as raw ints, so any new TYPE_ constant passes through
        // without changes to this method.
        dest.writeInt(this.type);
        dest.writeInt(this.subType);
        dest.writeDouble(this.LAT);
        dest.writeDouble(this.LNG);
        dest.writeString(this.Capacity);
        dest.writeString(this.HalteName);
        dest.writeString(this.NO);
        dest.writeString(this.LOKASI);
        dest.writeString(this.KOTA_ADM);
        dest.writeString(this.TELEPON);
        dest.writeString(this.PEMILIK);
        dest.writeString(this.JENIS);
        dest.writeString(this.JUMLAH_NOZLE);
        dest.writeString(this.KET);
        // writeStringList writes a marker for null. This must remain the last write, matching
        // createStringArrayList as the last read.
        dest.writeStringList(this.MARKERS);
    }

    /**
     * Reads the twenty-one fields back in writeToParcel's order. The write and the read at each
     * position must use the same type, for example writeInt with readInt for course.
     */
    protected TransportationDao(Parcel in) {
        this.koridor = in.readString();
        this.buscode = in.readString();
        this.gpsdatetime = in.readString();
        this.text = in.readString();
        this.course = in.readInt();
        this.speed = in.readDouble();
        this.type = in.readInt();
        this.subType = in.readInt();
        this.LAT = in.readDouble();
        this.LNG = in.readDouble();
        this.Capacity = in.readString();
        this.HalteName = in.readString();
        this.NO = in.readString();
        this.LOKASI = in.readString();
        this.KOTA_ADM = in.readString();
        this.TELEPON = in.readString();
        this.PEMILIK = in.readString();
        this.JENIS = in.readString();
        this.JUMLAH_NOZLE = in.readString();
        this.KET = in.readString();
        this.MARKERS = in.createStringArrayList();
    }

    public static final Parcelable.Creator<TransportationDao> CREATOR = new Parcelable.Creator<TransportationDao>() {
        @Override
        public TransportationDao createFromParcel(Parcel source) {
            return new TransportationDao(source);
        }

        @Override
        public TransportationDao[] newArray(int size) {
            return new TransportationDao[size];
        }
    };
}
