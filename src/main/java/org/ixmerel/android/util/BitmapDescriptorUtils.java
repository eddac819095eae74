/*
 * Builds Google Maps BitmapDescriptors for map markers from drawable ids. The getIcon methods
 * reuse the label lookups in LabelUtils, while getIconZoom picks its own small dot drawable by
 * type.
 */
package org.ixmerel.android.util;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.ixmerel.android.R;
import org.ixmerel.android.model.transportation.TransportationDao;

/**
 * Map marker icons by type. Up close a marker shows the item's label picture (LabelUtils);
 * zoomed out it shows the small ic_zoom_* dot of its type.
 */
public class BitmapDescriptorUtils {

    public static BitmapDescriptor getIconTerminal(int subType) {
        return BitmapDescriptorFactory.fromResource(LabelUtils.getLabelResourcesPOITerminal(subType));
    }

    /**
     * A busCode that matches no drawable name falls back to the plain POI label, so the id passed
     * to fromResource is never 0.
     */
    public static BitmapDescriptor getIcon(Context context, String busCode) {
        return BitmapDescriptorFactory.fromResource(LabelUtils.getLabelResourcesPOI(context, busCode));
    }

    public static BitmapDescriptor getIconWaze(String wazeType) {
        return BitmapDescriptorFactory.fromResource(LabelUtils.getLabelResourcesWaze(wazeType));
    }

    public static BitmapDescriptor getIcon(int type) {
        return BitmapDescriptorFactory.fromResource(LabelUtils.getLabelResourcesPOI(type));
    }

    /**
     * Switches on the same TransportationDao types as LabelUtils.getLabelResourcesPOI(int). For
     * example, TYPE_PELABUHAN gives ic_zoom_pelabuhan where the close-up label is
     * ic_label_pelabuhan.
     */
    public static BitmapDescriptor getIconZoom(int type) {
        int id;
        switch (type) {
            case TransportationDao.TYPE_POM:
                id = R.drawable.ic_zoom_pom;
                break;
            case TransportationDao.TYPE_STASIUN:
                id = R.drawable.ic_zoom_stasiun;
                break;
            case TransportationDao.TYPE_MUDIK_BARENG:
                id = R.drawable.ic_zoom_mudik;
                break;
            case TransportationDao.TYPE_PELABUHAN:
                id = R.drawable.ic_zoom_pelabuhan;
                break;
            // Any other type value, unknown ones included, gets the generic POI dot.
            default:
                id = R.drawable.ic_zoom_poi;
                break;
        }
        return BitmapDescriptorFactory.fromResource(id);
    }
}
