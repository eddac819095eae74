/*
 * Turns API results into Google Maps markers for a map fragment, one layer for each checked filter
 * name. loadFilterData empties the map and then sends each filter to a source: Waze alerts, live
 * busway positions, or points of interest for a type, which are cached per type once loaded. Every
 * source converts its data to TransportationDao and draws through addMarker. addMarker picks an
 * icon from two caches keyed by bus code and records the marker in the lookup maps.
 * updateCurrentScreen stores the visible bounds and zoom, and updateMarkers then hides off-screen
 * markers and swaps icons at the zoom threshold of 13. Loading indicators are raised before each
 * request and lowered when that request terminates.
 */
package org.ixmerel.android.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.LoginAct;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.model.transportation.TjDao;
import org.ixmerel.android.model.transportation.TransportationDao;
import org.ixmerel.android.model.transportation.waze.WazeDao;
import org.ixmerel.android.network.apiservice.ApiResponse;
import org.ixmerel.android.network.apiservice.HalteReportApiServices;
import org.ixmerel.android.network.apiservice.TransportationApiServices;
import org.ixmerel.android.network.apiservice.WazeApiServices;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.maputils.MapUtils;
import org.ixmerel.android.util.maputils.MarkerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapTransportationPresenter extends Presenter {
  /**
   * Bus codes whose marker already got the zoomed-in icon in the current zoom band, so
   * updateMarkers sets it only once; emptied when the zoom drops to 13 or below.
   */
  private HashMap<String, Marker> icMarkers = new HashMap<>();
  /**
   * Counterpart of icMarkers for the zoomed-out icon, emptied when the zoom rises above 13.
   */
  private HashMap<String, Marker> icZoomMarkers = new HashMap<>();
  /**
   * Bus codes whose marker updateMarkers has made visible; an entry is removed when its marker
   * leaves the screen, so it is shown again on return.
   */
  private HashMap<String, Marker> visibleMarkers = new HashMap<>();
  /**
   * Links each converted report back to the Halte it came from; removeMarkers does not clear it.
   */
  public HashMap<TransportationDao, Halte> markerHalteMap = new HashMap<>();
  /**
   * Reverse lookup that updateMarkers uses to find the item behind each marker; rebuilt by
   * addMarker after every clear.
   */
  public HashMap<Marker, TransportationDao> markerDaosMap = new HashMap<>();
  /**
   * Zoomed-out icons by bus code, reused by addMarker for every type except halte reports and
   * buses.
   */
  public HashMap<String, BitmapDescriptor> mIconZoomMap = new HashMap<>();
  /**
   * Zoomed-in icons by bus code, shown when the zoom is above 13.
   */
  public HashMap<String, BitmapDescriptor> mIconMap = new HashMap<>();
  private final MapsTransportationFragment mapsTransportationFragment;
  /**
   * Stays null until the first updateCurrentScreen; while it is null, bus markers are all drawn
   * visible and updateMarkers does nothing.
   */
  private LatLngBounds mCurrentScreen;
  public HashMap<TransportationDao, Marker> hashMapTransport = new HashMap<>();
  /**
   * Starts at -1, so markers drawn before the first zoom update get the zoomed-out icon, since -1
   * is not above 13.
   */
  private float mZoomLevel = -1f;
  private final Context mContext;
  /**
   * Marker for each bus code of the busway layer; when it is empty, the next drawBusMarker draws
   * every bus anew instead of moving existing markers.
   */
  private HashMap<String, Marker> buswayItems = new HashMap<>();
  /**
   * Every item drawn since the last map clear.
   */
  private List<TransportationDao> mTransportationDaos = new ArrayList<>();
  /**
   * Last non-empty halte report set, redrawn by removeMarkers after each clear.
   */
  private List<TransportationDao> mHalteReportDaos = new ArrayList<>();
  /**
   * Every marker added since the last clear; updateMarkers walks this list.
   */
  private List<Marker> mMarkers = new ArrayList<>();
  /**
   * Built once from the profile avatar and kept across map clears, so later avatar markers skip
   * the image load.
   */
  private BitmapDescriptor mAvatarMarkerIcon;
  private Marker mCurrentAvatarMarker;
  /**
   * Per-type caches of converted points; a non-empty cache lets checkLoadTransportationData redraw
   * without a request.
   */
  private List<TransportationDao> mTerminalDaos = new ArrayList<>();
  private List<TransportationDao> mPelabuhanDaos = new ArrayList<>();
  private List<TransportationDao> mPomDaos = new ArrayList<>();
  private List<TransportationDao> mStasiunDaos = new ArrayList<>();
  private List<TransportationDao> mMudikBarengDaos = new ArrayList<>();

  /**
   * Filter names to draw; starts with "busway", so bus tracking is on by default.
   */
  private List<String> filterChecked = new ArrayList<>();
  @Inject HalteReportApiServices mHalteApiServices;
  @Inject TransportationApiServices mTransportationApiService;
  @Inject WazeApiServices mWazeApiService;

  /**
   * Injection runs first so the API services are set before any load. The context is the
   * fragment's base activity, so the fragment must already be attached.
   */
  public MapTransportationPresenter(MapsTransportationFragment mapsTransportationFragment) {
    QStreetApp.getComponent().inject(this);
    this.mapsTransportationFragment = mapsTransportationFragment;
    this.mContext = mapsTransportationFragment.getBaseActivity();
    this.filterChecked.add("busway");
  }

  private void onLoadStart() {
    this.mapsTransportationFragment.onLoadStart();
  }

  final void onLoadFinish() {
    this.mapsTransportationFragment.onLoadFinised();
  }

  public List<String> getFilterChecked() {
    return this.filterChecked;
  }

  /**
   * The list index is passed on to each conversion. Only the five listed types are cached; any
   * other type, such as "haltebusway", is drawn but requested again on every reload.
   */
  private void convertDataTransport(List<TransportationDao> transportationDao, String type) {
    // For "haltebusway" a request for this type also refreshes live bus positions.
    if (type.equals("haltebusway")) {
      initDataBuswayTracking();
    }
    List<TransportationDao> transportationDaos = new ArrayList<>();
    for (int i = 0; i < transportationDao.size(); i++) {
      TransportationDao detail = transportationDao.get(i);
      transportationDaos.add(MapUtils.convertDataTransport(detail, type, i));
    }
    // Each cache is replaced as a whole. An empty response leaves it empty, so the next reload
    // requests that type again.
    switch (type) {
      case "terminal":
        this.mTerminalDaos.clear();
        this.mTerminalDaos.addAll(transportationDaos);
        break;
      case "pelabuhan":
        this.mPelabuhanDaos.clear();
        this.mPelabuhanDaos.addAll(transportationDaos);
        break;
      case "pom bensin":
        this.mPomDaos.clear();
        this.mPomDaos.addAll(transportationDaos);
        break;
      case "stasiun":
        this.mStasiunDaos.clear();
        this.mStasiunDaos.addAll(transportationDaos);
        break;
      case "mudik bareng":
        this.mMudikBarengDaos.clear();
        this.mMudikBarengDaos.addAll(transportationDaos);
        break;
    }
    addMarkers(transportationDaos);
  }

  /**
   * Waze alerts are drawn straight away and not cached, so every reload with "waze" checked
   * repeats both requests.
   */
  private void convertDataWazeToTransportation(List<WazeDao> wazeDaos) {
    List<TransportationDao> transportationDaos = new ArrayList<>();
    for (WazeDao wazeDao : wazeDaos) {
      transportationDaos.add(MapUtils.convertWazeToTransportation(wazeDao));
    }
    addMarkers(transportationDaos);
  }

  /**
   * A success text containing "key" is taken as an expired session, and nothing is drawn. The user
   * is sent to login only if MainAct reports that its announcement was shown. The cast needs the
   * fragment to be hosted by MainAct.
   */
  final void convertDataHalteReportToTransportation(
      ApiResponse<List<Halte>> apiResponse) {
    if ((apiResponse.getSuccess() != null) && (apiResponse.getSuccess().contains("key"))) {
      MainAct mainAct = (MainAct) mapsTransportationFragment.getActivity();
      if (mainAct.isAnnountcementShowed()) {
        Preferences.setSessionExpired(mContext, true);
        LoginAct.start(mContext);
        mainAct.finish();
      }
    } else {
      List<Halte> halteReportDaos = apiResponse.getListHalte();
      List<TransportationDao> transportationDaos = new ArrayList<>();
      for (int i = 0; i < halteReportDaos.size(); i++) {
        Halte halteReportDao = halteReportDaos.get(i);
        TransportationDao transportationDao =
            MapUtils.convertHalteReportToTransport(halteReportDao, i);
        transportationDaos.add(transportationDao);
        // Keyed by the converted item, so the report can be found from the item that a marker maps
        // to.
        markerHalteMap.put(transportationDao, halteReportDao);
      }
      // An empty report list keeps the previous halte markers. A non-empty list replaces them and
      // redraws the map with the checked filters.
      if (transportationDaos.size() > 0) {
        this.mHalteReportDaos.clear();
        this.mHalteReportDaos.addAll(transportationDaos);
        // Reloading runs removeMarkers, which draws mHalteReportDaos, so the new reports appear as
        // part of the reload.
        loadFilterData(mapsTransportationFragment.mCurrentLocation);
      }
    }
  }

  /**
   * Copies into the existing list, so the reference from getFilterChecked stays current. Passing
   * that same list empties the filter, because clear runs before addAll. The map is not reloaded
   * here.
   */
  public void setFilterChecked(List<String> filterChecked) {
    this.filterChecked.clear();
    this.filterChecked.addAll(filterChecked);
  }

  /**
   * Checked by drawBusMarker, so a tracking response that arrives after busway is unchecked draws
   * nothing.
   */
  public boolean isHasBusway() {
    boolean hasBusway = false;
    for (String filter : filterChecked) {
      if (filter.equals("busway")) {
        hasBusway = true;
        break;
      }
    }
    return hasBusway;
  }

  /**
   * The traffic layer is switched off here, and getWazeURL switches it on when "waze" is checked.
   * No scheduler is applied, so the whole chain runs synchronously on the calling thread, which
   * must be the map's thread because the map is cleared. flatMap clears once before it emits the
   * names, so every filter draws onto an emptied map.
   */
  public void loadFilterData(Location location) {
    onLoadStart();
    mapsTransportationFragment.getGoogleMap().setTrafficEnabled(false);
    Observable.just(filterChecked).flatMap(strings -> {
      buswayItems.clear();
      removeMarkers();

      return Observable.from(strings);
    }).subscribe(s -> {
      doFilter(s, location);
    }, throwable -> {
      Logger.log(throwable);
      QUtils.toast(mContext, R.string.error_string);
    });
  }

  /**
   * "waze" and "busway" always go to the network; any other name is treated as a point-of-interest
   * type and may be served from a cache.
   */
  private void doFilter(String filter, Location location) {
    switch (filter) {
      case "waze":
        getWazeURL();
        break;
      case "busway":
        initDataBuswayTracking();
        break;
      default:
        checkLoadTransportationData(location, filter);
        break;
    }
  }

  /**
   * A type is served from its cache only when the cache is non-empty; unknown types and empty
   * caches fall through to a request.
   */
  private void checkLoadTransportationData(Location location, String type) {
    if (type.equals("terminal") && mTerminalDaos.size() > 0) {
      addMarkers(mTerminalDaos);
    } else if (type.equals("pelabuhan") && mPelabuhanDaos.size() > 0) {
      addMarkers(mPelabuhanDaos);
    } else if (type.equals("pom bensin") && mPomDaos.size() > 0) {
      addMarkers(mPomDaos);
    } else if (type.equals("stasiun") && mStasiunDaos.size() > 0) {
      addMarkers(mStasiunDaos);
    } else if (type.equals("mudik bareng") && mMudikBarengDaos.size() > 0) {
      addMarkers(mMudikBarengDaos);
    } else {
      loadTransportationData(location, type);
    }
  }

  /**
   * A null location is skipped with no request and no message. A failure shows the throwable's own
   * message.
   */
  public void getHalteReportData(Location location) {
    if (location != null) {
      onLoadStart();
      mHalteApiServices.getListHalteReport(location.getLatitude(), location.getLongitude())
          .compose(RxUtils.applySchedulers())
          .doOnTerminate(() -> onLoadFinish())
          .subscribe(apiResponse -> {
                convertDataHalteReportToTransportation(apiResponse);
              }, throwable -> {
                Logger.log(throwable);
                QUtils.toast(mContext, throwable.getMessage());
              }
          );
    }
  }

  /**
   * Two requests in a row: the first returns the URL that the second fetches alerts from.
   * onLoadFinish fires when the URL request ends, before the alerts arrive.
   */
  private void getWazeURL() {
    onLoadStart();
    mapsTransportationFragment.getGoogleMap().setTrafficEnabled(true);
    mWazeApiService.getURL()
        .compose(RxUtils.applySchedulers())
        .doOnTerminate(() -> onLoadFinish())
        .subscribe(wazeURLDao -> {
          getWazeData(wazeURLDao.getUrl());
        }, throwable -> {
          Logger.log(throwable);
          QUtils.toast(mContext, R.string.error_string);
        });
  }

  private void getWazeData(String url) {
    mWazeApiService.getAlert(url)
        .compose(RxUtils.applySchedulers())
        .subscribe(listApiResponse -> {
          convertDataWazeToTransportation(listApiResponse.getAlerts());
        }, throwable -> {
          Logger.log(throwable);
          QUtils.toast(mContext, R.string.error_string);
        });
  }

  /**
   * location must be non-null, since its coordinates are read at once. A failure is shown as a
   * toast but not logged.
   */
  private void loadTransportationData(Location location, String type) {
    onLoadStart();
    mTransportationApiService.getTransportationPOI(type, location.getLatitude(),
        location.getLongitude())
        .compose(RxUtils.applySchedulers())
        .doOnTerminate(() -> onLoadFinish())
        .subscribe(transportationDaos -> {
              convertDataTransport(transportationDaos, type);
            }, throwable -> QUtils.toast(mContext, R.string.error_string)

        );
  }

  /**
   * toList emits one list after every tracked bus is converted, and drawBusMarker receives it on
   * the main thread.
   */
  public void initDataBuswayTracking() {
    onLoadStart();
    getBuswayObservable().map(o -> MapUtils.convertTJDaoToTransport(o))
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(items -> drawBusMarker(items), throwable -> Logger.log(throwable));
  }

  /**
   * doOnTerminate sits before flatMap, so loading ends when the API call ends, not when each bus
   * is emitted.
   */
  private Observable<TjDao> getBuswayObservable() {
    return mTransportationApiService.getBuswayTracking()
        .compose(RxUtils.applySchedulers())
        .doOnTerminate(() -> {
          onLoadFinish();
        })
        .flatMap(apiResponse -> Observable.from(apiResponse.getBuswayTracking()));
  }

  /**
   * With existing bus markers and a non-empty poll, each bus is moved in place or added. Otherwise
   * every bus is drawn fresh. Example: poll 1 draws A and B; poll 2 with A and C moves A, adds C
   * and leaves B at its old position. An empty poll with no markers clears and draws nothing.
   */
  final void drawBusMarker(List<TransportationDao> items) {
    if (isHasBusway()) {
      boolean isSameDataSet = buswayItems.size() > 0 && items.size() > 0;
      if (isSameDataSet) {
        Observable.from(items).subscribe(t -> {
          Marker marker = buswayItems.get(t.getBuscode());
          // A bus code with no marker from an earlier draw is new in this poll.
          if (marker == null) {
            // A bus that was not in the first drawn set gets its marker now.
            addMarkers(Collections.singletonList(t));
            buswayItems.put(t.getBuscode(), hashMapTransport.get(t));
          } else {
            // The zoomed-in icon is built on a computation thread; the zoomed-out one is built
            // later, on the main thread, inside the callback.
            Observable.fromCallable(() -> MarkerFactory.getIcon(mContext, t, 17))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmapDescriptor -> {
                  try {
                    BitmapDescriptor iconBitmapZoomOut =
                        MarkerFactory.getIcon(mContext, t, 11.0f);
                    mIconMap.put(t.getBuscode(), bitmapDescriptor);
                    mIconZoomMap.put(t.getBuscode(), iconBitmapZoomOut);
                    // Same threshold as addMarker and updateMarkers, so an updated bus shows the
                    // same icon size as a freshly drawn one.
                    if (mZoomLevel > 13) {
                      marker.setIcon(bitmapDescriptor);
                    } else {
                      marker.setIcon(iconBitmapZoomOut);
                    }
                  } catch (Exception e) {
                    Logger.log(Log.ERROR, "Error icon observable at " + t.getBuscode());
                    mIconMap.remove(t.getBuscode());
                    mIconZoomMap.remove(t.getBuscode());
                  }

                  // Position and visibility are set even when the icon build failed, so the marker
                  // moves and keeps its old icon. It is made visible whatever the screen bounds;
                  // the next updateMarkers hides it if it is off screen.
                  marker.setPosition(new LatLng(t.getLAT(), t.getLNG()));
                  marker.setVisible(true);
                }, throwable -> {
                  Logger.log(Log.ERROR, "Error icon observable at " + t.getBuscode());
                  mIconMap.remove(t.getBuscode());
                  mIconZoomMap.remove(t.getBuscode());
                });
          }
        });
      } else {
        buswayItems.clear();
        // createMarkers is lazy; this subscribe draws the markers and records each one under its
        // bus code.
        createMarkers(items).subscribe(transportationDao -> {
          Marker marker = hashMapTransport.get(transportationDao);

          buswayItems.put(transportationDao.getBuscode(), marker);
        });
      }
    }
  }

  /**
   * Clears the whole map, including the avatar and halte report markers, and then redraws both.
   * This keeps halte reports on screen across filter reloads. The avatar is only redrawn once its
   * icon has loaded. The bus markers go too, so the next poll draws them anew.
   */
  private void removeMarkers() {
    mapsTransportationFragment.getGoogleMap().clear();
    buswayItems.clear();
    mMarkers.clear();
    mTransportationDaos.clear();
    markerDaosMap.clear();
    hashMapTransport.clear();
    if (mapsTransportationFragment.mCurrentLocation != null && mAvatarMarkerIcon != null) {
      addMyLocation(mapsTransportationFragment.mCurrentLocation);
    }
    addMarkers(mHalteReportDaos);
  }

  /**
   * Only moves an existing avatar marker; it does nothing before addMyLocation has created one.
   */
  public void updateMyLocation(Location currentLocation) {
    if (currentLocation != null && mCurrentAvatarMarker != null) {
      mCurrentAvatarMarker.setPosition(
          new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
    }
  }

  /**
   * Any previous avatar marker is removed first, so only one avatar stays on the map. The fixed
   * code "Avatar01" is the avatar's key in the icon caches. Before the avatar icon exists, this
   * method only starts the image load, and the marker is created in the load callback; a stored
   * profile is expected.
   */
  public synchronized void addMyLocation(Location currentLocation) {
    if (mCurrentAvatarMarker != null) {
      mCurrentAvatarMarker.remove();
      mCurrentAvatarMarker = null;
    }
    final TransportationDao transportationDao = new TransportationDao();
    if (currentLocation != null) {
      transportationDao.setLAT(currentLocation.getLatitude());
      transportationDao.setLNG(currentLocation.getLongitude());
    }
    transportationDao.setBuscode("Avatar01");
    transportationDao.setText(mContext.getString(R.string.your_location));
    transportationDao.setType(TransportationDao.TYPE_MY_LOCATION_MALE);

    if (mAvatarMarkerIcon != null) {
      mCurrentAvatarMarker = addMarker(transportationDao);
    } else {
      Profile profile = Preferences.getProfile(mContext);
      assert profile != null;
      SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
          try {
            // Rechecked inside the callback, so when several loads overlap only the first result
            // builds the icon and a marker.
            if (mAvatarMarkerIcon == null) {
              mAvatarMarkerIcon = BitmapDescriptorFactory.fromBitmap(resizeBitmap(resource));

              mIconMap.put(transportationDao.getBuscode(), mAvatarMarkerIcon);
              mIconZoomMap.put(transportationDao.getBuscode(), mAvatarMarkerIcon);

              if (mAvatarMarkerIcon != null) {
                mCurrentAvatarMarker = addMarker(transportationDao);
              }

              if (mCurrentAvatarMarker != null) {
                mCurrentAvatarMarker.setIcon(mAvatarMarkerIcon);
              }
            }
          } catch (Exception ignored) {

          }
        }
      };
      Glide.with(mContext)
          .load(profile.getAvatar())
          .asBitmap()
          .override(56, 56).into(target);
    }
  }

  /**
   * Width is 36dp in pixels, and the height keeps the source aspect ratio. Example: at density 2
   * the width is 72; a 56x42 bitmap gives ratio 0.75 and height 54.
   */
  private Bitmap resizeBitmap(Bitmap bitmap) {

    int dp = 36;

    int width =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources()
            .getDisplayMetrics());

    float ratio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
    int height = (int) ((float) width * ratio);

    return Bitmap.createScaledBitmap(bitmap, width, height, false);
  }

  /**
   * Lazy counterpart of addMarkers: nothing is recorded or drawn until the result is subscribed.
   */
  private Observable<TransportationDao> createMarkers(List<TransportationDao> transportationDaos) {
    return Observable.just(transportationDaos).flatMap(transportations -> {
      mTransportationDaos.addAll(transportations);
      return Observable.from(transportations);
    }).map(transportationDao -> {
      Marker marker = addMarker(transportationDao);
      hashMapTransport.put(transportationDao, marker);
      return transportationDao;
    });
  }

  /**
   * Appends without clearing, so the same list passed twice draws two sets of markers.
   */
  private void addMarkers(List<TransportationDao> transportationDaos) {
    mTransportationDaos.addAll(transportationDaos);
    for (TransportationDao item : transportationDaos) {
      Marker marker = addMarker(item);
      hashMapTransport.put(item, marker);
    }
  }

  /**
   * Halte reports and buses rebuild both icons on every draw, while other types reuse the cached
   * icons for their bus code, so items sharing a code share the first item's icons. Both variants
   * are cached, and the zoom level picks which one is shown. Avatar types use the loaded avatar
   * icon if there is one.
   */
  private Marker addMarker(TransportationDao item) {
    int type = item.getType();
    String busCode = item.getBuscode();
    double lat = item.getLAT();
    double lng = item.getLNG();

    LatLng position = new LatLng(lat, lng);

    Location locationFeed = new Location(LocationManager.PASSIVE_PROVIDER);
    locationFeed.setLatitude(lat);
    locationFeed.setLongitude(lng);

    BitmapDescriptor iconBitmapZoomOut;
    if (type != TransportationDao.TYPE_HALTE_REPORT && type != TransportationDao.TYPE_BUS) {
      if (mIconZoomMap.containsKey(busCode)) {
        iconBitmapZoomOut = mIconZoomMap.get(busCode);
      } else {
        iconBitmapZoomOut = MarkerFactory.getIcon(mContext, item, 1.0f);
      }
    } else {
      iconBitmapZoomOut = MarkerFactory.getIcon(mContext, item, 1.0f);
    }
    mIconZoomMap.put(busCode, iconBitmapZoomOut);

    BitmapDescriptor iconBitmap;
    if (type != TransportationDao.TYPE_HALTE_REPORT && type != TransportationDao.TYPE_BUS) {
      if (mIconMap.containsKey(busCode)) {
        iconBitmap = mIconMap.get(busCode);
      } else {
        iconBitmap = MarkerFactory.getIcon(mContext, item, 20);
      }
    } else {
      iconBitmap = MarkerFactory.getIcon(mContext, item, 20);
    }
    mIconMap.put(busCode, iconBitmap);
    BitmapDescriptor currentIcon;
    if (type != TransportationDao.TYPE_MY_LOCATION_MALE && type != TransportationDao.TYPE_MY_LOCATION_FEMALE) {
      if (mZoomLevel > 13) {
        currentIcon = iconBitmap;
      } else {
        currentIcon = iconBitmapZoomOut;
      }
    } else {
      if (mAvatarMarkerIcon != null) {
        currentIcon = mAvatarMarkerIcon;
      } else {
        currentIcon = iconBitmap;
      }
    }

    Marker marker;
    // Only bus markers are hidden at creation when they fall outside the last known screen; other
    // markers start visible.
    if (type == TransportationDao.TYPE_BUS) {
      if (mCurrentScreen == null) {
        marker = mapsTransportationFragment.getGoogleMap()
                .addMarker(new MarkerOptions().position(position).anchor(0.5f, 0.5f).visible(true).icon(currentIcon));
      } else {
        if (mCurrentScreen.contains(position)) {
          marker = mapsTransportationFragment.getGoogleMap().addMarker(
                  new MarkerOptions().position(position).anchor(0.5f, 0.5f).visible(true).icon(currentIcon));
        } else {
          marker = mapsTransportationFragment.getGoogleMap().addMarker(
                  new MarkerOptions().position(position).anchor(0.5f,0.5f).visible(false).icon(currentIcon));
        }
      }
    } else {
       marker = mapsTransportationFragment.getGoogleMap().addMarker(
              new MarkerOptions().position(position).anchor(0.5f, 0.5f).icon(currentIcon));
    }

    // Recorded so that updateMarkers can later toggle visibility and swap icons for this marker.
    mMarkers.add(marker);
    markerDaosMap.put(marker, item);
    return marker;
  }

  /**
   * Stores the bounds and zoom that addMarker and drawBusMarker read, then refreshes every marker
   * at once.
   */
  public void updateCurrentScreen(LatLngBounds currentScreen, float zoomLevel) {
    mCurrentScreen = currentScreen;
    mZoomLevel = zoomLevel;
    updateMarkers();
  }

  /**
   * Zoom bands switch through icMarkers and icZoomMarkers. Example: going from zoom 12 to 14, the
   * first on-screen non-avatar marker finds icZoomMarkers non-empty and clears it. It then gets
   * the zoomed-in icon and its code enters icMarkers, so later passes skip it until the band
   * changes again.
   */
  private void updateMarkers() {
    if (mCurrentScreen != null) {
      for (Marker marker : mMarkers) {
        TransportationDao item = markerDaosMap.get(marker);
        if (item != null) {
          LatLng position = marker.getPosition();
          if (mCurrentScreen.contains(position)) {
              if (!visibleMarkers.containsKey(item.getBuscode())) {
                marker.setVisible(true);
                visibleMarkers.put(item.getBuscode(), marker);
              }

              if (item.getType() == TransportationDao.TYPE_MY_LOCATION_MALE || item.getType() == TransportationDao.TYPE_MY_LOCATION_FEMALE) {
                if (mAvatarMarkerIcon != null) {
                  try {
                    marker.setIcon(mAvatarMarkerIcon);
                  } catch (Exception ignored) {

                  }
                }
              } else if (mZoomLevel > 13) {
                if (!icZoomMarkers.isEmpty()) {
                  icZoomMarkers.clear();
                }

                if (!icMarkers.containsKey(item.getBuscode())) {
                  try {
                    marker.setIcon(mIconMap.get(item.getBuscode()));
                  } catch (Exception ignored) {
                  }
                  icMarkers.put(item.getBuscode(), marker);
                }
              } else {
                if (!icMarkers.isEmpty()) {
                  icMarkers.clear();
                }
                if (!icZoomMarkers.containsKey(item.getBuscode())) {
                  try {
                    marker.setIcon(mIconZoomMap.get(item.getBuscode()));
                  } catch (Exception ignored) {

                  }
                  icZoomMarkers.put(item.getBuscode(), marker);
                }
              }
          } else {
              // Off-screen markers are hidden, and their code is dropped from visibleMarkers so
              // they are shown again when they return to the screen.
              if (marker.isVisible()) {
                marker.setVisible(false);
                visibleMarkers.remove(item.getBuscode());
              }
          }
        }
      }
    }
  }
}
