/*
 * Shows one terminal or bus stop, passed in through the start intent, as a marker on a Google map.
 * The map may come back at once from getMap in onCreate or later through onMapReady, and the
 * marker map's emptiness makes sure the camera move and marker happen once. Tapping a terminal
 * marker fills and shows the info panel, tapping any other marker opens a stop detail dialog, and
 * tapping the map hides the panel. The direction button navigates to whichever terminal the panel
 * last showed, using an address that may be filled in asynchronously.
 */
package org.ixmerel.android.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixmerel.android.R;
import org.ixmerel.android.fragments.dialog.HalteDetailDialog;
import org.ixmerel.android.listener.EventCallback;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.model.search.TerminalHalte;
import org.ixmerel.android.util.FontsFactory;
import org.ixmerel.android.util.LabelUtils;
import org.ixmerel.android.util.LocationUtils;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.location.GMSLocationHelper;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.ixmerel.android.util.maputils.MapUtils;
import org.ixmerel.android.util.maputils.MarkerFactory;

public class SearchMapsAct extends BaseGMSActivity implements
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    /**
     * Intent extra key under which start stores the parcelable and onCreate reads it back.
     */
    private static final String ARG_TERMINAL = "SearchMapsAct.Data";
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
    /**
     * Links each placed marker to its data for click handling; being non-empty also means the
     * marker is already placed.
     */
    private HashMap<Marker, TerminalHalte> mTerminalHalteHashMap = new HashMap<>();
    private MapFragment mapFragment;
    private GoogleMap mGoogleMap;
    private Location myLocation;
    /**
     * Set from the start intent, then replaced by showInfoMarker with the tapped marker's data;
     * getDirection uses whatever it holds at the time.
     */
    private TerminalHalte mTerminalHalte;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, "Terminal");
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);


        mTerminalHalte = getIntent().getParcelableExtra(ARG_TERMINAL);
        //initialize map





        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady, which sets UI options and listeners, and places the
        // camera and marker if they are not placed yet.
        mapFragment.getMapAsync(this);

        // Built here so that onStart, which always follows onCreate, can start it.
        mGmsLocationManager = GMSLocationManager
                .get()
                .timeOut(1000)
                .withHelper(GMSLocationHelper.get(this));


        setUpMapIfNeeded();


        // When getMap gave a map at once, the camera and marker are placed now, and onMapReady
        // then skips them because the marker map is no longer empty.
        if (mGoogleMap != null) {

            moveCameraToTerminal();
            addMarker(mTerminalHalte);

        }


    }

    @Override
    public void onStart() {
        super.onStart();
        mGmsLocationManager.start(this);
    }

    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mGoogleMap == null) {
            // Try to obtain the map from the MapFragment.
            mGoogleMap = mapFragment.getMap();
            // Check if we were successful in obtaining the map.
            if (mGoogleMap != null && myLocation != null) {
                moveCameraToTerminal();
            }
        }
    }

    /**
     * Zoom 18 is close street level, bearing 0 points north up and tilt 0 gives a flat top-down
     * view.
     */
    private void moveCameraToTerminal() {

        LatLng latLng = new LatLng(mTerminalHalte.getLat(), mTerminalHalte.getLng());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(18)
                .bearing(0)
                .tilt(0)
                .build(); // Creates a CameraPosition from the builder
        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Places the marker, records it in the marker map so clicks can find its data, and returns it.
     */
    private Marker addMarker(TerminalHalte terminalHalte) {
        double latitude = terminalHalte.getLat();
        double longitude = terminalHalte.getLng();
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor iconBitmap;
        // An exact, case-sensitive match on "TERMINAL" picks a single icon chosen by type;
        // anything else gets one bitmap composed from the marker image of every detail entry, in
        // list order.
        if (terminalHalte.getKet().equals("TERMINAL")) {
            iconBitmap = BitmapDescriptorFactory.fromResource(LabelUtils.getLabelResourcesPOITerminal(terminalHalte.getJenis()));
        } else {
            List<String> listMarker = new ArrayList<>();
            for (int i = 0; i < terminalHalte.getDetailHalte().size(); i++) {
                listMarker.add(terminalHalte.getDetailHalte().get(i).getMarkerImage());
            }

            iconBitmap = BitmapDescriptorFactory.fromBitmap(MarkerFactory.makeMarker(this, listMarker));
        }
        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(iconBitmap)
        );
        mTerminalHalteHashMap.put(marker, terminalHalte);
        return marker;


    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Every marker comes from addMarker, so each has an entry here.
        TerminalHalte terminalHalte = mTerminalHalteHashMap.get(marker);
        if (terminalHalte.getKet().equals("TERMINAL")) {
            showInfoMarker(marker);
        } else {
            // The detail dialog takes a Halte, so the needed fields are copied over one by one,
            // including the shared detail list.
            Halte halte = new Halte();
            halte.setCoridor(terminalHalte.getCoridor());
            halte.setValue(terminalHalte.getValue());
            halte.setDistance(terminalHalte.getDistance());
            halte.setHalteName(terminalHalte.getHalteName());
            halte.setIcon(terminalHalte.getIcon());
            halte.setLat(terminalHalte.getLat());
            halte.setLng(terminalHalte.getLng());
            halte.setDetailHalte(terminalHalte.getDetailHalte());
            HalteDetailDialog.newInstance(halte).show(getFragmentManager());
        }

        // We return false to indicate that we have not consumed the event and that we wish
        // for the default behavior to occur (which is for the camera to move such that the
        // marker is centered and for the marker's info window to open, if it has one).
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on open map closes the info panel opened by a terminal marker.
        viewInfoMarker.setVisibility(View.GONE);
    }

    private void showInfoMarker(Marker marker) {
        viewInfoMarker.setVisibility(View.VISIBLE);
        // Reassigning the field makes the direction button target this marker's terminal.
        mTerminalHalte = mTerminalHalteHashMap.get(marker);
        imgLabel.setBackground(null);
        btnDirection.setVisibility(View.VISIBLE);
        // Speed, corridor and heading are hidden, and the type label shows only the ket text and
        // the terminal icon.
        txtNoKoridor.setVisibility(View.GONE);
        txtJurusan.setVisibility(View.GONE);
        txtSpeed.setVisibility(View.GONE);
        txtBus.setVisibility(View.VISIBLE);
        txtBus.setText(mTerminalHalte.getKet());
        txtBus.setTypeface(FontsFactory.robotoMedium(this));
        imgLabel.setImageResource(LabelUtils.getLabelResourcesPOITerminal(mTerminalHalte.getJenis()));

        setTxtAddress(mTerminalHalte, marker, txtAddress);

    }

    /**
     * Uses the stored location text if there is one; otherwise it resolves a name from the
     * coordinates through a callback.
     */
    private void setTxtAddress(final TerminalHalte terminalHalte, final Marker marker, final TextView textView) {
        if (!TextUtils.isEmpty(terminalHalte.getLokasi())) {
            textView.setText(terminalHalte.getLokasi());
        } else {
            LocationUtils.getLocationName(this, terminalHalte.getLat(), terminalHalte.getLng(), new EventCallback<String>() {
                @Override
                public void onEvent(String address) {
                    // Saving the resolved address on the object means later taps show it at once
                    // and getDirection navigates to it instead of to raw coordinates.
                    terminalHalte.setLokasi(address);

                    textView.setText(address);
                }
            });


        }


    }

    /**
     * Passes the terminal as an intent extra, which onCreate reads back under ARG_TERMINAL.
     */
    public static void start(Context context, TerminalHalte terminalHalte) {
        Intent intent = new Intent(context, SearchMapsAct.class);
        intent.putExtra(ARG_TERMINAL, terminalHalte);
        context.startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow closes the screen; the base class still gets the item
            // afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);
        // Tilt gestures are off, keeping the view flat like the camera set in
        // moveCameraToTerminal.
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(true);

        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.setTrafficEnabled(true);
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnMapClickListener(this);
        // Runs only if onCreate did not already place the marker through getMap, so the marker is
        // never added twice.
        if (mTerminalHalteHashMap.isEmpty()) {
            moveCameraToTerminal();
            addMarker(mTerminalHalte);
        }

    }

    @OnClick(R.id.btnDirection)
    public void onDirectionClick() {
        // Also called through the debounced click listener that the view binder sets.
        getDirection(mTerminalHalte);
    }

    /**
     * With Google Maps installed, this starts navigation to the terminal's location text. Without
     * it, this opens the Maps store listing. The text stays empty until setTxtAddress has filled
     * it, and until then the terminal's coordinates are the destination.
     */
    private void getDirection(TerminalHalte terminalHalte) {

        String address = terminalHalte.getLokasi();
        // A point at -6.2 and 106.8 gives "-6.2,106.8", which is then URI-encoded into the
        // navigation query.
        if (TextUtils.isEmpty(address)) address = terminalHalte.getLat() + "," + terminalHalte.getLng();


        Intent geoIntent = new Intent(Intent.ACTION_VIEW,
                MapUtils.isGoogleMapsInstalled(this) ?
                        Uri.parse("google.navigation:q=" + Uri.encode(address)) :
                        Uri.parse("market://details?id=com.google.android.apps.maps"));

        startActivity(geoIntent);
    }

}
