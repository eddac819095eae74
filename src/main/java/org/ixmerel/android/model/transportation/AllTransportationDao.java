/*
 * Groups TransportationDao items into eight category lists. Each list starts as an empty
 * ArrayList, so a fresh instance never returns null from its getters. Callers fill the lists
 * either through the setters or through setData, which picks a list by its category string. The
 * whole group travels as a Parcel: writeToParcel writes the eight lists in a fixed order, and the
 * Parcel constructor reads them back in that order using TransportationDao.CREATOR.
 */
package org.ixmerel.android.model.transportation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AllTransportationDao implements Parcelable {
    /**
     * The setters store the caller's list reference, so later changes to that list show through
     * here. Passing null replaces the empty default with null.
     */
    private List<TransportationDao> busway = new ArrayList<>();
    private List<TransportationDao> halte = new ArrayList<>();
    private List<TransportationDao> pom = new ArrayList<>();
    private List<TransportationDao> stasiun = new ArrayList<>();
    private List<TransportationDao> terminal = new ArrayList<>();
    private List<TransportationDao> waze = new ArrayList<>();
    private List<TransportationDao> mudik_bareng = new ArrayList<>();
    private List<TransportationDao> poi = new ArrayList<>();

    public AllTransportationDao() {
    }

    public List<TransportationDao> getTerminal() {
        return terminal;
    }

    public void setTerminal(List<TransportationDao> terminal) {
        this.terminal = terminal;
    }

    public List<TransportationDao> getBusway() {
        return busway;
    }

    public void setBusway(List<TransportationDao> busway) {
        this.busway = busway;
    }

    public List<TransportationDao> getHalte() {
        return halte;
    }

    public void setHalte(List<TransportationDao> halte) {
        this.halte = halte;
    }

    public List<TransportationDao> getPom() {
        return pom;
    }

    public void setPom(List<TransportationDao> pom) {
        this.pom = pom;
    }

    public List<TransportationDao> getStasiun() {
        return stasiun;
    }

    public void setStasiun(List<TransportationDao> stasiun) {
        this.stasiun = stasiun;
    }

    public List<TransportationDao> getWaze() {
        return waze;
    }

    public void setWaze(List<TransportationDao> waze) {
        this.waze = waze;
    }

    public List<TransportationDao> getMudik_bareng() {
        return mudik_bareng;
    }

    public void setMudik_bareng(List<TransportationDao> mudik_bareng) {
        this.mudik_bareng = mudik_bareng;
    }

    public List<TransportationDao> getPoi() {
        return poi;
    }

    public void setPoi(List<TransportationDao> poi) {
        this.poi = poi;
    }

    /**
     * Replaces one list according to the category name. Matching is exact and case-sensitive,
     * including the spaces in "pom bensin" and "mudik bareng", so for example "Stasiun" matches no
     * case. busway and poi have no case here and can only be filled through their own setters.
     */
    public void setData(List<TransportationDao> data, String category) {
        switch (category) {
            case "haltebusway":
                setHalte(data);
                break;
            case "pom bensin":
                setPom(data);
                break;
            case "stasiun":
                setStasiun(data);
                break;
            case "waze":
                setWaze(data);
                break;
            case "terminal":
                setTerminal(data);
                break;
            case "mudik bareng":
                setMudik_bareng(data);
                break;
            // Unknown category strings are ignored and leave every list unchanged. A null category
            // throws NullPointerException from the string switch before this point is reached.
            default:
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker, so after a round trip it comes back as null rather
        // than as the empty default.
        dest.writeTypedList(this.busway);
        dest.writeTypedList(this.halte);
        dest.writeTypedList(this.pom);
        dest.writeTypedList(this.stasiun);
        dest.writeTypedList(this.terminal);
        dest.writeTypedList(this.waze);
        dest.writeTypedList(this.mudik_bareng);
        dest.writeTypedList(this.poi);
    }

    /**
     * Each createTypedArrayList call replaces the field initialiser's empty list. The eight reads
     * must stay in the same order as the writes in writeToParcel.
     */
    protected AllTransportationDao(Parcel in) {
        this.busway = in.createTypedArrayList(TransportationDao.CREATOR);
        this.halte = in.createTypedArrayList(TransportationDao.CREATOR);
        this.pom = in.createTypedArrayList(TransportationDao.CREATOR);
        this.stasiun = in.createTypedArrayList(TransportationDao.CREATOR);
        this.terminal = in.createTypedArrayList(TransportationDao.CREATOR);
        this.waze = in.createTypedArrayList(TransportationDao.CREATOR);
        this.mudik_bareng = in.createTypedArrayList(TransportationDao.CREATOR);
        this.poi = in.createTypedArrayList(TransportationDao.CREATOR);
    }

    public static final Creator<AllTransportationDao> CREATOR = new Creator<AllTransportationDao>() {
        @Override
        public AllTransportationDao createFromParcel(Parcel source) {
            return new AllTransportationDao(source);
        }

        @Override
        public AllTransportationDao[] newArray(int size) {
            return new AllTransportationDao[size];
        }
    };
}
