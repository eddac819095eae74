/*
 * Builds the map marker images for transportation items. getIcon picks a descriptor from the
 * item's type and the camera zoom, either loading packaged drawables, delegating to
 * BitmapDescriptorUtils, or composing bitmaps through makeMarker and makeMarkerBus, which load
 * drawables by name through getImage. The two colour helpers map condition words and marker names
 * onto three indicator colours, and getIcon compares the result of getMarkerColor with those
 * colours to choose a zoomed-out stop icon. All methods are static and keep no state.
 */
package org.ixmerel.android.util.maputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.List;

import org.ixmerel.android.R;
import org.ixmerel.android.model.transportation.TransportationDao;
import org.ixmerel.android.util.BitmapDescriptorUtils;
import org.ixmerel.android.util.LabelUtils;

public class MarkerFactory {

    /**
     * Returns one descriptor per item. A zoom above 13 gives the detailed icons, while 13 or less
     * gives the compact zoomed-out set, so zoom 13.0 takes the second branch. Male and female
     * own-location types share one avatar at every zoom.
     */
    public static BitmapDescriptor getIcon(Context mContext, TransportationDao data, float zoom) {

        BitmapDescriptor descriptor;
        if (zoom > 13.0F) {
            if (data.getType() == TransportationDao.TYPE_MY_LOCATION_MALE || data.getType() == TransportationDao.TYPE_MY_LOCATION_FEMALE) {
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ava_newbie);
            } else if (data.getType() == TransportationDao.TYPE_TERMINAL) {
                descriptor = BitmapDescriptorUtils.getIconTerminal(data.getSubType());
            } else if (data.getType() == TransportationDao.TYPE_POI) {
                descriptor = BitmapDescriptorUtils.getIcon(mContext, data.getBuscode());
            } else if (data.getType() == TransportationDao.TYPE_BUS) {
                descriptor = BitmapDescriptorFactory.fromBitmap(makeMarkerBus(mContext, data));
            } else if (data.getType() == TransportationDao.TYPE_WAZE) {
                descriptor = BitmapDescriptorUtils.getIconWaze(data.getText());
            } else if (data.getType() == TransportationDao.TYPE_HALTE_REPORT) {
                descriptor = BitmapDescriptorFactory.fromBitmap(makeMarker(mContext, data.getMARKERS()));
            } else {
                descriptor = BitmapDescriptorUtils.getIcon(data.getType());
            }

        } else {
            if (data.getType() == TransportationDao.TYPE_BUS) {
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_zoom_tj);
            } else {
                if (data.getType() == TransportationDao.TYPE_HALTE_REPORT) {
                    // Only the first marker name decides the compact icon, so the list must hold
                    // at least one entry. A name containing green gives the green icon, one
                    // containing yellow gives the yellow icon, and any other name maps to red.
                    if (getMarkerColor(mContext, data.getMARKERS().get(0)) == ContextCompat.getColor(mContext, R.color.indicator_red)) {
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_zoom_halte_r);
                    } else if (getMarkerColor(mContext, data.getMARKERS().get(0)) == ContextCompat.getColor(mContext, R.color.indicator_yellow)) {
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_zoom_halte_y);
                    } else {
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_zoom_halte_g);
                    }
                } else if (data.getType() == TransportationDao.TYPE_WAZE) {
                    descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_zoom_waze);
                } else if (data.getType() == TransportationDao.TYPE_TERMINAL) {
                    descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_zoom_terminal);
                } else if (data.getType() == TransportationDao.TYPE_MY_LOCATION_MALE || data.getType() == TransportationDao.TYPE_MY_LOCATION_FEMALE) {
                    descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ava_newbie);
                } else {
                    descriptor = BitmapDescriptorUtils.getIconZoom(data.getType());
                }
            }
        }

        return descriptor;
    }

    /**
     * Stacks the image for each name in list order at the top-left corner, with later images drawn
     * over earlier ones. The output takes the first image's width, height and config, so larger
     * later images are clipped, and the list needs at least one name.
     */
    public static Bitmap makeMarker(Context context, List<String> badgeText) {
        final List<Bitmap> bitmaps = new ArrayList<>(badgeText.size());
        for (String badge : badgeText) {
            bitmaps.add(getImage(context, badge));
        }

        final Bitmap result = Bitmap.createBitmap(bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), bitmaps.get(0).getConfig());
        final Canvas canvas = new Canvas(result);

        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        return result;
    }

    public static Bitmap makeMarkerBus(Context context, TransportationDao data) {
        final List<Bitmap> bitmaps = new ArrayList<>();

        Bitmap bitmap;

        // Removes every capital A and B so lettered corridor variants share one label; for
        // example, 9B becomes 9.
        String buscode = data.getKoridor().replace("A", "").replace("B", "");
        int id = LabelUtils.getLabelResourcesBus(context, buscode);
        // A resource id of 0 means no label exists for the code, so the generic bus image is used
        // instead.
        if (id != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_bus_1);
        }

        Bitmap bitmapArrow = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrowbus);

        bitmaps.add(bitmapArrow);
        bitmaps.add(bitmap);

        // The canvas takes the arrow's size, so the label is clipped to the arrow's area.
        final Bitmap result = Bitmap.createBitmap(bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), bitmaps.get(0).getConfig());
        final Canvas canvas = new Canvas(result);

        float newRot = data.getCourse();
        Matrix matrix = new Matrix();

        // Rotates by the course in degrees about the arrow's centre. The integer division rounds
        // odd sizes down, so a width of 61 gives a pivot x of 30.
        matrix.postRotate(newRot, bitmaps.get(0).getWidth() / 2, bitmaps.get(0).getHeight() / 2);

        // only the arrow (first bitmap) is rotated to the bus course
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                canvas.drawBitmap(bitmaps.get(i), matrix, null);
            } else {
                canvas.drawBitmap(bitmaps.get(i), 0, 0, null);
            }
        }

        return result;
    }

    /**
     * Drops a .png suffix, so foo.png and foo both resolve to drawable/foo. getIdentifier returns
     * 0 for an unknown name, and then n_green is used.
     */
    public static Bitmap getImage(Context context, String img) {
        Bitmap image;
        int imageResource;
        String names = "drawable/" + img.replace(".png", "");
        imageResource = context.getResources().getIdentifier(names, null, context.getPackageName());
        if (imageResource != 0) {
            image = BitmapFactory.decodeResource(context.getResources(), imageResource);
        } else {
            image = BitmapFactory.decodeResource(context.getResources(), R.drawable.n_green);
        }
        return image;
    }

    public static Bitmap getImageNoPadding(Context context, String img) {
        Bitmap image;
        int imageResource;
        // Looks up the _np variant, so foo.png resolves to drawable/foo_np.
        String names = "drawable/" + img.replace(".png", "") + "_np";
        imageResource = context.getResources().getIdentifier(names, null, context.getPackageName());
        image = BitmapFactory.decodeResource(context.getResources(), imageResource);

        return image;
    }

    /**
     * Matching ignores case. Either word of the first pair gives green, either word of the second
     * gives yellow, and any other text gives red.
     */
    public static int getColorForCondition(Context mContext, String result) {
        if (result.equalsIgnoreCase("empty") || result.equalsIgnoreCase("kosong")) {
            return ContextCompat.getColor(mContext, R.color.indicator_green);
        }

        if (result.equalsIgnoreCase("moderate") || result.equalsIgnoreCase("sedang")) {
            return ContextCompat.getColor(mContext, R.color.indicator_yellow);
        }

        return ContextCompat.getColor(mContext, R.color.indicator_red);
    }

    /**
     * Tests lowercase substrings in order, so a name holding both green and yellow yields green,
     * and a name holding neither yields red.
     */
    public static int getMarkerColor(Context mContext, String name) {

        if (name.toLowerCase().contains("green")) {
            return ContextCompat.getColor(mContext, R.color.indicator_green);
        }

        if (name.toLowerCase().contains("yellow")) {
            return ContextCompat.getColor(mContext, R.color.indicator_yellow);
        }

        return ContextCompat.getColor(mContext, R.color.indicator_red);
    }

}
