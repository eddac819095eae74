/*
 * Static helpers for the transit map screen. They set up a GoogleMap for a
 * MapsTransportationFragment and convert Waze, TJ, halte report and category records into
 * TransportationDao items with a type code and display text. They also animate a marker to a new
 * position and map a corridor code to a route string. The methods share no state. Each converter
 * fills a new TransportationDao, except convertDataTransport, which edits and returns the one
 * passed in.
 */
package org.ixmerel.android.util.maputils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.ixmerel.android.maps.MapsTransportationFragment;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.model.halte.HalteDetail;
import org.ixmerel.android.model.transportation.TjDao;
import org.ixmerel.android.model.transportation.TransportationDao;
import org.ixmerel.android.model.transportation.waze.WazeDao;

public class MapUtils {

    /**
     * Asks the package manager for that package's application info; a NameNotFoundException is
     * taken to mean it is not installed.
     */
    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Turns off zoom buttons, compass, the my-location button, rotation and the toolbar, but keeps
     * scroll, tilt and zoom gestures; traffic and my-location layers are off too.
     */
    public static void setupMap(MapsTransportationFragment fragment, GoogleMap googleMap) {
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setTrafficEnabled(false);
        googleMap.setMyLocationEnabled(false);
        // MAP_TYPE_NONE draws no base map tiles, so only what the app adds to the map is shown.
        googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        // The fragment must implement both the marker-click and map-click listener interfaces,
        // since it is passed as each.
        googleMap.setOnMarkerClickListener(fragment);
        googleMap.setOnMapClickListener(fragment);
        googleMap.setInfoWindowAdapter(new TriangleInfoAdapter(fragment.getActivity()));
    }

    /**
     * Latitude is read from the Waze location's y and longitude from its x. The uuid becomes the
     * buscode, type goes to koridor, subtype becomes the text, and course and speed are zero.
     */
    public static TransportationDao convertWazeToTransportation(WazeDao wazeDao) {
        TransportationDao item = new TransportationDao();
        item.setBuscode(wazeDao.getUuid());
        item.setLAT(wazeDao.getLocation().getY());
        item.setLNG(wazeDao.getLocation().getX());
        item.setCourse(0);
        item.setSpeed(0);
        item.setKoridor(wazeDao.getType());
        item.setType(TransportationDao.TYPE_WAZE);
        item.setText(wazeDao.getSubtype());
        return item;
    }

    /**
     * Changes item in place and returns it. Buscode becomes the category with the position
     * appended, so "stasiun" and 3 give "stasiun3". An unknown category leaves text and type as
     * they were, and a null category makes the string switch throw NullPointerException.
     */
    public static TransportationDao convertDataTransport(TransportationDao item, String category, int position) {
        item.setBuscode(category + position);
        switch (category) {
            case "haltebusway":
                // Only bus stops take their text from the halte name; every other known category
                // uses JENIS.
                item.setText(item.getHalteName());
                item.setType(TransportationDao.TYPE_HALTE);
                break;
            case "pom bensin":
                item.setText(item.getJENIS());
                item.setType(TransportationDao.TYPE_POM);
                break;
            case "stasiun":
                item.setText(item.getJENIS());
                item.setType(TransportationDao.TYPE_STASIUN);
                break;
            case "waze":
                item.setText(item.getJENIS());
                item.setType(TransportationDao.TYPE_WAZE);
                break;
            case "terminal":
                item.setText(item.getJENIS());
                item.setType(TransportationDao.TYPE_TERMINAL);
                // Any JENIS other than the three listed falls through to TYPE_T_SBP; a null JENIS
                // throws NullPointerException here.
                switch (item.getJENIS()) {
                    case "TERMINAL BANTUAN":
                        item.setSubType(TransportationDao.TYPE_T_BANTUAN);
                        break;
                    case "TERMINAL BAYANGAN":
                        item.setSubType(TransportationDao.TYPE_T_BAYANGAN);
                        break;
                    case "TERMINAL BUS UTAMA DAN LAINNYA":
                        item.setSubType(TransportationDao.TYPE_T_BUS_UTAMA);
                        break;
                    default:
                        item.setSubType(TransportationDao.TYPE_T_SBP);
                        break;
                }
                break;
            case "mudik bareng":
                item.setText(item.getJENIS());
                item.setType(TransportationDao.TYPE_MUDIK_BARENG);
                break;
            case "pelabuhan":
                item.setText(item.getJENIS());
                item.setType(TransportationDao.TYPE_PELABUHAN);
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * Copies position, course, speed, corridor and GPS time from the bus record, marks it TYPE_BUS
     * and shows its buscode as the text.
     */
    public static TransportationDao convertTJDaoToTransport(TjDao tjDao) {
        TransportationDao transportationDao = new TransportationDao();
        transportationDao.setLAT(tjDao.getLatitude());
        transportationDao.setLNG(tjDao.getLongitude());
        transportationDao.setCourse(tjDao.getCourse());
        transportationDao.setBuscode(tjDao.getBuscode());
        transportationDao.setSpeed(tjDao.getSpeed());
        transportationDao.setKoridor(tjDao.getKoridor());
        transportationDao.setGpsdatetime(tjDao.getGpsdatetime());
        transportationDao.setType(TransportationDao.TYPE_BUS);
        transportationDao.setText(tjDao.getBuscode());
        return transportationDao;
    }

    /**
     * Position makes the buscode unique, e.g. 2 gives "halte_report2"; course and speed are zero
     * and GPS time is empty.
     */
    public static TransportationDao convertHalteReportToTransport(Halte item, int position) {
        TransportationDao transportationDao = new TransportationDao();
        transportationDao.setBuscode("halte_report" + position);
        transportationDao.setLAT(item.getLat());
        transportationDao.setLNG(item.getLng());
        transportationDao.setCourse(0);
        transportationDao.setSpeed(0);
        transportationDao.setKoridor(item.getCoridor());
        transportationDao.setGpsdatetime("");
        transportationDao.setType(TransportationDao.TYPE_HALTE_REPORT);
        transportationDao.setText(item.getHalteName());
        // One marker image per halte detail, in list order; an empty detail list gives an empty
        // MARKERS list.
        List<String> markers = new ArrayList<>();
        for (int i = 0; i < item.getDetailHalte().size(); i++) {
            HalteDetail detailHalte = item.getDetailHalte().get(i);
            markers.add(detailHalte.getMarkerImage());
        }
        transportationDao.setMARKERS(markers);
        return transportationDao;
    }

    /**
     * Animates a marker to the desired location over 500 ms. It's possible to hide the marker at the end of animation;
     * otherwise the marker is made visible at the end of animation.
     *
     * @param mGoogleMap   GoogleMap object.
     * @param marker       the Marker object to be animated.
     * @param toPosition   the LatLng desired for the marker.
     * @param hideMarker   hide the marker at the end of animation or not.
     */
    public static void animateMarker(final GoogleMap mGoogleMap, final Marker marker, final LatLng toPosition,
                                     final boolean hideMarker) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one; every frame then runs on that thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mGoogleMap.getProjection();
        // The start position is sent to screen pixels and back, so the animation starts from the
        // projected point rather than the raw marker position.
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t is the share of the 500 ms that has passed, capped at 1; the linear
                // interpolator returns it unchanged. At 250 ms, t = 0.5, which puts the marker
                // halfway.
                float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));
                // Each coordinate is blended linearly. With t = 0.25, a start longitude of 106.80
                // and a target of 106.84: 0.25 * 106.84 + 0.75 * 106.80 = 106.81.
                double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                // Re-posts itself about every 16 ms, roughly one frame at 60 fps. The last step
                // runs with t = 1, which sets the marker exactly at toPosition before its
                // visibility is set.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    public static String getJurusan(String koridor) {
        // Removes every A and B before the lookup, so "2A" and "2B" both give corridor 2's route;
        // a null koridor throws NullPointerException.
        String newKoridor = koridor.replace("A","").replace("B","");
        String jurusan;
        switch (newKoridor) {
            case "1":
                jurusan = "Blok M - Kota";
                break;
            case "2":
                jurusan = "Pulo Gadung - Harmoni";
                break;
            case "3":
                jurusan = "Kalideres - Harmoni";
                break;
            case "4":
                jurusan = "Pulo Gadung - Dukuh Atas";
                break;
            case "5":
                jurusan = "Ancol - Kampung Melayu";
                break;
            case "6":
                jurusan = "Ragunan - Dukuh Atas";
                break;
            case "7":
                jurusan = "K. Rambutan - K. Melayu";
                break;
            case "8":
                jurusan = "Lebak Bulus - Harmoni";
                break;
            case "9":
                jurusan = "Pinang Ranti - Pluit";
                break;
            case "10":
                jurusan = "Tanjung Priok - Cililitan";
                break;
            case "11":
                jurusan = "Pulo Gadung - Melayu";
                break;
            case "12":
                jurusan = "Pluit - Tanjung Priok";
                break;
            default:
                // Unknown codes return a single space, not null or an empty string, so callers
                // always get text they can show.
                jurusan = " ";
                break;
        }
        return jurusan;
    }
}
