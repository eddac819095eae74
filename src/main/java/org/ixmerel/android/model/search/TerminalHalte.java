/*
 * Describes one search result with fourteen fields that Gson fills from the JSON keys in the
 * @SerializedName annotations, and that travel between Android components as a Parcel. Most fields
 * are strings, the coordinates are doubles, and detailHalte nests a list of HalteDetail objects.
 * That list is parcelled through HalteDetail's own CREATOR. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, which is the only contract between them.
 */
package org.ixmerel.android.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.ixmerel.android.model.halte.HalteDetail;

public class TerminalHalte implements Parcelable{
    /**
     * Some JSON keys are capitalised ("Coridor", "Value", "LAT") while the matching fields are
     * not. Parsing follows the annotation string, so renaming a field is safe, but changing a key
     * string is not.
     */
    @SerializedName("Coridor")
    private String coridor;
    @SerializedName("HalteName")
    private String HalteName;
    @SerializedName("Value")
    private String Value;
    @SerializedName("Icon")
    private String Icon;
    /**
     * When "LAT" or "LNG" is missing from the JSON, the double stays 0.0. That value cannot be
     * told apart from a real zero coordinate.
     */
    @SerializedName("LAT")
    private double lat;
    @SerializedName("LNG")
    private double lng;
    @SerializedName("distance")
    private String distance;
    @SerializedName("KET")
    private String ket;
    /**
     * Stays null when the JSON has no "detailHalte" key. Its elements must be Parcelable for
     * writeTypedList to work.
     */
    @SerializedName("detailHalte")
    private List<HalteDetail> detailHalte;
    @SerializedName("NO")
    private String no;
    @SerializedName("LOKASI")
    private String lokasi;
    @SerializedName("KOTA_ADM")
    private String kota_adm;
    @SerializedName("JENIS")
    private String jenis;
    @SerializedName("point")
    private String point;

    public String getCoridor() {
        return coridor;
    }

    public void setCoridor(String coridor) {
        this.coridor = coridor;
    }

    public String getHalteName() {
        return HalteName;
    }

    public void setHalteName(String halteName) {
        HalteName = halteName;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<HalteDetail> getDetailHalte() {
        return detailHalte;
    }

    public void setDetailHalte(List<HalteDetail> detailHalte) {
        this.detailHalte = detailHalte;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getLokasi() {
        return lokasi;
    }

    public void setLokasi(String lokasi) {
        this.lokasi = lokasi;
    }

    public String getKota_adm() {
        return kota_adm;
    }

    public void setKota_adm(String kota_adm) {
        this.kota_adm = kota_adm;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coridor);
        dest.writeString(this.HalteName);
        dest.writeString(this.Value);
        dest.writeString(this.Icon);
        // The two doubles sit at fixed positions between the strings. Their read calls must also
        // be readDouble at the same positions, or every later field is misread.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.distance);
        dest.writeString(this.ket);
        // writeTypedList first writes a length and then each element. A null list is written as a
        // marker, so the reading side gets null back rather than an empty list.
        dest.writeTypedList(this.detailHalte);
        dest.writeString(this.no);
        dest.writeString(this.lokasi);
        dest.writeString(this.kota_adm);
        dest.writeString(this.jenis);
        dest.writeString(this.point);
    }

    /**
     * Empty constructor for building results by hand; unparcelling goes through the protected
     * constructor below instead.
     */
    public TerminalHalte() {
    }

    protected TerminalHalte(Parcel in) {
        this.coridor = in.readString();
        this.HalteName = in.readString();
        this.Value = in.readString();
        this.Icon = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.distance = in.readString();
        this.ket = in.readString();
        // Rebuilds the list element by element with HalteDetail.CREATOR, producing a new
        // ArrayList. This read must stay at the same position as writeTypedList in writeToParcel.
        this.detailHalte = in.createTypedArrayList(HalteDetail.CREATOR);
        this.no = in.readString();
        this.lokasi = in.readString();
        this.kota_adm = in.readString();
        this.jenis = in.readString();
        this.point = in.readString();
    }

    public static final Parcelable.Creator<TerminalHalte> CREATOR = new Parcelable.Creator<TerminalHalte>() {
        @Override
        public TerminalHalte createFromParcel(Parcel source) {
            return new TerminalHalte(source);
        }

        @Override
        public TerminalHalte[] newArray(int size) {
            return new TerminalHalte[size];
        }
    };
}
