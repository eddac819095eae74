/*
 * Shows details for one map marker, a TransportationDao passed in the arguments, in a full-width
 * dialog and offers directions to it. onCreateDialog inflates and binds the views.
 * onActivityCreated, which runs after it, reads the marker, builds the location manager and fills
 * the views according to the marker type. Between onStart and onStop the dialog listens for
 * location updates and keeps the latest one, which the directions button uses as a start point. A
 * marker address that is missing is looked up from its coordinates and cached back on the marker.
 */
package org.ixmerel.android.fragments.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.concurrent.TimeUnit;

import org.ixmerel.android.R;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.listener.EventCallback;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.model.transportation.TransportationDao;
import org.ixmerel.android.util.FontsFactory;
import org.ixmerel.android.util.LabelUtils;
import org.ixmerel.android.util.LocationUtils;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.location.GMSLocationHelper;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.ixmerel.android.util.maputils.MapUtils;
import org.ixmerel.android.views.RippleDrawable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TransportationDetailDialog extends BaseDialogFragment {

    @Bind(R.id.imgLabel) ImageView imgLabel;
    @Bind(R.id.txtNoKoridor) TextView txtNoKoridor;
    @Bind(R.id.lyImage) RelativeLayout lyImage;
    @Bind(R.id.txtBus) TextView txtBus;
    @Bind(R.id.txtAddress) TextView txtAddress;
    @Bind(R.id.btnDirection) ImageView btnDirection;
    @Bind(R.id.txtJurusan)
    TextView txtJurusan;
    @Bind(R.id.txtSpeed)
    TextView txtSpeed;
    /**
     * Read from the arguments in onActivityCreated; setupUi, setTxtAddress and getDirection read
     * it, and the address lookup writes the found name back into it.
     */
    private TransportationDao mSelectedMarkerDao;
    private GMSLocationManager mGmsLocationManager;
    /**
     * Latest throttled location, or null until the first one arrives; getDirection uses it as the
     * start point.
     */
    private Location mCurrentLocation;
    private Subscription mLocationChangeSubscription;

    public static TransportationDetailDialog newInstance(TransportationDao pickedMarker) {
        Bundle args = new Bundle();
        // Stored under the class's simple name, the same key onActivityCreated reads.
        args.putParcelable(TransportationDao.class.getSimpleName(), pickedMarker);
        TransportationDetailDialog fragment = new TransportationDetailDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(mContext, R.style.AppBaseTheme);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Full width, height wrapping the content, and a transparent window background so only the
        // layout's own background shows.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(getContentView());
        return dialog;
    }

    private View getContentView() {
        View view = mInflater.inflate(R.layout.dialog_transportation_detail, null);
        // Views are bound here, before onActivityCreated runs setupUi, which writes to them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSelectedMarkerDao = getArguments().getParcelable(TransportationDao.class.getSimpleName());
        // The manager is built here but started only in onStart, which the lifecycle calls after
        // this method.
        mGmsLocationManager = GMSLocationManager.get()
                .timeOut(1000)
                .withHelper(GMSLocationHelper.get(mContext));
        setupUi();
    }

    @Override public void onStart() {
        super.onStart();
        mGmsLocationManager.start(this);
        // throttleLast passes on only the newest location in each 10-second window, so fixes at 1,
        // 4 and 9 seconds yield just the 9-second one. observeOn delivers it on the main thread,
        // where getDirection reads the field.
        mLocationChangeSubscription = mGmsLocationManager.onLocationChanged
                .throttleLast(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> mCurrentLocation = location);
    }

    @Override public void onStop() {
        super.onStop();
        mGmsLocationManager.stop(this);
        // onStart subscribes anew each time, so without this, subscriptions would pile up over
        // repeated start and stop cycles.
        mLocationChangeSubscription.unsubscribe();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setupUi() {
        RippleDrawable.createRipple(btnDirection, ContextCompat.getColor(mContext, R.color.grey_eee));
        if (mSelectedMarkerDao != null) {
            // Buses show corridor, name, speed and route text, get a plain blue label background
            // with no image, and hide the directions button, so directions are offered only for
            // other marker types.
            if(mSelectedMarkerDao.getType() == TransportationDao.TYPE_BUS){
                btnDirection.setVisibility(View.GONE);
                txtNoKoridor.setVisibility(View.VISIBLE);
                txtBus.setVisibility(View.VISIBLE);
                txtSpeed.setVisibility(View.VISIBLE);
                txtJurusan.setVisibility(View.VISIBLE);

                // The unit follows the current language code: a speed of 40 reads "40 km/jam"
                // under "ind" and "40 km/hour" otherwise.
                if(Language.getCurrentLanguange(mContext).equals("ind")) {
                    txtSpeed.setText(mSelectedMarkerDao.getSpeed() + " km/jam");
                } else {
                    txtSpeed.setText(mSelectedMarkerDao.getSpeed() + " km/hour");
                }
                txtNoKoridor.setText(mSelectedMarkerDao.getKoridor());
                txtBus.setText(mSelectedMarkerDao.getText());
                txtBus.setTypeface(FontsFactory.robotoMedium(mContext));
                txtJurusan.setText(MapUtils.getJurusan(mSelectedMarkerDao.getKoridor()));
                setTxtAddress(mSelectedMarkerDao, txtAddress);
                imgLabel.setImageDrawable(null);
                imgLabel.setBackground(ContextCompat.getDrawable(mContext,
                        R.drawable.bg_iv_label_blue));
            } else {
                // Other markers clear the blue background, show the directions button, hide
                // corridor and speed, and pick the label image by type.
                imgLabel.setBackground(null);
                btnDirection.setVisibility(View.VISIBLE);
                txtNoKoridor.setVisibility(View.GONE);
                txtSpeed.setVisibility(View.GONE);
                txtBus.setVisibility(View.VISIBLE);
                txtBus.setText(mSelectedMarkerDao.getText());
                txtBus.setTypeface(FontsFactory.robotoMedium(mContext));

                if (mSelectedMarkerDao.getType() == TransportationDao.TYPE_TERMINAL) {
                    imgLabel.setImageResource(LabelUtils.getLabelResourcesPOITerminal(mSelectedMarkerDao.getSubType()));
                } else if (mSelectedMarkerDao.getType() == TransportationDao.TYPE_MY_LOCATION_MALE || mSelectedMarkerDao.getType() == TransportationDao.TYPE_MY_LOCATION_FEMALE) {
                    Profile profile = Preferences.getProfile(mContext);
                    assert profile != null;
                    // The profile avatar is fetched asynchronously as a 56 by 56 bitmap and set on
                    // the label when ready.
                    Glide.with(mContext).load(profile.getAvatar()).asBitmap().override(56, 56).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // After onDestroyView the bound views are null, so an avatar that
                            // arrives once the dialog is closed must not touch them.
                            if (imgLabel != null) imgLabel.setImageBitmap(resource);
                        }
                    });
                } else if (mSelectedMarkerDao.getType() == TransportationDao.TYPE_POI) {
                    imgLabel.setImageResource(LabelUtils.getLabelResourcesPOI(mContext, mSelectedMarkerDao.getBuscode()));
                } else if (mSelectedMarkerDao.getType() == TransportationDao.TYPE_WAZE) {
                    // Waze markers whose text is "JAM" pick the label by that text; other Waze
                    // markers pick it by their corridor field.
                    if(mSelectedMarkerDao.getText().equals("JAM")) {
                        imgLabel.setImageResource(LabelUtils.getLabelResourcesWaze(mSelectedMarkerDao.getText()));
                    } else {
                        imgLabel.setImageResource(LabelUtils.getLabelResourcesWaze(mSelectedMarkerDao.getKoridor()));
                    }
                } else {
                    // Any remaining type picks its label by the type number itself.
                    imgLabel.setImageResource(LabelUtils.getLabelResourcesPOI(mSelectedMarkerDao.getType()));
                }
                setTxtAddress(mSelectedMarkerDao, txtAddress);
            }
        }
    }

    @OnClick(R.id.btnDirection)
    public void onDirectionClick() {
        getDirection(mSelectedMarkerDao);
    }

    private void setTxtAddress(TransportationDao transportationDao, TextView textView) {
        // A stored location name is shown as is. An empty or null one starts a reverse lookup from
        // the coordinates, whose callback both shows the result and caches it on the marker, so
        // getDirection then navigates by that name.
        if (!TextUtils.isEmpty(transportationDao.getLOKASI())) {
            textView.setText(transportationDao.getLOKASI());
        } else {
            LocationUtils.getLocationName(mContext, transportationDao.getLAT(), transportationDao.getLNG(), new EventCallback<String>() {
                @Override public void onEvent(String address) {
                    transportationDao.setLOKASI(address);
                    textView.setText(address);
                }
            });
        }
    }

    private void getDirection(TransportationDao transportationDao) {
        String address = transportationDao.getLOKASI();
        // With no cached name, directions use coordinates: for a current location of 1.5,2.5 and a
        // marker at 3.0,4.0 the query becomes saddr=1.5,2.5&daddr=3.0,4.0.
        if(address == null) {
            // Without a known position, let the maps app pick the start point
            String source = mCurrentLocation == null ? "" : "saddr=" +
                    mCurrentLocation.getLatitude() + "," + mCurrentLocation.getLongitude() + "&";
            Intent direction = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" +
                    source + "daddr=" + transportationDao.getLAT() +
                    "," + transportationDao.getLNG()));
            startActivity(direction);
        } else {
            // With a name, Google Maps navigation starts with that name as the query if the app is
            // installed; otherwise its store page opens instead.
            Intent i = new Intent(Intent.ACTION_VIEW, MapUtils.isGoogleMapsInstalled(mContext) ?
                    Uri.parse("google.navigation:q=" + address) : Uri.parse("market://details?id=com.google.android.apps.maps"));
            startActivity(i);
        }
    }

    /**
     * Adds this instance under its class's simple name with commitAllowingStateLoss. Showing it
     * after the activity has saved state does not throw, but then the dialog is not restored from
     * that state.
     */
    public void show(FragmentManager fm) {
        fm.beginTransaction()
                .add(this, TransportationDetailDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }
}
