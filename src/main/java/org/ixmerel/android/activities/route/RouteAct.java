/*
 * Shows a step-by-step route to a chosen place as a vertical list of inflated rows: a start row,
 * one row per stop followed by a divider or move row, an optional final-leg row and a destination
 * summary. onCreate asks for the current location, and loadData then resolves the destination,
 * starts the route update service and requests the route; initContent rebuilds the list from the
 * result. While the screen is visible it receives EventUpdateRoute events, which rebuild the list
 * and mark the user's current stop. The lifecycle methods post stop-all, resume and pause statuses
 * on the event bus, and finish asks for confirmation before closing.
 */
package org.ixmerel.android.activities.route;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import java.text.NumberFormat;
import java.util.Locale;

import org.ixmerel.android.R;
import org.ixmerel.android.activities.BaseGMSActivity;
import org.ixmerel.android.activities.RouteMapsAct;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.event.EBus;
import org.ixmerel.android.event.EventReceiver;
import org.ixmerel.android.event.EventRouteUpdaterStatus;
import org.ixmerel.android.event.EventUpdateRoute;
import org.ixmerel.android.fragments.share.ShareConditionDialog;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.model.RouteHistory;
import org.ixmerel.android.model.halte.HalteResponse;
import org.ixmerel.android.model.places.Geometry;
import org.ixmerel.android.model.places.PlaceResult;
import org.ixmerel.android.model.places.route.DetailSum;
import org.ixmerel.android.model.places.route.Halte;
import org.ixmerel.android.model.places.route.RouteResult;
import org.ixmerel.android.model.places.route.Rute;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.routes.RouteUpdateService;
import org.ixmerel.android.rx.PlaceApiObservable;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.WeatherUtils;
import org.ixmerel.android.util.helper.Glides;
import org.ixmerel.android.util.maputils.MarkerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Display route in the text.
 */
public class RouteAct extends BaseGMSActivity {

    /**
     * Used by onMapClick to start RouteMapsAct.
     */
    private Context mContext = this;

    /* Container views */
    @Bind(R.id.lyContainer) LinearLayout mContainer;
    @Bind(R.id.txtTitle) TextView mTxtTitle;
    @Bind(R.id.pbLoad) ProgressBar mProgressBar;

    /* Data */
    private Profile mProfile;
    /**
     * German-locale formatter, so thousands are grouped with dots and decimals use a comma, e.g.
     * 3500 becomes "3.500"; every price on the screen goes through it.
     */
    private NumberFormat rupiahFormat;

    /**
     * Destination from the launching intent; its description titles the header and the last rows,
     * and an empty place id selects the route request without an address.
     */
    private PlaceResult mPlaceResult;
    /**
     * Latest route, from the first request or from an update event; the map button does nothing
     * while it is null.
     */
    private RouteResult mRouteResult;
    /**
     * Latest stop lookup from an update event; after the first load it stays null, so no stop row
     * is marked as current.
     */
    private HalteResponse mHalteResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_route);
        ButterKnife.bind(this);
        mProfile = Preferences.getProfile(this);

        // Posts a stop-all status before the location lookup below leads to a new update service
        // being started in loadData.
        EBus.post(EventRouteUpdaterStatus.stopAll());

        mGmsLocationManager.start(this);
        // loadData runs only once a current location arrives and receives that location; nothing
        // is requested before then.
        mGmsLocationManager.getCurrentLocation(this::loadData);

        /* Get Number format */
        rupiahFormat = NumberFormat.getInstance(Locale.GERMANY);
    }

    @Override public void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so route update events reach this screen only
        // while it is visible, and the updater paused by onStop runs again.
        EBus.register(this);
        EBus.post(new EventRouteUpdaterStatus(true));
    }

    @Override public void onStop() {
        super.onStop();
        EBus.unregister(this);
        EBus.post(new EventRouteUpdaterStatus(false));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Posts the same stop-all status that onCreate posts.
        EBus.post(EventRouteUpdaterStatus.stopAll());

    }

    /**
     * Every call to finish first shows a confirmation; the activity closes only through the
     * positive button, and Cancel leaves it open.
     */
    @Override public void finish() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("You are about to cancel navigation mode, are you sure?");
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Yes", (DialogInterface dialog, int which) -> {
            // Calls the superclass finish directly, since this class's own finish would only show
            // the dialog again.
            RouteAct.super.finish();
        });

        builder.show();

    }

    @OnClick(R.id.btnSubmit) public void onShareClick() {
        ShareConditionDialog.newInstance().show(getFragmentManager());
    }

    /**
     * Does nothing until a route has loaded.
     */
    @OnClick(R.id.btnDone) public void onMapClick() {
       if (mRouteResult != null) {
           RouteMapsAct.start(mContext, mRouteResult);
       }
    }

    /* Event */
    @EventReceiver public void onEventMainThread(EventUpdateRoute eventUpdateRoute) {
        // Both fields are overwritten even when one of them is null; the list is rebuilt only when
        // both are present, and then the matching stop row shows the avatar instead of the start
        // row.
        Logger.log(Log.INFO, "Update route:" + eventUpdateRoute);
        mRouteResult = eventUpdateRoute.getRouteResult();
        mHalteResponse = eventUpdateRoute.getHalteResponse();
        if (mRouteResult != null && mHalteResponse != null) {
            initContent(mRouteResult, mHalteResponse);
        }
    }

    /* Content */
    final void loadData(Location location) {
        /* Get extras */
        Bundle bundle = getIntent().getExtras();
        // The PlaceResult extra is required; both start methods put it.
        mPlaceResult = bundle.getParcelable(PlaceResult.class.getSimpleName());
        assert mPlaceResult != null;
        setTitle(mPlaceResult);

        /* Get route */
        QlueApiService apiService = getCompoenent().apiService();
        // Chain: destination geometry, then the route request, then delivery on the main thread;
        // the progress bar fades out after an error or after completion.
        getDestinationLocation(mPlaceResult) /* Get destination */
            .flatMap(geometry -> {
                String latFrom = String.valueOf(location.getLatitude());
                String lngFrom = String.valueOf(location.getLongitude());

                String latTo = String.valueOf(geometry.getLocation().getLat());
                String lngTo = String.valueOf(geometry.getLocation().getLng());

                // The update service is started with the destination coordinates each time a
                // destination is resolved.
                RouteUpdateService.start(this, new LatLng(geometry.getLocation().getLat(), geometry.getLocation().getLng()));

                String lang = Language.getCurrentLanguange(this);
                // TextUtils.isEmpty treats null and "" alike; a PlaceResult built by the
                // RouteHistory start method carries only a description, so that path requests the
                // route without an address.
                return TextUtils.isEmpty(mPlaceResult.getPlaceId())
                    ? apiService
                    .getRouteWithoutAddress(latFrom, lngFrom, latTo, lngTo, lang)
                    .compose(RxUtils.applySchedulers())
                    : apiService.getRoute(latFrom, lngFrom, latTo, lngTo, mPlaceResult.getDescription(), lang)
                    .compose(RxUtils.applySchedulers());
            })
            // A failed route request ends empty and is shown as no result; any other failure ends
            // the loading with the same message.
            .defaultIfEmpty(null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(routeResult -> {
                if (routeResult != null) {
                    initContent(routeResult);
                } else {
                    QUtils.toast(this, R.string.error_string);
                }
            }, throwable -> {
                Logger.log(throwable);
                QUtils.toast(this, R.string.error_string);
                // The error path hides the bar itself, because the completion callback is not
                // called after an error.
                ViewCompat.animate(mProgressBar).alpha(0.f).withEndAction(() -> {
                    mProgressBar.setVisibility(View.GONE);
                });
            }, () -> {
                ViewCompat.animate(mProgressBar).alpha(0.f).withEndAction(() -> {
                    mProgressBar.setVisibility(View.GONE);
                });
            });
    }

    /**
     * First load has no stop lookup, so the start row shows the avatar.
     */
    private void initContent(RouteResult routeResult) {
        initContent(routeResult, null);
    }

    /**
     * Clears and rebuilds the whole list on each call, so repeated updates never duplicate rows;
     * also stores the route for the map button.
     */
    private void initContent(RouteResult routeResult, HalteResponse halteResponse) {
        mRouteResult = routeResult;

        // A null name means no stop is current, which moves the avatar to the start row.
        String halteName = halteResponse == null ? null : halteResponse.getResponse().getHalteName();

        /* Clear container */
        mContainer.removeAllViews();

        /* Add first view */
        View start = getStartItem(routeResult, halteName == null);

        mContainer.addView(start);

        /* Add List halte */
        int buswayPrice = routeResult.getHalte().getDetailSum().getBuswayTarif();

        double lastEtt = 0;
        // Each stop adds two views, its row and then a move or divider row; the trailing one after
        // the last stop is removed below, and with no stops only the start row exists, so nothing
        // is removed.
        for (RouteResult.ListRouteHalte halte : routeResult.getListRouteHalte()) {
            // Case-insensitive name match; if several stops match, each shows the avatar and
            // lastEtt keeps the time of the last one.
            boolean isInHere = halteName != null && halteName.equalsIgnoreCase(halte.getHalteName());
            // usePrice is true only while the start row is the sole child, that is for the first
            // stop, so the busway fare appears once.
            View halteView = getHalteItem(halte, buswayPrice, mContainer.getChildCount() == 1, isInHere);

            mContainer.addView(halteView);

            /* Update last Ett */
            if (isInHere) lastEtt = halte.getEtt();

            if (halte.isMove()) { /* Add move view if current route move is true */
                mContainer.addView(getMoveItem());
            } else {
                mContainer.addView(getDividerItem(halte));
            }
        }

        /* Remove divider from last item */
        if (mContainer.getChildCount() > 1) mContainer.removeViewAt(mContainer.getChildCount() - 1);

        /* Add last port */
        View end = getEndItem(routeResult, mPlaceResult);
        // getEndItem returns null when the final distance truncates to 0 m, and then no end row is
        // added.
        if (end != null) {
            mContainer.addView(end);
        }

        // lastEtt is the matched stop's time in hours, or 0 if none matched; e.g. 0.25 becomes 15
        // minutes, and with a total of 0.75 hours the destination row shows 45 - 15 = 30 minutes.
        lastEtt = lastEtt * 60;  /* Convert hours to minutes */
        View destination = getDestinationItem(routeResult, mPlaceResult, (int) lastEtt);
        mContainer.addView(destination);
    }

    private View getMoveItem() {
        // Inflating with the container as parent but without attaching keeps the layout params
        // from the XML; addView in initContent does the attaching.
        return getLayoutInflater().inflate(R.layout.list_item_route_move, mContainer, false);
    }

    /**
     * Thin row tinted with the marker color of the stop before it.
     */
    private View getDividerItem(RouteResult.ListRouteHalte halte) {
        View view = getLayoutInflater().inflate(R.layout.list_item_route_divider, mContainer, false);

        /* Init component */
        View divider = view.findViewById(R.id.divider);

        /* Bind data */
        divider.setBackgroundColor(MarkerFactory.getMarkerColor(this, halte.getMarkerImage()));

        return view;
    }

    private View getHalteItem(RouteResult.ListRouteHalte halte, int price, boolean usePrice, boolean isInHere) {
        View view = getLayoutInflater().inflate(R.layout.list_item_route_halte, mContainer, false);

        /* Init view */
        ImageView imgContent = (ImageView) view.findViewById(R.id.imgContent);
        TextView txtTitle    = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtPrice    = (TextView) view.findViewById(R.id.txtCaption);

        if (isInHere) {
            ImageView imgAvatar  = (ImageView) view.findViewById(R.id.imgAvatar);
            Glides.noplcaceholder(this, mProfile.getAvatar())
                .into(imgAvatar);
        }

        /* Bind data */
        txtTitle.setText(halte.getHalteName());
        imgContent.setImageBitmap(MarkerFactory.getImageNoPadding(this, halte.getMarkerImage()));

        // The int price goes through its string form into a double for the formatter; e.g. 3500 is
        // shown as "Rp. 3.500", and only when usePrice is true.
        String rupiah = rupiahFormat.format(Double.parseDouble(String.valueOf(price)));
        if (usePrice) txtPrice.setText(String.format("Rp. %s", rupiah));

        return view;
    }

    /**
     * Builds the first row from the route's origin and its first leg, index 0 of getRute; isInHere
     * puts the user's avatar here.
     */
    private View getStartItem(RouteResult routeResult, boolean isInHere) {
        View view = getLayoutInflater().inflate(R.layout.list_item_route_start, mContainer, false);

        /* Init view */
        ImageView imgContent = (ImageView) view.findViewById(R.id.imgContent);
        ImageView imgWeather = (ImageView) view.findViewById(R.id.imgWeather);

        TextView txtDistance = (TextView) view.findViewById(R.id.txtDistance);
        TextView txtPrice    = (TextView) view.findViewById(R.id.txtCaption);
        TextView txtLabel    = (TextView) view.findViewById(R.id.txtLabel);
        TextView txtCalories = (TextView) view.findViewById(R.id.txtCalories);
        TextView txtWeather  = (TextView) view.findViewById(R.id.txtWeather);
        View weatherContainer = view.findViewById(R.id.lyWeather);

        if (isInHere) {
            ImageView imgAvatar  = (ImageView) view.findViewById(R.id.imgAvatar);
            Glides.noplcaceholder(this, mProfile.getAvatar())
                .into(imgAvatar);
        }

        /* Bind data */
        Halte.From currentLocation   = routeResult.getHalte().getFrom();

        /* distance from user to current halte */
        int dis            = (int) (currentLocation.getMylocationDistance() * 1000);
        // The distance is scaled by 1000 and truncated to whole metres, e.g. 0.3456 gives "345 m".
        String distance    = String.format("%d m", dis);

        /* Weather from current halte */
        Rute.Weather weather = currentLocation.getRute().get(0).getWeather();
        // The weather box is hidden when the first leg has no weather or when WeatherUtils hides
        // its type.
        if (weather != null && !WeatherUtils.shouldHideWeather(weather.getType())) {
            txtWeather.setText(weather.getMessage());
            imgWeather.setImageResource(WeatherUtils.getWeatherIconResId(weather.getType()));
        } else {
            weatherContainer.setVisibility(View.GONE);
        }

        txtDistance.setText(distance);

        /* Calorie burn */
        int cal = currentLocation.getRute().get(0).getCalorie();

        // INVISIBLE rather than GONE, so the row keeps its layout space when there is no calorie
        // count.
        if (cal > 0) {
            txtCalories.setText(getString(R.string._cal, cal));
        } else {
            txtCalories.setVisibility(View.INVISIBLE);
        }

        /* Price */
        String tarif       = currentLocation.getRute().get(0).getTarif();
        // formatPrice also accepts a hyphenated range.
        String rupiah      = formatPrice(tarif);

        String alternate = currentLocation.getRute().get(0).getAlternate();
        txtPrice.setText(String.format("Est. Rp. %s", rupiah));
        imgContent.setImageResource(getAlternativeIcon(alternate));

        // Only this alternate value gets a click handler, which opens openUber.
        if (alternate.equalsIgnoreCase("uber")) {
            imgContent.setOnClickListener(view1 -> openUber());
        }

        /* Set label */
        if (!alternate.equalsIgnoreCase("walk")) txtLabel.setText(getString(R.string._go_with, alternate));

        // The icon stays only for walk and for the value handled above; other modes show just the
        // label, and walk gets no label.
        if (!(alternate.equalsIgnoreCase("walk") || alternate.equalsIgnoreCase("uber"))) {
            imgContent.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Builds the last-leg row from the final stop to the place, or returns null when its distance
     * truncates to 0 m, e.g. 0.0009 gives 0.
     */
    private View getEndItem(RouteResult routeResult, PlaceResult placeResult) {
        Halte.To destination = routeResult.getHalte().getTo();
        View view;

        int dis = (int) (destination.getMyDestinationDistance() * 1000);

        if (dis == 0) return null;

        /* Init container */
        view = getLayoutInflater().inflate(R.layout.list_item_route_end, mContainer, false);

        /* Init view */
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtDistance  = (TextView) view.findViewById(R.id.txtDistance);
        TextView txtPrice  = (TextView) view.findViewById(R.id.txtCaption);
        ImageView imgContent = (ImageView) view.findViewById(R.id.imgContent);
        TextView txtLabel = (TextView) view.findViewById(R.id.txtLabel);
        TextView txtCalorie = (TextView) view.findViewById(R.id.txtCalories);

        /* Bind data */
        String distance = String.format("%d m", dis);
        txtDistance.setText(distance);

        /* Calorie burn */
        int cal = destination.getRute().get(0).getCalorie();

        if (cal > 0) {
            txtCalorie.setText(getString(R.string._cal, cal));
        } else {
            txtCalorie.setVisibility(View.INVISIBLE);
        }

        txtTitle.setText(getString(R.string._destination_to, placeResult.getDescription()));

        String tarif = destination.getRute().get(0).getTarif();
        String rupiah = formatPrice(tarif);
        // Unlike the start row, the estimate is split over two lines.
        txtPrice.setText(String.format("Est.\nRp. %s", rupiah));

        String alternate = destination.getRute().get(0).getAlternate();
        imgContent.setImageResource(getAlternativeIcon(alternate));

        if (alternate.equalsIgnoreCase("uber")) {
            imgContent.setOnClickListener(view1 -> openUber());
        }

         /* Set label */
        if (!alternate.equalsIgnoreCase("walk")) txtLabel.setText(getString(R.string._go_with, alternate));

        if (!(alternate.equalsIgnoreCase("walk") || alternate.equalsIgnoreCase("uber"))) {
            imgContent.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Summary row with the route's fare, calorie and time totals and the weather of the final leg.
     */
    private View getDestinationItem(RouteResult routeResult, PlaceResult placeResult, int lastEtt) {
        View view = getLayoutInflater().inflate(R.layout.list_item_route_destination, mContainer, false);

         /* Init data */
        DetailSum detailSum = routeResult.getHalte().getDetailSum();

        /* Init view */
        ImageView imgWeather   = (ImageView) view.findViewById(R.id.imgWeather);
        TextView txtTitle     = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtPrice     = (TextView) view.findViewById(R.id.txtCaption);
        TextView txtEtt       = (TextView) view.findViewById(R.id.txtEtt);
        TextView txtCalorie   = (TextView) view.findViewById(R.id.txtCalories);
        TextView txtWeather   = (TextView) view.findViewById(R.id.txtWeather);
        View weatherContainer = view.findViewById(R.id.lyWeather);

        /* Bind data */
        // weather from halte to rute.
        Rute.Weather weather = routeResult.getHalte().getTo().getRute().get(0).getWeather();
        if (weather != null && !WeatherUtils.shouldHideWeather(weather.getType())) {
            txtWeather.setText(weather.getMessage());
            imgWeather.setImageResource(WeatherUtils.getWeatherIconResId(weather.getType()));
        } else {
            weatherContainer.setVisibility(View.GONE);
        }

        // Total fare, e.g. 12000 shown as "Total : Est. Rp. 12.000".
        String rupiah = rupiahFormat.format(Double.parseDouble(String.valueOf(detailSum.getTarifSum())));
        int ett = (int) (detailSum.getEttSum() * 60); // Convert hours into minutes
        // Subtracts the minutes already covered up to the matched stop; on first load lastEtt is
        // 0, so the full total is shown.
        ett = ett - lastEtt;

        txtTitle.setText(placeResult.getDescription());
        txtPrice.setText(String.format("Total : Est. Rp. %s", rupiah));
        txtCalorie.setText(getString(R.string._calories_cal, detailSum.getCalorieSum()));
        txtEtt.setText(getString(R.string._eta_minutes, ett));

        return view;
    }

    /* Helper */
    private int getAlternativeIcon(String data){
        // Case-insensitive; any value that matches none of the three literals gets the last icon.
        return data.equalsIgnoreCase("gojek") ? R.drawable.ic_btn_gojek :
            data.equalsIgnoreCase("walk")  ? R.drawable.ic_walk :
                data.equalsIgnoreCase("uber") ? R.drawable.ic_btn_ubber : R.drawable.ic_btn_bluebird;
    }

    private void setTitle(PlaceResult placeResult) {
        // Only "To" receives the font and color spans; spans marked SPAN_EXCLUSIVE_EXCLUSIVE do
        // not grow over text appended at their end, so the description keeps the default style.
        SpannableStringBuilder sBuilder = new SpannableStringBuilder("To");

        /* Set custom fonts */
        Typeface regular = TypefaceUtils.load(getAssets(), "fonts/regular.ttf");
        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(regular);
        sBuilder.setSpan(typefaceSpan, 0, sBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /* Set custom color */
        sBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#AAFFFFFF")), 0, sBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sBuilder.append(" ").append(placeResult.getDescription());

        mTxtTitle.setText(sBuilder);
    }

    /**
     * A RouteHistory extra takes precedence and yields its stored coordinates without a lookup;
     * otherwise the place id is resolved through PlaceApiObservable. Both sources subscribe on the
     * computation scheduler.
     */
    private Observable<Geometry> getDestinationLocation(PlaceResult placeResult) {
        /* Get extras */
        Bundle bundle = getIntent().getExtras();
        Observable<Geometry> locationObservable;

        if (bundle.containsKey(RouteHistory.class.getSimpleName())) { // From route history object
            RouteHistory routeHistory = bundle.getParcelable(RouteHistory.class.getSimpleName());
            assert routeHistory != null;
            Geometry.Location location = new Geometry.Location();
            // The coordinates are stored as strings; Double.valueOf throws NumberFormatException
            // if one is not numeric.
            location.setLat(Double.valueOf(routeHistory.getLatTo()));
            location.setLng(Double.valueOf(routeHistory.getLngTo()));

            Geometry geometry = new Geometry();
            geometry.setLocation(location);

            locationObservable = Observable.just(geometry).subscribeOn(Schedulers.computation());


        } else { // From Place Result
            locationObservable = PlaceApiObservable
                .getPlaceDetail(placeResult.getPlaceId())
                .subscribeOn(Schedulers.computation());
        }

        return locationObservable;
    }

    /**
     * A price containing a hyphen is treated as a range, e.g. "3000-5000" becomes "3.000-5.000";
     * otherwise the single value is formatted, e.g. "12000" becomes "12.000". Each part must parse
     * as a double.
     */
    private String formatPrice(String price) {
        StringBuilder finalPrice = new StringBuilder();
        if (price.contains("-")) {
           String[] prices = price.split("-");
           for (int i = 0; i < prices.length; i++) {
               finalPrice.append(rupiahFormat.format(Double.parseDouble(prices[i])));
               if (i == 0) finalPrice.append("-");
           }
        } else {
            finalPrice.append(rupiahFormat.format(Double.parseDouble(price)));
        }

        return finalPrice.toString();
    }

    /**
     * getPackageInfo throws when the package is not installed, and any exception here leads to its
     * store page through the market scheme, falling back to the web listing when no app handles
     * that scheme.
     */
    public void openUber() {
        String packageN = "com.ubercab";
        try {
            getPackageManager().getPackageInfo(packageN, PackageManager.GET_ACTIVITIES);
            String uri = "uber://?action=setPickup&pickup=my_location&client_id=YOUR_CLIENT_ID";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageN)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageN)));
            }
        }
    }

    /* Starter */
    public static void start(Context context, RouteHistory routeHistory) {
        // This PlaceResult carries only the address as description and no place id, so loadData
        // takes the request without an address and getDestinationLocation uses the stored
        // coordinates.
        PlaceResult placeResult = new PlaceResult();
        placeResult.setDescription(routeHistory.getAddress());

        context.startActivity(new Intent(context, RouteAct.class)
                              .putExtra(PlaceResult.class.getSimpleName(), placeResult)
                              .putExtra(RouteHistory.class.getSimpleName(), routeHistory));
    }

    /**
     * Without a RouteHistory extra, the destination comes from the place id lookup.
     */
    public static void start(Context context, PlaceResult placeResult) {
        context.startActivity(new Intent(context, RouteAct.class)
                              .putExtra(PlaceResult.class.getSimpleName(), placeResult));
    }

}
