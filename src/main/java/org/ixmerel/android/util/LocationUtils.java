/*
 * Converts between Location objects and a comma-separated string, and reverse-geocodes coordinates
 * into a readable address delivered asynchronously. getLocationString writes the string form and
 * getLocationFromString reads it, so the two must agree on the separator and the field order.
 */
package org.ixmerel.android.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.ixmerel.android.listener.EventCallback;

public class LocationUtils {

    private static final String SEPARATOR = ",";

    /**
     * "provider,latitude,longitude", e.g. "gps,-6.2,106.8". getLocationFromString reads it back.
     */
    public static String getLocationString(Location location) {
        return location.getProvider() + SEPARATOR + location.getLatitude() + SEPARATOR + location.getLongitude();
    }

    /**
     * Expects that exact shape: fewer than three parts throw ArrayIndexOutOfBoundsException, a
     * non-numeric coordinate throws NumberFormatException, and a comma inside the provider shifts
     * the fields.
     */
    public static Location getLocationFromString(String text) {
        String[] parts = text.split(SEPARATOR);
        // Only the provider and coordinates are restored; time, accuracy and altitude keep the
        // defaults of a new Location.
        Location location = new Location(parts[0]);
        location.setLatitude(Double.parseDouble(parts[1]));
        location.setLongitude(Double.parseDouble(parts[2]));
        return location;
    }

    /**
     * Reverse-geocodes the point on a worker thread and delivers the address lines, joined with
     * ", ", to callback.onEvent on the main thread. When no address is found, or the lookup
     * fails, the callback is not called.
     */
    public static void getLocationName(Context context, final double lat, final double lng, final EventCallback<String> callback) {
        // The application context keeps the worker thread from holding on to an Activity for the
        // length of the lookup.
        final Geocoder geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        StringBuilder sb = new StringBuilder();
                        // An address with no lines has getMaxAddressLineIndex of -1, so the loop
                        // is skipped and the callback receives an empty string. Lines "A" and "B"
                        // give "A, B".
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            if (i > 0) {
                                sb.append(", ");
                            }
                            sb.append(address.getAddressLine(i));
                        }
                        final String name = sb.toString();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onEvent(name);
                            }
                        });
                    }
                } catch (IOException e) {
                    Logger.log(e);
                }
            }
        }).start();
    }
}
