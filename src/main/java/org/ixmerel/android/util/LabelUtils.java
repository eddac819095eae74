package org.ixmerel.android.util;

import android.content.Context;

import org.ixmerel.android.R;
import org.ixmerel.android.model.transportation.TransportationDao;
import org.ixmerel.android.network.apiservice.WazeApiServices;

/**
 * Drawable ids of the label icons shown for each kind of map item. The same pictures serve as
 * their map markers (see BitmapDescriptorUtils), so they are raster files.
 */
public class LabelUtils {

    /**
     * The corridor label "ic_bus_<corridor>", e.g. "9" gives ic_bus_9. 0 when there is none.
     */
    public static int getLabelResourcesBus(Context context, String corridor) {
        return context.getResources().getIdentifier("ic_bus_" + corridor.toLowerCase(), "drawable",
                context.getPackageName());
    }

    /**
     * Terminal kind by its JENIS text, with the same matching as MapUtils.convertDataTransport.
     */
    public static int getLabelResourcesPOITerminal(String jenis) {
        switch (jenis) {
            case "TERMINAL BANTUAN":
                return getLabelResourcesPOITerminal(TransportationDao.TYPE_T_BANTUAN);
            case "TERMINAL BAYANGAN":
                return getLabelResourcesPOITerminal(TransportationDao.TYPE_T_BAYANGAN);
            case "TERMINAL BUS UTAMA DAN LAINNYA":
                return getLabelResourcesPOITerminal(TransportationDao.TYPE_T_BUS_UTAMA);
            default:
                return getLabelResourcesPOITerminal(TransportationDao.TYPE_T_SBP);
        }
    }

    /**
     * Terminal kind by subtype (TransportationDao.TYPE_T_*).
     */
    public static int getLabelResourcesPOITerminal(int subType) {
        switch (subType) {
            case TransportationDao.TYPE_T_BANTUAN:
                return R.drawable.ic_label_terminal_bantuan;
            case TransportationDao.TYPE_T_BAYANGAN:
                return R.drawable.ic_label_terminal_bayangan;
            case TransportationDao.TYPE_T_BUS_UTAMA:
                return R.drawable.ic_label_terminal_utama;
            default:
                return R.drawable.ic_label_terminal;
        }
    }

    /**
     * A POI whose code names a bundled drawable shows that drawable; any other shows the plain
     * POI label.
     */
    public static int getLabelResourcesPOI(Context context, String code) {
        int id = context.getResources().getIdentifier(code.toLowerCase(), "drawable", context.getPackageName());
        return id != 0 ? id : getLabelResourcesPOI(TransportationDao.TYPE_POI);
    }

    /**
     * Label by map item type (TransportationDao.TYPE_*).
     */
    public static int getLabelResourcesPOI(int type) {
        switch (type) {
            case TransportationDao.TYPE_POM:
                return R.drawable.ic_label_pom;
            case TransportationDao.TYPE_STASIUN:
                return R.drawable.ic_label_stasiun;
            case TransportationDao.TYPE_MUDIK_BARENG:
                return R.drawable.ic_label_mudik;
            case TransportationDao.TYPE_PELABUHAN:
                return R.drawable.ic_label_pelabuhan;
            default:
                return R.drawable.ic_label_poi;
        }
    }

    /**
     * Traffic alert label. Takes an alert type ("JAM", "ACCIDENT", ...) or a subtype that starts
     * with it ("JAM_HEAVY_TRAFFIC", "ACCIDENT_MAJOR", ...); both hazard families ("WEATHERHAZARD",
     * "HAZARD_ON_ROAD_...") share one label. Anything else (police, chit-chat) gets the plain one.
     */
    public static int getLabelResourcesWaze(String type) {
        if (type.startsWith(WazeApiServices.JAM)) {
            return R.drawable.ic_label_waze_jam;
        } else if (type.startsWith(WazeApiServices.ACCIDENT)) {
            return R.drawable.ic_label_waze_accident;
        } else if (type.startsWith(WazeApiServices.ROAD_CLOSED)) {
            return R.drawable.ic_label_waze_closed;
        } else if (type.contains("HAZARD")) {
            return R.drawable.ic_label_waze_hazard;
        }
        return R.drawable.ic_label_waze;
    }
}
