/*
 * Shows CCTV cameras on a Google Map with traffic enabled. Callers launch the screen through one
 * of the start methods, passing either a list of cameras or a single camera in the intent.
 * onCreate binds the views, reads the extras and requests the map asynchronously; onMapReady then
 * places a marker for each listed camera, plus a marker for the single camera or, if there is
 * none, for the device location once it arrives. Each marker maps back to its CCTV in
 * mCCTVHashMap, which the info window adapter uses to show the camera's name, timestamp and image,
 * and clicking an info window passes that camera's URL to ImageDetailAct.
 */
package org.ixmerel.android.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import org.ixmerel.android.model.CCTV;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.location.GMSLocationManager;

public class CCTVMapsAct extends BaseGMSActivity
    implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
  /**
   * Each start method sets only one of these two keys, so the other extra reads back as null.
   */
  private static final String ARG_CCTV = "CctvMapsAct.Data";
  private static final String ARG_CCTV_LIST = "CctvMapsAct.ListData";

  /**
   * Filled by the generated view binder; setupToolbar then also stores it in the base class field.
   */
  @Bind(R.id.toolbar) Toolbar mToolbar;

  /**
   * The marker whose info window was built last; getInfoContents re-shows it to refresh the image.
   */
  private Marker markerSelected;
  private GoogleMap mGoogleMap;
  private MapFragment mapFragment;
  private CCTV mCCTV;
  /**
   * Replaced in onCreate by the list extra, which is null after the single-camera start;
   * addMarkers accepts null.
   */
  private List<CCTV> mCCTVList = new ArrayList<>();
  /**
   * Links each placed marker to the camera it shows, for use by the info window and its click
   * handler.
   */
  private HashMap<Marker, CCTV> mCCTVHashMap = new HashMap<>();

  /**
   * Set to the default marker later in onCreate; until then, type 1 items fall back to
   * getIconAvatar.
   */
  private BitmapDescriptor mAvatarBitmap;
  private String mAvatar;
  /**
   * The marker placed by addMyLocation, replaced on each call so that only one such marker exists.
   */
  private Marker mCurrentMarker;

  /**
   * The first location fix; the check in gotLocation ignores every later fix.
   */
  private Location myLocation;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_poi_map);
    ButterKnife.bind(this);

    setupToolbar(mToolbar);
    ActivityHelper.setTitle(this, getResources().getString(R.string.maps) + " CCTV");
    materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);

    mCCTVList = getIntent().getParcelableArrayListExtra(ARG_CCTV_LIST);
    mCCTV = getIntent().getParcelableExtra(ARG_CCTV);

    mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
    // onMapReady arrives later and places the markers, while setUpMapIfNeeded below may obtain the
    // map sooner.
    mapFragment.getMapAsync(this);

    setUpMapIfNeeded();

    mGmsLocationManager.getCurrentLocation(new GMSLocationManager.LocationResult() {
      @Override public void gotLocation(Location location) {
        // Only the first non-null fix is used. If there is no map yet, nothing is drawn here, and
        // onMapReady later calls addMyLocation, which then sees myLocation.
        if (location != null && myLocation == null) {
          myLocation = location;
          if (mGoogleMap != null) {
            updateCameraMyLocation();
            addMyLocation();
            setUpMapIfNeeded();
          }
        }
      }
    });

    mAvatarBitmap = BitmapDescriptorFactory.defaultMarker();

    // Returns early unless setUpMapIfNeeded already obtained a map.
    addMyLocation();
  }

  @Override protected void onResume() {
    super.onResume();
    setUpMapIfNeeded();
  }

  private void setUpMapIfNeeded() {
    // Only the first non-null map is kept, and the camera moves only if the location is already
    // known at that moment.
    if (mGoogleMap == null) {
      mGoogleMap = mapFragment.getMap();
      if (mGoogleMap != null && myLocation != null) {
        updateCameraMyLocation();
      }
    }
  }

  private void updateCameraMyLocation() {
    LatLng newPosition = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
    // Centres on the location at zoom 10 with no rotation or tilt.
    CameraPosition cameraPosition =
        new CameraPosition.Builder().target(newPosition).zoom(10).bearing(0.0f).tilt(0.0f).build();
    mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
  }

  public void addMarkers(List<CCTV> items) {
    if (items != null) {
      for (CCTV item : items) {
        addMarker(item);
      }
    }
  }

  /**
   * Type 1 marks the own-location item built in addMyLocation, and every other type gets the
   * camera icon. Requires mGoogleMap to be set.
   */
  private Marker addMarker(CCTV item) {
    final double latitude = item.getLatitude();
    final double longitude = item.getLongitude();
    LatLng location = new LatLng(latitude, longitude);

    BitmapDescriptor bitmap;
    if (item.getType() == 1) { // own location
      bitmap = (mAvatarBitmap == null) ? getIconAvatar() : mAvatarBitmap;
    } else {
      bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_mark_cctv);
    }

    Marker marker = mGoogleMap.addMarker(new MarkerOptions()
        .title(item.getCctv_name())
        .position(location)
        .icon(bitmap));
    mCCTVHashMap.put(marker, item);
    return marker;
  }

  public BitmapDescriptor getIconAvatar() {
    return BitmapDescriptorFactory.fromResource(R.drawable.ava_newbie);
  }

  private void addMyLocation() {
    // Nothing is placed before the map exists, or with no item and no location yet; onMapReady and
    // the first location fix call this again.
    if (mGoogleMap == null || (mCCTV == null && myLocation == null)) {
      return;
    }
    // Removes the previous marker from both the map and the lookup, so repeated calls do not stack
    // markers.
    if (mCurrentMarker != null) {
      mCCTVHashMap.remove(mCurrentMarker);
      mCurrentMarker.remove();
    }
    // A camera passed in the intent is shown as it is; otherwise a type 1 item with no image URL
    // is built from the fix. Later calls reuse the built item, so it keeps its first position.
    if (mCCTV == null) {
      mCCTV = new CCTV();
      mCCTV.setLatitude(myLocation.getLatitude());
      mCCTV.setLongitude(myLocation.getLongitude());
      mCCTV.setCctv_name(getString(R.string.your_location));
      mCCTV.setUrl(null);
      mCCTV.setType(1);
    }
    mCurrentMarker = addMarker(mCCTV);
  }

  @Override public void onMapReady(GoogleMap googleMap) {
    mGoogleMap = googleMap;
    mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
    mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);
    mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
    mGoogleMap.getUiSettings().setCompassEnabled(true);
    mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
    mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
    mGoogleMap.setTrafficEnabled(true);
    mGoogleMap.setMyLocationEnabled(true);
    mGoogleMap.setOnMarkerClickListener(this);
    mGoogleMap.setOnInfoWindowClickListener(this);
    // The adapter inflates its layout once, here, and reuses it for every marker.
    mGoogleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
    // Cameras from the list are added first, then the single-camera or own-location marker.
    addMarkers(mCCTVList);
    addMyLocation();
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    // Every marker on this map comes from addMarker, which records it here, so the lookup finds
    // its camera.
    CCTV currCCTV = mCCTVHashMap.get(marker);
    ImageDetailAct.start(this, currCCTV.getUrl());
  }

  @Override public boolean onMarkerClick(Marker marker) {
    // Returning false keeps the map's default handling, which centres on the marker and opens its
    // info window.
    return false;
  }

  /**
   * Open Maps CCTV
   */
  public static void start(Context context, List<CCTV> items) {
    Intent intent = new Intent(context, CCTVMapsAct.class);
    // The cast requires callers to pass an ArrayList, and CCTV must be Parcelable for either extra
    // to be stored.
    intent.putParcelableArrayListExtra(ARG_CCTV_LIST, (ArrayList) items);
    context.startActivity(intent);
  }

  /**
   * Open Maps CCTV
   */
  public static void start(Context context, CCTV item) {
    Intent intent = new Intent(context, CCTVMapsAct.class);
    intent.putExtra(ARG_CCTV, item);
    context.startActivity(intent);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * A single view shared by all markers; its texts and image are overwritten for each marker.
     */
    private View view;

    /**
     * The marker whose image the view holds. The map asks again after each re-show, and gets the
     * view as it is, with no new load.
     */
    private Marker loadedMarker;

    @SuppressLint("InflateParams")
    public CustomInfoWindowAdapter() {
      // The parent is null because the map places the view itself.
      view = getLayoutInflater().inflate(R.layout.cctv_info_contents, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
      // 1. Getting the image is asynchronous, so the info window is first shown without it,
      // 2. Then this method is called once the image is ready,
      // 3. Then the info window is shown again so that it updates the contents with the image
      if (markerSelected != null && markerSelected.isInfoWindowShown()) {
        // The map draws an info window as a snapshot of the view, so changing the view alone does
        // not update what is shown.
        markerSelected.hideInfoWindow();
        markerSelected.showInfoWindow();
      }
      // onResourceReady ignores the returned value.
      return null;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
      // Without this check, every re-show would start a new load that triggers another re-show,
      // looping without end.
      if (marker.equals(loadedMarker)) {
        return view;
      }
      // Recorded so that getInfoContents can re-show this marker once the image arrives.
      markerSelected = marker;
      final CCTV currCCTV = mCCTVHashMap.get(marker);

      final TextView txtTitle = (TextView) view.findViewById(R.id.title);
      final TextView txtSnippet = (TextView) view.findViewById(R.id.snippet);
      final ImageView imgContent = (ImageView) view.findViewById(R.id.image);

      txtTitle.setText(currCCTV.getCctv_name());
      txtSnippet.setText(currCCTV.getTimestamp());

      // Until the bitmap lands, the window shows the new texts next to whatever image the shared
      // view held before.
      Glide.with(view.getContext())
          .load(currCCTV.getUrl())
          .asBitmap()
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
              imgContent.setImageBitmap(resource);
              // Set before the re-show so that the next getInfoWindow call for this marker returns
              // the view instead of loading again.
              loadedMarker = marker;
              getInfoContents(marker);
            }
          });

      // Because a full view is returned, the map uses it for the whole window and does not call
      // getInfoContents itself.
      return view;
    }
  }
}
