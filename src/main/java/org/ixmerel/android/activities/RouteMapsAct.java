/*
 * Shows a bus route on a Google map. Each halt in the RouteResult passed through the intent gets a
 * marker, straight red segments join consecutive halts, and transit directions are drawn from the
 * user's position to the first halt and from the last halt to the destination. onCreate builds the
 * markers and segments, then asks for a single location fix. Once both the fix and the map exist,
 * the camera moves there and drawRouteNew requests the direction legs. Tapping a marker records
 * the selected halt and fills an info panel whose button opens navigation to that halt; tapping
 * the map hides the panel.
 */
package org.ixmerel.android.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.constant.TransitMode;
import com.akexorcist.googledirection.constant.TransportMode;
import com.akexorcist.googledirection.constant.Unit;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Step;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.directions.route.Route;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixmerel.android.R;
import org.ixmerel.android.listener.EventCallback;
import org.ixmerel.android.model.places.route.RouteResult;
import org.ixmerel.android.util.FontsFactory;
import org.ixmerel.android.util.LocationUtils;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.location.GMSLocationHelper;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.ixmerel.android.util.maputils.MapUtils;
import org.ixmerel.android.util.maputils.MarkerFactory;

public class RouteMapsAct extends BaseGMSActivity implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnPolylineClickListener,
        DirectionCallback {

    /**
     * Intent extra key under which start stores the parcelable RouteResult and onCreate reads it
     * back.
     */
    private static final String ARG_ROUTE_RESULT = "SearchMapsAct.Data";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.viewInfoMarker)
    View viewInfoMarker;

    @Bind(R.id.txtBus)
    TextView txtBus;

    @Bind(R.id.txtSpeed)
    TextView txtSpeed;

    @Bind(R.id.txtJurusan)
    TextView txtJurusan;

    @Bind(R.id.txtAddress)
    TextView txtAddress;

    @Bind(R.id.imgLabel)
    ImageView imgLabel;

    @Bind(R.id.btnDirection)
    ImageView btnDirection;

    @Bind(R.id.txtNoKoridor)
    TextView txtNoKoridor;

    private GoogleMap mGoogleMap;
    private MapFragment mapFragment;

    // data
    private Location myLocation;
    /**
     * The activity itself, kept so anonymous callbacks can use it as a Context.
     */
    private Context mContext = this;
    private RouteResult mRouteResult;

    /**
     * Halt of the last tapped marker; null until a marker is tapped. Read by the direction button,
     * and by the address lookup to check that the panel still shows the same halt.
     */
    private RouteResult.ListRouteHalte mSelectedListRouteHalte;
    /**
     * Filled by addMarker and read on marker taps to find which halt a marker stands for.
     */
    private HashMap<Marker, RouteResult.ListRouteHalte> mMarkerListRouteHalteHashMap = new HashMap<>();
    /**
     * Looked up in onPolylineClick to find the route behind a tapped polyline.
     */
    private HashMap<Polyline, Route> mPolylineRouteHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_map);
        // Fields must be bound before setupToolbar uses mToolbar.
        ButterKnife.bind(this);

        // setup toolbar
        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, "Route Maps");
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);

        // init intent
        mRouteResult = getIntent().getParcelableExtra(ARG_ROUTE_RESULT);

        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map is also delivered later to onMapReady, which sets the UI options and listeners.
        mapFragment.getMapAsync(this);

        // One manager serves the location request at the end of onCreate and the start and stop
        // calls in onStart and onStop.
        mGmsLocationManager = GMSLocationManager.get()
                .timeOut(1000)
                .withHelper(GMSLocationHelper.get(this));

        // Fetches the map synchronously so markers and segments can be added right below. No
        // location is known yet at this point, so the camera does not move.
        setUpMapIfNeeded();

        // Each halt gets a marker, and from the second halt on a straight segment joins it to the
        // one before. For example, halts A, B and C give three markers and the segments A–B and
        // B–C.
        if (mRouteResult.getListRouteHalte() != null) {
            for (int i = 0; i < mRouteResult.getListRouteHalte().size(); i++) {
                RouteResult.ListRouteHalte listRouteHalte = mRouteResult.getListRouteHalte().get(i);
                addMarker(listRouteHalte);

                if (i > 0) {
                    RouteResult.ListRouteHalte listRouteHalteStart = mRouteResult.getListRouteHalte().get(i - 1);
                    drawPolylineBus(listRouteHalteStart, listRouteHalte);
                }
            }
        }

        // get current location
        mGmsLocationManager.getCurrentLocation(location -> {
            // Only the first non-null fix is used; later ones are ignored, so the camera move and
            // the direction requests happen once.
            if (location == null) return;
            if (myLocation != null) return;

            myLocation = location;

            // If the map is not yet available, the fix is stored but the camera is not moved here.
            if (mGoogleMap != null) {
                updateCameraMyLocation();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with stop in onStop, so location work runs only between these two callbacks.
        mGmsLocationManager.start(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        mGmsLocationManager.stop(this);
    }

    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mGoogleMap == null) {
            mGoogleMap = mapFragment.getMap();
            if (mGoogleMap != null && myLocation != null) {
                updateCameraMyLocation();
            }
        }
    }

    /**
     * Needs myLocation to be set; callers check it first. Centres the camera on it at zoom 18,
     * north up and flat, without animation, then requests the direction legs, which also start
     * from myLocation.
     */
    private void updateCameraMyLocation() {
        LatLng position = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(18f)
                .bearing(0.0f)
                .tilt(0.0f)
                .build();

        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        drawRouteNew();
    }

    /**
     * Builds one icon from all of the halt's marker images via MarkerFactory and places it at the
     * halt's coordinates. The marker is mapped back to the halt for taps, and mGoogleMap must be
     * non-null.
     */
    private Marker addMarker(final RouteResult.ListRouteHalte listRouteHalte) {
        double lat = listRouteHalte.getLat();
        double lng = listRouteHalte.getLng();
        LatLng position = new LatLng(lat, lng);

        List<String> listMarker = new ArrayList<>();
        for (int i = 0; i < listRouteHalte.getListMarkerImage().size(); i++) {
            listMarker.add(listRouteHalte.getListMarkerImage().get(i).getMarkerImage());
        }
        final BitmapDescriptor iconBitmap = BitmapDescriptorFactory.fromBitmap(MarkerFactory.makeMarker(this, listMarker));

        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .position(position)
                .icon(iconBitmap));

        mMarkerListRouteHalteHashMap.put(marker, listRouteHalte);
        return marker;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker not created by addMarker maps to null here.
        mSelectedListRouteHalte = mMarkerListRouteHalteHashMap.get(marker);
        showInfoMarker(marker);

        // Returning false keeps the map's default marker behaviour, which centres the camera on
        // the marker and opens its info window if it has one.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        viewInfoMarker.setVisibility(View.GONE);
    }

    /**
     * Resets the shared panel to the halt layout. The corridor, destination and speed rows are
     * hidden and the name and direction button are shown, so data from another kind of display
     * does not linger.
     */
    private void showInfoMarker(Marker marker) {
        viewInfoMarker.setVisibility(View.VISIBLE);
        RouteResult.ListRouteHalte listRouteHalte = mMarkerListRouteHalteHashMap.get(marker);

        // Clears any background before the label image is redrawn from the same marker images used
        // for the map icon.
        imgLabel.setBackground(null);
        btnDirection.setVisibility(View.VISIBLE);
        txtNoKoridor.setVisibility(View.GONE);
        txtJurusan.setVisibility(View.GONE);
        txtSpeed.setVisibility(View.GONE);
        txtBus.setVisibility(View.VISIBLE);
        txtBus.setText(listRouteHalte.getHalteName());
        txtBus.setTypeface(FontsFactory.robotoMedium(this));

        List<String> listMarker = new ArrayList<>();
        for (int i = 0; i < listRouteHalte.getListMarkerImage().size(); i++) {
            listMarker.add(listRouteHalte.getListMarkerImage().get(i).getMarkerImage());
        }
        imgLabel.setImageBitmap(MarkerFactory.makeMarker(this, listMarker));
        setTxtAddress(listRouteHalte, txtAddress);
    }

    private void setTxtAddress(final RouteResult.ListRouteHalte listRouteHalte, final TextView textView) {
        // A stored location name is used directly. Otherwise the name is looked up asynchronously,
        // and the result is saved on the halt so later displays can reuse it.
        if (!TextUtils.isEmpty(listRouteHalte.getLocationName())) {
            textView.setText(listRouteHalte.getLocationName());
        }
        else {
            LocationUtils.getLocationName(this, listRouteHalte.getLat(), listRouteHalte.getLng(), new EventCallback<String>() {
                @Override
                public void onEvent(String address) {
                    listRouteHalte.setLocationName(address);
                    // The panel may show another halt by now.
                    if (listRouteHalte == mSelectedListRouteHalte) textView.setText(address);
                }
            });
        }
    }

    /**
     * Entry point for other screens: packs the RouteResult into the intent under ARG_ROUTE_RESULT.
     */
    public static void start(Context context, RouteResult routeResult) {
        Intent intent = new Intent(context, RouteMapsAct.class);
        intent.putExtra(ARG_ROUTE_RESULT, routeResult);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes the screen, and the item is still passed to the
                // superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Replaces any map already fetched by setUpMapIfNeeded with the one handed over by the
        // fragment.
        mGoogleMap = googleMap;

        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(true);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

        mGoogleMap.setOnMapClickListener(this);
        mGoogleMap.setOnPolylineClickListener(this);
        mGoogleMap.setOnMarkerClickListener(this);

        // The my-location layer is enabled only when fine or coarse location permission is already
        // granted; no permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }
    }

    @OnClick(R.id.btnDirection)
    public void onDirectionClick() {
        getDirection(mSelectedListRouteHalte);
    }

    /**
     * Uses the selected halt, which is null until a marker has been tapped. With Google Maps
     * installed, it opens navigation with the halt name as the query text; otherwise it opens the
     * Maps app's store page.
     */
    private void getDirection(RouteResult.ListRouteHalte listRouteHalte) {
        String address = listRouteHalte.getHalteName();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                (MapUtils.isGoogleMapsInstalled(this))
                        ? Uri.parse("google.navigation:q=" + address)
                        : Uri.parse("market://details?id=com.google.android.apps.maps"));
        startActivity(intent);
    }

    /**
     * Requests the leg from the last halt to the destination. With no halts there is no last halt,
     * so no leg is requested.
     */
    private void drawRouteNew() {
        setDirectionToFirstHalte();
        // With three halts, for example, the start is the halt at index 2, the last one.
        if (mRouteResult.getListRouteHalte().size() <= 0) return;

        LatLng start = new LatLng(
                mRouteResult.getListRouteHalte().get(mRouteResult.getListRouteHalte().size() - 1).getLat(),
                mRouteResult.getListRouteHalte().get(mRouteResult.getListRouteHalte().size() - 1).getLng());
        LatLng end = new LatLng(
                mRouteResult.getHalte().getTo().getLocation().getLat(),
                mRouteResult.getHalte().getTo().getLocation().getLng());

        // Results arrive in this activity's onDirectionSuccess or onDirectionFailure. Bus and
        // subway are both passed as transit modes, with metric units.
        GoogleDirection.withServerKey("YOUR_DIRECTIONS_SERVER_KEY")
                .from(start)
                .to(end)
                .transportMode(TransportMode.TRANSIT)
                .transitMode(TransitMode.BUS)
                .transitMode(TransitMode.SUBWAY)
                .unit(Unit.METRIC)
                .execute(RouteMapsAct.this);
    }

    /**
     * Requests transit directions from myLocation to the first halt and draws them through its own
     * callback; myLocation must be set.
     */
    private void setDirectionToFirstHalte() {
        List<RouteResult.ListRouteHalte> listRouteHaltes = mRouteResult.getListRouteHalte();
        if (listRouteHaltes.size() <= 0) return;

        LatLng start = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        LatLng end = new LatLng(listRouteHaltes.get(0).getLat(), listRouteHaltes.get(0).getLng());

        GoogleDirection.withServerKey("YOUR_DIRECTIONS_SERVER_KEY")
                .from(start)
                .to(end)
                .transportMode(TransportMode.TRANSIT)
                .transitMode(TransitMode.BUS)
                .transitMode(TransitMode.SUBWAY)
                .unit(Unit.METRIC)
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction) {
                        if (direction.isOK()) {
                            // Only the first route's first leg is drawn; its steps are turned into
                            // polyline options with separate styling for walking and transit
                            // parts.
                            List<Step> stepList = direction.getRouteList().get(0).getLegList().get(0).getStepList();
                            ArrayList<PolylineOptions> polylineOptionList = DirectionConverter.createTransitPolyline(mContext, stepList,
                                    5, Color.RED, 3, Color.BLUE);
                            for (PolylineOptions polylineOption : polylineOptionList) {
                                // The width is forced to 25 on every option, overriding the widths
                                // passed to the converter and matching the halt-to-halt segments.
                                polylineOption.width(25);
                                mGoogleMap.addPolyline(polylineOption);
                            }
                        }
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        // On failure only the exception message is shown; nothing is drawn.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void drawPolylineBus(RouteResult.ListRouteHalte start, RouteResult.ListRouteHalte end) {
        // A straight line between the two halts' coordinates, 25 wide and red; it does not follow
        // roads.
        mGoogleMap.addPolyline((new PolylineOptions())
                .add(new LatLng(start.getLat(), start.getLng()), new LatLng(end.getLat(), end.getLng())).width(25).color(Color.RED));
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        // Only polylines stored in mPolylineRouteHashMap have a route; the toast shows its raw
        // distance and duration values.
        Route route = mPolylineRouteHashMap.get(polyline);
        Toast.makeText(getApplicationContext(), "Route : distance - " + route.getDistanceValue() + ": duration - " + route.getDurationValue(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDirectionSuccess(Direction direction) {
        if (direction.isOK()) {
            // Draws the last-halt-to-destination leg the same way setDirectionToFirstHalte draws
            // its leg: first route, first leg, width 25.
            List<Step> stepList = direction.getRouteList().get(0).getLegList().get(0).getStepList();
            ArrayList<PolylineOptions> polylineOptionList = DirectionConverter.createTransitPolyline(this, stepList,
                    5, Color.RED, 3, Color.BLUE);
            for (PolylineOptions polylineOption : polylineOptionList) {
                polylineOption.width(25);
                mGoogleMap.addPolyline(polylineOption);
            }

            // Requests the user-to-first-halt leg after this leg is drawn; drawRouteNew has
            // already requested it once before this leg.
            setDirectionToFirstHalte();
        }
    }

    @Override
    public void onDirectionFailure(Throwable t) {
        // Shows the error message for the last-halt leg request; nothing is drawn.
        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
    }
}
