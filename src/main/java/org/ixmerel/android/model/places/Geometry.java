/*
 * Maps the place geometry JSON through Gson into a Location holding lat and lng as doubles.
 * Neither class is Parcelable.
 */
package org.ixmerel.android.model.places;

import com.google.gson.annotations.SerializedName;

/**
 * The geometry of a place: {"location": {"lat": .., "lng": ..}}.
 */
public class Geometry {

    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * A static nested class, so it can be created without a Geometry, as Halte.To does when it
     * reads one back from a parcel.
     */
    public static class Location {

        /**
         * A missing lat or lng in the JSON leaves the value at 0.
         */
        @SerializedName("lat")
        private double lat;
        @SerializedName("lng")
        private double lng;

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
    }
}
