/*
 * Shows a map of transport markers and the user's position, and keeps it current. onStart
 * registers for bus events, starts location updates and two timed streams, and onStop tears all
 * three down. Location fixes and ticks flow into mPrensenter, which holds the marker maps and
 * loads data. The fragment reacts to marker, map, camera and button input, fills the info panel
 * for the chosen marker, and launches directions, other screens or an external reporting app.
 * Fields marked @Bind hold views only between onCreateView and onDestroyView.
 */
package org.ixmerel.android.maps;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.ixmerel.android.R;
import org.ixmerel.android.activities.LoginAct;
import org.ixmerel.android.activities.NotificationAct;
import org.ixmerel.android.activities.ReportListAct;
import org.ixmerel.android.activities.SearchAct;
import org.ixmerel.android.activities.SettingAct;
import org.ixmerel.android.activities.UserProfileAct;
import org.ixmerel.android.activities.route.GotoAct;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.event.EBus;
import org.ixmerel.android.event.EventMenuClick;
import org.ixmerel.android.event.EventReceiver;
import org.ixmerel.android.event.EventRefreshMarker;
import org.ixmerel.android.fragments.BaseGMapFragment;
import org.ixmerel.android.fragments.dialog.FilterMapsTransportDialog;
import org.ixmerel.android.fragments.dialog.HalteDetailDialog;
import org.ixmerel.android.fragments.share.ShareConditionDialog;
import org.ixmerel.android.gms.GMSHelper;
import org.ixmerel.android.listener.DialogMapClickListener;
import org.ixmerel.android.listener.EventCallback;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.model.transportation.TransportationDao;
import org.ixmerel.android.util.FontsFactory;
import org.ixmerel.android.util.LabelUtils;
import org.ixmerel.android.util.LocationUtils;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.location.GMSLocationHelper;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.ixmerel.android.util.maputils.MapUtils;
import org.ixmerel.android.views.RippleDrawable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MapsTransportationFragment extends BaseGMapFragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, DialogMapClickListener {

    public static final String ARG_FROM_TRANSIT = "MainActivity.FromAppWidget";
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
    @Bind(R.id.viewInfoMarker)
    View viewInfoMarker;
    @Bind(R.id.txtNoKoridor)
    TextView txtNoKoridor;
    @Bind(R.id.btnZoomIn)
    ImageView btnZoomIn;
    @Bind(R.id.btnZoomOut)
    ImageView btnZoomOut;
    @Bind(R.id.lyMenu)
    View mMenu;
    @Bind(R.id.lyOverlay)
    View mOverlay;
    @Bind(R.id.pbLoad)
    CircleProgressBar mProgressBar;
    /**
     * Last known fix. A null fix from the stream never overwrites it, so it stays null only until
     * the first real location arrives.
     */
    public Location mCurrentLocation;
    private CompositeSubscription mCompositeSubscription;
    private GMSLocationManager mGmsLocationManager;
    /**
     * Created lazily by whichever of initData or refreshData runs first, so callbacks that may run
     * earlier check it for null.
     */
    private MapTransportationPresenter mPrensenter;

    /**
     * Starts at -1 so the first camera change always counts as a zoom change. After that it holds
     * the zoom of the last camera position.
     */
    private float previousZoomLevel = -1.00f;
    private boolean isZooming = false;
    private LatLngBounds mCurrentScreen;
    private MapMenuPresenter mMenuPresenter;
    private TransportationDao mSelectedMarkerDao;
    /**
     * Counts interval ticks since the last refreshData. Only refreshData resets it, so the count
     * carries across stop and start.
     */
    private int mRefreshCounter = 0;

    public static MapsTransportationFragment newInstance() {
        return new MapsTransportationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Location manager with a one-second timeout for fixes. It is built once per fragment
        // instance, then started in onStart and stopped in onStop.
        mGmsLocationManager = GMSLocationManager.get()
                .timeOut(1000)
                .withHelper(GMSLocationHelper.get(mContext));
    }

    @Override
    public void onStart() {
        super.onStart();
        EBus.register(this);
        mGmsLocationManager.start(this);
        // A new CompositeSubscription is made on every start, because the one unsubscribed in
        // onStop would immediately cancel anything added to it.
        mCompositeSubscription = new CompositeSubscription();

        // throttleLast passes on only the latest location in each six-second window, so a burst of
        // fixes reaches the presenter at most once per window.
        mCompositeSubscription.add(mGmsLocationManager.onLocationChanged
                .throttleLast(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    if (location != null) {
                        mCurrentLocation = location;
                    }
                    // A null fix still passes the last stored location to the presenter, and that
                    // location may itself be null before any fix has arrived.
                    if (mPrensenter != null) {
                        mPrensenter.updateMyLocation(mCurrentLocation);
                        mPrensenter.addMyLocation(mCurrentLocation);
                    }
                }));

        // every sixth tick reloads all data, the others only refresh busway tracking
        mCompositeSubscription.add(Observable.interval(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Example: from 0, ticks 1 to 5 (30 seconds) only refresh busway tracking.
                    // Tick 6 calls refreshData, which resets the counter to 0, so a full reload
                    // happens about every 36 seconds.
                    mRefreshCounter++;

                    if (mRefreshCounter == 6) {
                        refreshData();
                    } else {
                        if (mPrensenter != null && mPrensenter.isHasBusway()) {
                            mPrensenter.initDataBuswayTracking();
                        }
                    }


                }));

        // When the map already exists, data is loaded here; otherwise initData is left to
        // setUpMap.
        if (mGoogleMap != null) {
            initData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EBus.unregister(this);
        mGmsLocationManager.stop(this);
        // Unsubscribing the composite ends both timed streams, so no presenter work is triggered
        // by them while the fragment is stopped.
        mCompositeSubscription.unsubscribe();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_maps_transportation, container, false);
        // Fills every @Bind field and attaches the @OnClick handlers; ButterKnife.unbind in
        // onDestroyView clears the fields again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu presenter needs the bound menu and overlay views, so it can only be created
        // after onCreateView has bound them.
        mMenuPresenter = new MapMenuPresenter(mMenu, mOverlay);
        RippleDrawable.createRipple(btnDirection, ContextCompat.getColor(mContext, R.color.grey_eee));
        RippleDrawable.createRipple(btnZoomIn, ContextCompat.getColor(mContext, R.color.dark_grey));
        RippleDrawable.createRipple(btnZoomOut, ContextCompat.getColor(mContext, R.color.dark_grey));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mGoogleMap != null) {
            setUpMapIfNeeded();
        }
    }

    @Override
    protected void setUpMap() {
        MapUtils.setupMap(this, mGoogleMap);
        mGoogleMap.setOnCameraChangeListener(getCameraChangeListener());
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // initData comes last and creates mPrensenter at its start; the camera listener set above
        // calls into that presenter.
        initData();

    }

    private void initData() {
        if (mPrensenter == null)
            mPrensenter = new MapTransportationPresenter(this);
        // getCurrentLocation answers through a callback. Its fix is stored only if none is stored
        // yet, so it never replaces a fix already taken from the stream.
        mGmsLocationManager.getCurrentLocation(location -> {
            if (location != null && mCurrentLocation == null) {
                mCurrentLocation = location;
            }
            if (mCurrentLocation != null) {
                // Halte report data is fetched here only while the presenter has no icons, so a
                // later initData after a restart does not fetch it again; refreshData reloads it
                // every time.
                if (mPrensenter.mIconMap.size() == 0)
                    mPrensenter.getHalteReportData(mCurrentLocation);
                mPrensenter.addMyLocation(mCurrentLocation);
                mPrensenter.updateMyLocation(mCurrentLocation);
                centerCameraToLocation(mCurrentLocation);
            }
            // Busway tracking is started even when no location is known.
            mPrensenter.initDataBuswayTracking();
        });
    }

    private void refreshData() {
        // The counter is reset first, so the next full reload is six ticks away whether this call
        // came from the timer or from an EventRefreshMarker.
        mRefreshCounter = 0;
        if (mPrensenter == null)
            mPrensenter = new MapTransportationPresenter(this);
        // Without a location, no report or filter data is loaded; a later refresh tries again.
        if (mCurrentLocation != null) {
            mPrensenter.getHalteReportData(mCurrentLocation);
            mPrensenter.loadFilterData(mCurrentLocation);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns the menu presenter's hide result as the answer to whether back was handled here.
        return hideMenu();
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Null check because the click can arrive after onDestroyView has cleared the bound
        // fields.
        if (viewInfoMarker != null)
            viewInfoMarker.setVisibility(View.GONE);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The presenter maps each marker to its data object. Halte report markers open a detail
        // dialog; every other type fills the info panel.
        TransportationDao transportationDao = mPrensenter.markerDaosMap.get(marker);
        if (transportationDao.getType() == TransportationDao.TYPE_HALTE_REPORT) {
            Halte halte = mPrensenter.markerHalteMap.get(transportationDao);
            HalteDetailDialog.newInstance(halte).show(getFragmentManager());
        } else {
            showInfoMarker(marker);
        }

        // Returning false lets the map also apply its default marker handling, moving the camera
        // to the marker and showing its info window if it has one.
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @EventReceiver
    public void onEvent(EventRefreshMarker eventRefreshMarker) {
        refreshData();
    }


    @EventReceiver
    public void onEvent(EventMenuClick eventMenuClick) {
        // The menu is hidden before any action, so it is closed even when a new screen opens or
        // the user logs out.
        hideMenu();
        switch (eventMenuClick.id) {
            case R.id.menu_profile:
                UserProfileAct.start(mContext);
                break;
            case R.id.menu_notification:
                NotificationAct.start(mContext);
                break;
            case R.id.menu_goto:
                GotoAct.start(mContext);
                break;
            case R.id.menu_report_list:
                ReportListAct.start(mContext);
                break;
            case R.id.menu_search:
                SearchAct.start(mContext);
                break;
            case R.id.menu_filter:
                // The dialog opens with the presenter's current filter choice. setTargetFragment
                // with the request code links it back to this fragment, and onYesClick below
                // applies a chosen category list.
                FilterMapsTransportDialog transportDialog = FilterMapsTransportDialog.newInstance(mPrensenter.getFilterChecked());
                transportDialog.setTargetFragment(this, FilterMapsTransportDialog.RC_FILTER_MAPS);
                transportDialog.show(getFragmentManager());
                break;
            case R.id.btnSettings:
                SettingAct.start(mContext);

                break;
            case R.id.btnLogout:
                logout();
                break;
        }
    }

    public void logout() {
        // Repeats the onStop teardown at once so no events, fixes or ticks reach the fragment
        // while it finishes. The account is then signed out and stored preferences cleared before
        // the login screen starts.
        EBus.unregister(this);
        mGmsLocationManager.stop(this);
        mCompositeSubscription.unsubscribe();

        GMSHelper gmsHelper = GMSHelper.getInstance(getBaseActivity());
        gmsHelper.signOut();
        Preferences.clear(mContext);
        finish();
        LoginAct.start(mContext);
    }

    private boolean hideMenu() {
        return mMenuPresenter.hide();
    }


    @OnClick(R.id.btnMyLocation)
    public void onMyLocationClick() {
        // Before any fix this button does nothing.
        if (mCurrentLocation != null)
            centerCameraToLocation(mCurrentLocation);
    }

    @OnClick(R.id.lyOverlay)
    public void onOvelayClick() {
        hideMenu();
    }

    @OnClick(R.id.btnDirection)
    public void onDirectionClick() {
        // Uses the marker last shown in the info panel; btnDirection is shown only for markers
        // that are not buses.
        getDirection(mSelectedMarkerDao);
    }

    @OnClick(R.id.btnDone)
    public void onMenuClick() {
        mMenuPresenter.toggle();
        if (viewInfoMarker != null)
            viewInfoMarker.setVisibility(View.GONE);
    }

    @OnClick(R.id.actionShare)
    public void onShareClick(){
        hideMenu();
        ShareConditionDialog.newInstance().show(getFragmentManager());
    }

    @OnClick(R.id.actionReport)
    public void onReportClick() {
        hideMenu();
        checkingQlueInstalled();
    }

    @OnClick(R.id.btnZoomIn)
    public void onZoomInClick() {
        // previousZoomLevel holds the zoom of the last camera change, so at the maximum zoom no
        // animation is started. Zoom out mirrors this with the minimum.
        if (previousZoomLevel != mGoogleMap.getMaxZoomLevel()) {
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    @OnClick(R.id.btnZoomOut)
    public void onZoomOutClick() {

        if (previousZoomLevel != mGoogleMap.getMinZoomLevel()) {
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    public void onLoadStart() {
        // The progress bar can already be cleared by onDestroyView when loading ends, hence the
        // null checks here and in onLoadFinised.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onLoadFinised() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public GoogleMap getGoogleMap() {
        return mGoogleMap;
    }

    @Override
    public void onYesClick(List<String> categories) {
        // The chosen categories are stored in the presenter first, so the reload that follows uses
        // them around the current location.
        mPrensenter.setFilterChecked(categories);
        mPrensenter.loadFilterData(mCurrentLocation);
    }

    private void showInfoMarker(Marker marker) {
        // Bus markers show koridor, speed, jurusan and address on a green label background, with
        // no direction button. Every other type shows only its text and address, with a label
        // image chosen by type and the direction button visible.
        viewInfoMarker.setVisibility(View.VISIBLE);
        mSelectedMarkerDao = mPrensenter.markerDaosMap.get(marker);

        if (mSelectedMarkerDao.getType() == TransportationDao.TYPE_BUS) {
            btnDirection.setVisibility(View.GONE);
            txtNoKoridor.setVisibility(View.VISIBLE);
            txtBus.setVisibility(View.VISIBLE);
            txtSpeed.setVisibility(View.VISIBLE);
            txtJurusan.setVisibility(View.VISIBLE);
            if (Language.getCurrentLanguange(mContext).equals("ind")) {
                // Example: with language "ind" and a speed of 40 the line reads "40 km/jam"; in
                // any other language it reads "40 km/hour".
                txtSpeed.setText(String.format("%s km/jam", mSelectedMarkerDao.getSpeed()));
            } else {
                txtSpeed.setText(String.format("%s km/hour", mSelectedMarkerDao.getSpeed()));
            }
            txtNoKoridor.setText(mSelectedMarkerDao.getKoridor());
            txtBus.setText(mSelectedMarkerDao.getText());
            txtBus.setTypeface(FontsFactory.robotoMedium(mContext));
            txtJurusan.setText(MapUtils.getJurusan(mSelectedMarkerDao.getKoridor()));
            setTxtAddress(mSelectedMarkerDao, marker, txtAddress);
            // The image is cleared so a label left by a marker shown earlier does not stay over
            // the green background.
            imgLabel.setImageDrawable(null);
            imgLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_iv_label_green));
        } else {
            // The background is cleared because a bus marker shown earlier may have set the green
            // one.
            imgLabel.setBackground(null);
            btnDirection.setVisibility(View.VISIBLE);
            txtNoKoridor.setVisibility(View.GONE);
            txtJurusan.setVisibility(View.GONE);
            txtSpeed.setVisibility(View.GONE);
            txtBus.setVisibility(View.VISIBLE);
            txtBus.setText(mSelectedMarkerDao.getText());
            txtBus.setTypeface(FontsFactory.robotoMedium(mContext));
            if (mSelectedMarkerDao.getType() == TransportationDao.TYPE_TERMINAL) {
                imgLabel.setImageResource(LabelUtils.getLabelResourcesPOITerminal(mSelectedMarkerDao.getSubType()));
            } else if (mSelectedMarkerDao.getType() == TransportationDao.TYPE_MY_LOCATION_MALE || mSelectedMarkerDao.getType() == TransportationDao.TYPE_MY_LOCATION_FEMALE) {
                // Both my-location types use the stored profile avatar. Glide loads it as a 56 by
                // 56 pixel bitmap and sets it on imgLabel when it arrives.
                Profile profile = Preferences.getProfile(mContext);
                assert profile != null;
                Glide.with(mContext)
                        .load(profile.getAvatar())
                        .asBitmap()
                        .override(56, 56)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                imgLabel.setImageBitmap(resource);
                            }
                        });
            } else if (mSelectedMarkerDao.getType() == TransportationDao.TYPE_POI) {
                imgLabel.setImageResource(LabelUtils.getLabelResourcesPOI(mContext, mSelectedMarkerDao.getBuscode()));

            } else if (mSelectedMarkerDao.getType() == TransportationDao.TYPE_WAZE) {
                // A Waze marker whose text is "JAM" takes its label from the text; any other Waze
                // marker takes it from getKoridor.
                if (mSelectedMarkerDao.getText().equals("JAM"))
                    imgLabel.setImageResource(LabelUtils.getLabelResourcesWaze(mSelectedMarkerDao.getText()));
                else
                    imgLabel.setImageResource(LabelUtils.getLabelResourcesWaze(mSelectedMarkerDao.getKoridor()));
            } else {
                imgLabel.setImageResource(LabelUtils.getLabelResourcesPOI(mSelectedMarkerDao.getType()));
            }
            setTxtAddress(mSelectedMarkerDao, marker, txtAddress);
        }


    }

    private void setTxtAddress(TransportationDao transportationDao, Marker marker, TextView textView) {
        // A stored LOKASI is shown at once. Otherwise the name is looked up from the coordinates
        // and written back when the lookup answers.
        if (!TextUtils.isEmpty(transportationDao.getLOKASI())) {
            textView.setText(transportationDao.getLOKASI());
        } else {
            LocationUtils.getLocationName(mContext, transportationDao.getLAT(), transportationDao.getLNG(), new EventCallback<String>() {
                @Override
                public void onEvent(String address) {
                    // Caching the address in the data object means the next showing takes the
                    // first branch, and getDirection then uses its address branch. Putting the
                    // object into both presenter maps again keeps them pointing at the updated
                    // data.
                    transportationDao.setLOKASI(address);
                    // update hashMap
                    mPrensenter.markerDaosMap.put(marker, transportationDao);
                    mPrensenter.hashMapTransport.put(transportationDao, marker);
                    // The panel may show another marker by now.
                    if (transportationDao == mSelectedMarkerDao) textView.setText(address);
                }
            });
        }
    }

    private void getDirection(TransportationDao transportationDao) {
        // A null LOKASI means no address is stored for the marker yet; setTxtAddress stores one
        // once its lookup returns.
        String address = transportationDao.getLOKASI();
        Intent intent;
        if (address == null) {
            // The directions URL runs from the current fix to the marker's coordinates. Before any
            // fix it names no start, and Maps starts from the device's own position.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + (mCurrentLocation == null ? "" : "saddr=" + mCurrentLocation.getLatitude() + "," + mCurrentLocation.getLongitude() + "&") + "daddr=" + transportationDao.getLAT() + "," + transportationDao.getLNG()));
            startActivity(intent);
        } else {
            // With a known address, navigation to that address is requested when Google Maps is
            // installed; otherwise the Google Maps store page opens.
            intent = new Intent(Intent.ACTION_VIEW, MapUtils.isGoogleMapsInstalled(mContext) ? Uri.parse("google.navigation:q=" + address) : Uri.parse("market://details?id=com.google.android.apps.maps"));
            startActivity(intent);
        }
    }

    public GoogleMap.OnCameraChangeListener getCameraChangeListener() {
        // Each camera change records the visible bounds and the zoom, then hands both to the
        // presenter. isZooming is set when the zoom differs from the previous change.
        return position -> {

            Logger.log(Log.DEBUG, "Zoom: " + position.zoom);
            if (previousZoomLevel != position.zoom)
                isZooming = true;

            mCurrentScreen = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
            previousZoomLevel = position.zoom;
            mPrensenter.updateCurrentScreen(mCurrentScreen, previousZoomLevel);

        };
    }

    public void checkingQlueInstalled() {
        // A missing launch intent for the reporting app is turned into NameNotFoundException, so
        // it shares the store-page path. If the app is present but starting its post action
        // throws, the store page opens too. Any other exception repeats the lookup once and
        // applies the same choice.
        try {
            Intent i = mContext.getPackageManager().getLaunchIntentForPackage("org.qluein.android");
            if (i == null) {
                throw new PackageManager.NameNotFoundException();
            } else {
                try {
                    openQlue();
                } catch (Exception e) {
                    openPlayStore();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            openPlayStore();
        } catch (Exception e) {
            Intent i = mContext.getPackageManager().getLaunchIntentForPackage("org.qluein.android");
            if (i == null) {
                openPlayStore();
            } else {
                try {
                    openQlue();
                } catch (Exception ee) {
                    openPlayStore();
                }
            }
        }
    }

    private void openQlue() {
        // Opens the reporting app's post screen through its custom action; FLAG_ACTIVITY_NEW_TASK
        // starts it in a task of its own.
        Intent intent = new Intent("org.qluein.android.POST");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Store page of the reporting app, opened whenever that app cannot be launched.
        intent.setData(Uri.parse("market://details?id=org.qluein.android"));
        startActivity(intent);
    }
}
