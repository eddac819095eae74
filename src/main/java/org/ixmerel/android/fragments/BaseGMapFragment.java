package org.ixmerel.android.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.ixmerel.android.R;

/**
 * Hosts a MapFragment in the R.id.map container and obtains its GoogleMap, then hands it to the
 * subclass through setUpMap. The map comes either at once through getMap or later through the
 * onMapReady callback, and both routes store it in mGoogleMap. Maps are initialized in onCreate,
 * the map fragment is found or added in onViewCreated, and onResume retries obtaining the map
 * while it is still missing. Because both routes can fire for one fragment, setUpMap may run more
 * than once.
 */
public abstract class BaseGMapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    protected GoogleMap mGoogleMap;

    protected MapFragment mapFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MapsInitializer.initialize(mContext);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createMapFragmentIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapFragment != null)
            setUpMapIfNeeded();
    }

    /**
     * On API 17 and above the child fragment manager nests the map inside this fragment; on older
     * versions, or if it is null, the outer manager is used. Looking the map up by id first reuses
     * a fragment restored after recreation, so no second map is added.
     */
    private void createMapFragmentIfNeeded() {

        FragmentManager fragmentManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fragmentManager = getChildFragmentManager();
        }
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }

        mapFragment = (MapFragment) fragmentManager.findFragmentById(R.id.map);
        if (mapFragment == null) {
            // A newly added fragment gets no getMapAsync request here; its map is picked up later
            // by setUpMapIfNeeded in onResume.
            mapFragment = createMapFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.map, mapFragment).commit();

            setUpMapIfNeeded();

        } else {
            setUpMapIfNeeded();
            // An existing fragment's map may already be set by the line above, yet onMapReady
            // still calls setUpMap again.
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Subclasses can override this to return a MapFragment built with their own options.
     */
    protected MapFragment createMapFragment() {
        return MapFragment.newInstance();
    }

    /**
     * Does nothing once a map is held. getMap can return null while the map is not ready, and then
     * setUpMap is skipped until a later call succeeds.
     */
    protected void setUpMapIfNeeded() {
        if (mGoogleMap == null) {
            mGoogleMap = mapFragment.getMap();
            if (mGoogleMap != null) {
                setUpMap();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        setUpMap();
    }

    /**
     * Called each time a map is obtained, possibly more than once, so implementations should allow
     * repeat calls.
     */
    protected abstract void setUpMap();

    protected void centerCameraToLocation(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)    // Sets the center of the map to location user
                .zoom(18)             // Sets the zoom
                .bearing(0)           // Sets the orientation of the camera to north
                .tilt(70)             // Sets the tilt of the camera to 70 degrees
                .build();             // Creates a CameraPosition from the builder

        // Before a map is available the request is dropped, not queued.
        if (mGoogleMap != null)
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

}
