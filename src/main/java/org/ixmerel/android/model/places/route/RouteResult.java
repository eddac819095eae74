/*
 * Models a route lookup response: one Halte together with an ordered list of ListRouteHalte stops,
 * each of which may carry its own list of ListMarkerImage entries. Gson fills the nested objects
 * from the JSON keys given in SerializedName. Each level implements Parcelable, so the whole tree
 * can be written into one Parcel and rebuilt by the matching CREATOR. Writing and reading walk the
 * same field order at every level, so a change in one method must be mirrored in its counterpart.
 */
package org.ixmerel.android.model.places.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteResult implements Parcelable {

    @SerializedName("halte")
    private Halte halte;
    /**
     * Gson leaves this null when the key is absent. writeTypedList and createTypedArrayList carry
     * that null through a Parcel round trip rather than turning it into an empty list.
     */
    @SerializedName("listRouteHalte")
    private List<ListRouteHalte> listRouteHalte;

    public void setHalte(Halte halte) {
        this.halte = halte;
    }

    public void setListRouteHalte(List<ListRouteHalte> listRouteHalte) {
        this.listRouteHalte = listRouteHalte;
    }

    public Halte getHalte() {
        return halte;
    }

    public List<ListRouteHalte> getListRouteHalte() {
        return listRouteHalte;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the Halte together with its class name so that readParcelable can rebuild it; a
        // null halte comes back as null.
        dest.writeParcelable(this.halte, 0);
        dest.writeTypedList(this.listRouteHalte);
    }

    public RouteResult() {
    }

    protected RouteResult(Parcel in) {
        // The Halte class loader lets readParcelable resolve the class name that writeParcelable
        // wrote.
        this.halte = in.readParcelable(Halte.class.getClassLoader());
        this.listRouteHalte = in.createTypedArrayList(ListRouteHalte.CREATOR);
    }

    public static final Parcelable.Creator<RouteResult> CREATOR = new Parcelable.Creator<RouteResult>() {
        @Override
        public RouteResult createFromParcel(Parcel source) {
            return new RouteResult(source);
        }

        @Override
        public RouteResult[] newArray(int size) {
            return new RouteResult[size];
        }
    };

    /**
     * One stop on the route with its coordinates, marker image and ett, with lat and lng kept as
     * doubles. locationName has no SerializedName, so Gson matches it by its field name.
     */
    public static class ListRouteHalte implements Parcelable {
        @SerializedName("HalteName")
        private String HalteName;
        @SerializedName("markerImage")
        private String markerImage;
        @SerializedName("lat")
        private double lat;
        @SerializedName("lng")
        private double lng;
        @SerializedName("isMove")
        private boolean isMove;
        @SerializedName("ett")
        private double ett;
        @SerializedName("listMarkerImage")
        private List<ListMarkerImage> listMarkerImage;
        private String locationName;

        public void setHalteName(String HalteName) {
            this.HalteName = HalteName;
        }

        public void setMarkerImage(String markerImage) {
            this.markerImage = markerImage;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setIsMove(boolean isMove) {
            this.isMove = isMove;
        }

        public void setEtt(double ett) {
            this.ett = ett;
        }

        public void setListMarkerImage(List<ListMarkerImage> listMarkerImage) {
            this.listMarkerImage = listMarkerImage;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getHalteName() {
            return HalteName;
        }

        public String getMarkerImage() {
            return markerImage;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public boolean isMove() {
            return isMove;
        }

        public double getEtt() {
            return ett;
        }

        public List<ListMarkerImage> getListMarkerImage() {
            return listMarkerImage;
        }


        public ListRouteHalte() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.HalteName);
            dest.writeString(this.markerImage);
            dest.writeDouble(this.lat);
            dest.writeDouble(this.lng);
            // The flag is stored as a byte, 1 for true and 0 for false; the constructor treats any
            // non-zero byte as true.
            dest.writeByte(this.isMove ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.ett);
            // A null marker image list survives as null. The list is written before locationName,
            // and the constructor reads it back with ListMarkerImage.CREATOR at that same
            // position.
            dest.writeTypedList(this.listMarkerImage);
            dest.writeString(this.locationName);
        }

        /**
         * Reads the eight values in exactly the order writeToParcel wrote them; reading them out
         * of step would misplace every later value.
         */
        protected ListRouteHalte(Parcel in) {
            this.HalteName = in.readString();
            this.markerImage = in.readString();
            this.lat = in.readDouble();
            this.lng = in.readDouble();
            this.isMove = in.readByte() != 0;
            this.ett = in.readDouble();
            this.listMarkerImage = in.createTypedArrayList(ListMarkerImage.CREATOR);
            this.locationName = in.readString();
        }

        public static final Parcelable.Creator<ListRouteHalte> CREATOR = new Parcelable.Creator<ListRouteHalte>() {
            @Override
            public ListRouteHalte createFromParcel(Parcel source) {
                return new ListRouteHalte(source);
            }

            @Override
            public ListRouteHalte[] newArray(int size) {
                return new ListRouteHalte[size];
            }
        };

        /**
         * Wraps a single marker image string so that one stop can list several of them; it parcels
         * only that one string.
         */
        public static class ListMarkerImage implements Parcelable {
            @SerializedName("markerImage")
            private String markerImage;

            public void setMarkerImage(String markerImage) {
                this.markerImage = markerImage;
            }

            public String getMarkerImage() {
                return markerImage;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.markerImage);
            }

            public ListMarkerImage() {
            }

            protected ListMarkerImage(Parcel in) {
                this.markerImage = in.readString();
            }

            public static final Parcelable.Creator<ListMarkerImage> CREATOR = new Parcelable.Creator<ListMarkerImage>() {
                @Override
                public ListMarkerImage createFromParcel(Parcel source) {
                    return new ListMarkerImage(source);
                }

                @Override
                public ListMarkerImage[] newArray(int size) {
                    return new ListMarkerImage[size];
                }
            };
        }
    }
}
