/*
 * Robolectric tests of MainAct's map screen against a local server from Host.serve, covering
 * markers, zoom, the category filter, marker taps, the menu, the announcement, sharing and an
 * expired session. setUp signs in and reopens ButterKnife's tap guard. open() starts MainAct,
 * feeds a location fix at MONAS and waits until the halte markers stop changing. Markers are
 * grouped by the type of the TransportationDao that the presenter's markerDaosMap holds for each
 * one, and reflection reaches the fragment's presenter and a marker's icon. click() idles the main
 * looper after each tap so that the next tap is not dropped.
 */
package org.ixmerel.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.LoginAct;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.activities.NotificationAct;
import org.ixmerel.android.activities.ReportListAct;
import org.ixmerel.android.activities.SearchAct;
import org.ixmerel.android.activities.SettingAct;
import org.ixmerel.android.activities.UserProfileAct;
import org.ixmerel.android.activities.route.GotoAct;
import org.ixmerel.android.fragments.dialog.TransportationDetailDialog;
import org.ixmerel.android.model.transportation.TransportationDao;
import org.ixmerel.android.util.Preferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMapTest {
    /**
     * Fed as the user's fix in open(); the camera and the marker labelled "Your location" are
     * expected at this point.
     */
    private static final LatLng MONAS = new LatLng(-6.1760, 106.8229);
    /**
     * Position of a second halte, used to test the visible box and camera moves.
     */
    private static final LatLng HARMONI = new LatLng(-6.1656, 106.8206);

    private LocalServer mServer;
    private MainAct mActivity;
    /**
     * Set only by open(); tests that start MainAct without open() leave this field, mMap and the
     * rest of the map state unset.
     */
    private MapsTransportationFragment mFragment;
    private GoogleMap mMap;

    @Before
    public void setUp() throws Exception {
        mServer = Host.serve();
        Host.signIn();
        // A test that ended right after a tap leaves ButterKnife's static tap guard shut.
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        // A null target works because the guard field is static.
        guard.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so each test begins with a fresh one.
        mServer.stop();
    }

    @Test
    public void liveMapShowsMeStopsAndBusesThatMove() throws Exception {
        open();
        assertEquals(MONAS, mMap.getCameraPosition().target);
        // After open(), the camera sits on the fix at zoom level 18.
        assertEquals(18f, mMap.getCameraPosition().zoom, 0f);
        assertEquals(MONAS, marker(0, "Your location").getPosition());
        assertEquals(HARMONI, marker(10, "Harmoni").getPosition());
        Host.await(() -> !markers(2).isEmpty());
        // A halte reload (as the 36-second refresh does) wipes the map; the buses return at the next poll.
        Marker monas = marker(10, "Monas");
        // Calling the presenter directly triggers a reload without waiting for the timer.
        presenter().getHalteReportData(mFragment.mCurrentLocation);
        // The old marker object leaving the map shows the map was cleared, not merely updated.
        Host.await(() -> !mMap.getMarkers().contains(monas));
        Host.await(() -> !markers(2).isEmpty());
        Map<Marker, LatLng> before = new HashMap<>();
        // Records each type-2 marker's position, keyed by the marker object itself.
        for (Marker bus : markers(2)) before.put(bus, bus.getPosition());
        Host.await(() -> {
            for (Marker bus : before.keySet()) if (!bus.getPosition().equals(before.get(bus))) return true;
            return false;
        });
        // The same marker objects are still on the map, so the moves updated existing markers
        // instead of replacing them.
        assertEquals(before.keySet(), new HashSet<>(markers(2)));
    }

    @Test
    public void aHalteReloadKeepsTheCheckedPlaces() throws Exception {
        open();
        // Passes category keys directly, as the filter dialog's Done would.
        mFragment.onYesClick(Arrays.asList("busway", "pom bensin"));
        Host.await(() -> markers(3).size() == 5);
        Marker monas = marker(10, "Monas");
        presenter().getHalteReportData(mFragment.mCurrentLocation);
        Host.await(() -> !mMap.getMarkers().contains(monas));
        // Both the five type-3 markers and the halte markers come back after the wipe, so the
        // filter choice outlives the reload.
        Host.await(() -> markers(3).size() == 5 && !markers(10).isEmpty());
    }

    @Test
    public void aBusNewToTheTrackingGetsAMarker() throws Exception {
        open();
        Host.await(() -> !markers(2).isEmpty());
        // A bus the first drawn set lacked: neither on the map nor among the tracked ones.
        MapTransportationPresenter presenter = presenter();
        Marker bus = marker(2, "TJ-0101");
        Field tracked = MapTransportationPresenter.class.getDeclaredField("buswayItems");
        tracked.setAccessible(true);
        ((Map<?, ?>) tracked.get(presenter)).remove(presenter.markerDaosMap.get(bus).getBuscode());
        bus.remove();
        presenter.initDataBuswayTracking();
        Host.await(() -> {
            // The new marker is matched by its item's text, because the old marker object has been
            // removed.
            for (Marker m : markers(2)) if ("TJ-0101".equals(presenter.markerDaosMap.get(m).getText())) return true;
            return false;
        });
    }

    @Test
    public void markersOutsideTheBoxHideAndIconsFollowTheZoom() throws Exception {
        open();
        Marker monas = marker(10, "Monas");
        Marker harmoni = marker(10, "Harmoni");
        // At zoom 18 the halte icon is a bitmap, not a drawable resource.
        assertTrue(icon(monas).getBitmap() != null);

        click(R.id.btnZoomOut);
        assertEquals(17f, mMap.getCameraPosition().zoom, 0f);
        assertTrue(monas.isVisible());
        // One step out goes from 18 to 17; MONAS stays inside the visible box, while HARMONI,
        // 0.0104 degrees further north, falls outside.
        assertFalse(harmoni.isVisible());

        // Four more steps take the zoom from 17 to 13.
        for (int i = 0; i < 4; i++) click(R.id.btnZoomOut);
        assertEquals(13f, mMap.getCameraPosition().zoom, 0f);
        assertTrue(harmoni.isVisible());
        // At 13 the box takes in HARMONI, and the halte icon becomes one of the three zoom
        // drawables.
        assertTrue(Arrays.asList(R.drawable.ic_zoom_halte_g, R.drawable.ic_zoom_halte_y, R.drawable.ic_zoom_halte_r)
                .contains(icon(monas).getResourceId()));

        click(R.id.btnZoomIn);
        assertEquals(14f, mMap.getCameraPosition().zoom, 0f);
        // At 14 the bitmap icon returns, so the icon switch lies between 13 and 14.
        assertNotNull(icon(monas).getBitmap());
    }

    @Test
    public void filterAddsCategoriesAtMostThreeAndClearingRemovesThem() throws Exception {
        open();
        DialogFragment dialog = openFilter();
        // lyBottom holds one row per category, in the order checked at the next assertion.
        ViewGroup rows = (ViewGroup) dialog.getDialog().findViewById(R.id.lyBottom);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.txtLabel)).getText().toString());
        }
        assertEquals(Arrays.asList("Bus", "Gas station", "Train station", "Waze", "Terminal", "Mudik Bareng",
                "Pelabuhan"), names);
        // The first row starts out checked.
        assertTrue(row(rows, 0).isChecked());

        tap(rows, 1);
        tap(rows, 3);
        tap(rows, 4);
        assertFalse(row(rows, 4).isChecked());
        // Rows 1 and 3 join the checked first row, which makes three; row 4 is refused with a
        // toast and stays unchecked.
        assertEquals("Max 3 categories at a time", ShadowToast.getTextOfLatestToast());
        click(dialog.getDialog().findViewById(R.id.btnDone));

        // After Done, the local data gives five type-3 and six type-5 markers, and the halte
        // markers remain.
        Host.await(() -> markers(3).size() == 5 && markers(5).size() == 6);
        assertTrue(mMap.isTrafficEnabled());
        assertEquals(new LatLng(-6.2095, 106.821), markers(5).get(0).getPosition());
        assertFalse(markers(10).isEmpty());

        dialog = openFilter();
        rows = (ViewGroup) dialog.getDialog().findViewById(R.id.lyBottom);
        // The reopened dialog still shows the earlier choice.
        assertTrue(row(rows, 1).isChecked() && row(rows, 3).isChecked());
        tap(rows, 0);
        tap(rows, 1);
        tap(rows, 3);
        click(dialog.getDialog().findViewById(R.id.btnDone));
        assertEquals("You must select category first", ShadowToast.getTextOfLatestToast());
        // With all three rows unchecked, Done is refused with a toast and the dialog stays added.
        assertTrue(dialog.isAdded());
        tap(rows, 0);
        click(dialog.getDialog().findViewById(R.id.btnDone));
        // With only row 0 checked again, Done clears the type-3 and type-5 markers but keeps the
        // halte markers.
        Host.await(() -> markers(3).isEmpty() && markers(5).isEmpty() && !markers(10).isEmpty());
        assertFalse(mMap.isTrafficEnabled());
    }

    @Test
    public void markerOpensHalteDetailOrInfoPanelWithDirections() throws Exception {
        open();
        mMap.getOnMarkerClickListener().onMarkerClick(marker(10, "Monas"));
        // A halte marker opens a detail dialog instead of the info panel.
        Host.await(() -> fragment("HalteDetailDialog") != null);

        Host.await(() -> !markers(2).isEmpty());
        Marker bus = marker(2, "TJ-0101");
        mMap.getOnMarkerClickListener().onMarkerClick(bus);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.viewInfoMarker).getVisibility());
        assertEquals("TJ-0101", text(R.id.txtBus));
        assertEquals("28.0 km/jam", text(R.id.txtSpeed));
        assertEquals("1", text(R.id.txtNoKoridor));
        assertEquals("Blok M - Kota", text(R.id.txtJurusan));
        // A type-2 marker fills the info panel from its item, and the panel offers no direction
        // button for it.
        assertEquals(View.GONE, mActivity.findViewById(R.id.btnDirection).getVisibility());

        mFragment.onYesClick(Arrays.asList("busway", "pom bensin"));
        Host.await(() -> markers(3).size() == 5);
        // With the maps package installed, the direction button sends a navigation intent; without
        // it, as in the detail-dialog test, it opens the store page.
        mapsInstalled();
        mMap.getOnMarkerClickListener().onMarkerClick(marker(3, "SPBU"));
        assertEquals("Jl. M.H. Thamrin No. 1", text(R.id.txtAddress));
        click(R.id.btnDirection);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("google.navigation:q=Jl. M.H. Thamrin No. 1", intent.getData().toString());

        mMap.getOnMapClickListener().onMapClick(MONAS);
        // Tapping the map anywhere hides the info panel.
        assertEquals(View.GONE, mActivity.findViewById(R.id.viewInfoMarker).getVisibility());
    }

    @Test
    public void directionsToAPlaceWithoutAddressBeforeAnyFix() throws Exception {
        open();
        mFragment.onYesClick(Arrays.asList("waze"));
        Host.await(() -> !markers(5).isEmpty());
        Marker alert = markers(5).get(0);
        // Clearing the fix, and using an item with no address, makes the direction fall back to a
        // web link holding only the destination's coordinates, for example daddr=-6.2095,106.821.
        mFragment.mCurrentLocation = null;
        mMap.getOnMarkerClickListener().onMarkerClick(alert);
        click(R.id.btnDirection);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?daddr=" + alert.getPosition().latitude + "," + alert.getPosition().longitude,
                intent.getData().toString());
    }

    @Test
    public void transportationDetailDialogShownForAMarker() throws Exception {
        open();
        mFragment.onYesClick(Arrays.asList("busway", "pom bensin"));
        Host.await(() -> markers(3).size() == 5);
        TransportationDao spbu = presenter().markerDaosMap.get(marker(3, "SPBU"));
        // The dialog is shown directly, not through a marker tap.
        TransportationDetailDialog.newInstance(spbu).show(mActivity.getFragmentManager());
        Host.await(() -> fragment("TransportationDetailDialog") != null);
        DialogFragment dialog = (DialogFragment) fragment("TransportationDetailDialog");
        assertEquals("SPBU", ((TextView) dialog.getDialog().findViewById(R.id.txtBus)).getText().toString());
        assertEquals(spbu.getLOKASI(), ((TextView) dialog.getDialog().findViewById(R.id.txtAddress)).getText().toString());
        click(dialog.getDialog().findViewById(R.id.btnDirection));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // With no maps package installed here, the dialog's direction button opens the store page
        // instead of navigation.
        assertEquals("market://details?id=com.google.android.apps.maps", intent.getData().toString());
    }

    @Test
    public void anAvatarArrivingAfterTheDetailDialogClosedIsDropped() throws Exception {
        // No position: the map has not drawn the user's avatar, so the dialog's copy comes later.
        mActivity = (MainAct) Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        TransportationDao me = new TransportationDao(); // the user's own marker, labelled with the avatar
        me.setType(0);
        me.setLOKASI("Monas");
        TransportationDetailDialog dialog = TransportationDetailDialog.newInstance(me);
        dialog.show(mActivity.getFragmentManager());
        mActivity.getFragmentManager().executePendingTransactions(); // shown: the avatar is asked for
        dialog.dismissAllowingStateLoss();
        mActivity.getFragmentManager().executePendingTransactions(); // closed before it arrives
        // end is computed outside the lambda so the wait lasts about two seconds, long enough for
        // the avatar answer to come in.
        long end = System.currentTimeMillis() + 2000;
        Host.await(() -> System.currentTimeMillis() > end); // it arrives meanwhile
        // The dismissed dialog stays gone after the late answer.
        assertNull(fragment("TransportationDetailDialog"));
    }

    @Test
    public void chromeMenuZoomMyLocationAndBack() throws Exception {
        open();
        View menu = mActivity.findViewById(R.id.lyMenu);
        click(R.id.btnDone);
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(R.id.btnDone);
        Host.await(() -> menu.getVisibility() == View.GONE);
        click(R.id.btnDone);
        click(R.id.lyOverlay);
        // btnDone toggles the menu; both a second tap on it and a tap on the overlay close it.
        Host.await(() -> menu.getVisibility() == View.GONE);

        // Each pair holds a menu item id and the activity it should start.
        Object[][] items = {{R.id.menu_profile, UserProfileAct.class}, {R.id.menu_notification, NotificationAct.class},
                {R.id.menu_goto, GotoAct.class}, {R.id.menu_report_list, ReportListAct.class},
                {R.id.menu_search, SearchAct.class}, {R.id.btnSettings, SettingAct.class}};
        for (Object[] item : items) {
            click(R.id.btnDone);
            click((Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), Launcher.next(2000).getComponent().getClassName());
            // Each choice closes the menu, which is why btnDone reopens it at the top of every
            // pass.
            Host.await(() -> menu.getVisibility() == View.GONE);
        }
        // openFilter reopens the menu itself and leaves the filter dialog open.
        openFilter();

        click(R.id.btnZoomIn);
        assertEquals(19f, mMap.getCameraPosition().zoom, 0f);
        click(R.id.btnZoomOut);
        // Each zoom button moves one level, here from 18 to 19 and back again.
        assertEquals(18f, mMap.getCameraPosition().zoom, 0f);
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(HARMONI, 15, 0, 0)));
        click(R.id.btnMyLocation);
        // After the camera is moved away to HARMONI, my-location brings it back to the fix.
        assertEquals(MONAS, mMap.getCameraPosition().target);

        click(R.id.btnDone);
        mActivity.onBackPressed();
        Host.await(() -> menu.getVisibility() == View.GONE);
        // While the menu is open, back only closes the menu and asks nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        mActivity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit Qlue Transit?", shadowOf(exit).getMessage().toString());
        click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        // The second back asks to exit, and the positive button finishes MainAct.
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        open();
        click(R.id.btnDone);
        click(R.id.btnLogout);
        assertEquals(LoginAct.class.getName(), Launcher.next(2000).getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
        // The profile is checked through the activity's own context.
        assertNull(Preferences.getProfile(mActivity));
    }

    @Test
    public void announcementShowsWhenTheServerSaysShow() throws Exception {
        open();
        Host.await(() -> fragment("AnnouncementDialog") != null);
        DialogFragment dialog = (DialogFragment) fragment("AnnouncementDialog");
        WebView web = (WebView) dialog.getDialog().findViewById(R.id.wvAnnouncement);
        // The announcement's web view loads the draft page from the local server's address.
        assertEquals("http://" + mServer.address() + "/street/Drafting_Announcement.html",
                shadowOf(web).getLastLoadedUrl());
        click(dialog.getDialog().findViewById(R.id.btnSubmit));
        // Submit dismisses the announcement.
        Host.await(() -> fragment("AnnouncementDialog") == null);
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        Preferences.setSessionKey(RuntimeEnvironment.getApplication(), "expired");
        mActivity = (MainAct) Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        assertEquals(LoginAct.class.getName(), Launcher.next(3000).getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void shareOpensTheConditionFlowAndReportTheCompanionApp() throws Exception {
        open();
        click(R.id.actionShare);
        // Share opens the share-condition dialog.
        Host.await(() -> fragment("ShareConditionDialog") != null);

        click(R.id.actionReport);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Before any launcher activity resolves for the companion package, report opens its store
        // page.
        assertEquals("market://details?id=org.qluein.android", store.getData().toString());

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.qluein.android";
        info.activityInfo.name = "org.qluein.android.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.qluein.android"), info);
        click(R.id.actionReport);
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("org.qluein.android.POST", post.getAction());
        // NEW_TASK must be set, because the intent starts another app's activity.
        assertTrue((post.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private void open() throws Exception {
        mActivity = (MainAct) Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        Host.feed(MONAS.latitude, MONAS.longitude);
        // The map fragment lives in lyContainer, and the map is read from it only after the fix
        // has been fed.
        mFragment = (MapsTransportationFragment) mActivity.getFragmentManager().findFragmentById(R.id.lyContainer);
        mMap = mFragment.getGoogleMap();
        // The map asks for the halte reports when it is set up and again when it starts: wait for the last answer.
        Object[] last = {null, 0L};
        Host.await(() -> {
            Object first = markers(10).isEmpty() ? null : markers(10).get(0);
            if (first != last[0]) {
                last[0] = first;
                last[1] = System.currentTimeMillis();
            }
            // Passes once a halte marker and a type-0 marker exist and the first halte marker
            // object has stayed the same for over 1000 ms; if the second answer replaces the
            // markers 700 ms in, the timer starts again from then.
            return first != null && !markers(0).isEmpty() && System.currentTimeMillis() - (Long) last[1] > 1000;
        });
    }

    private DialogFragment openFilter() throws Exception {
        click(R.id.btnDone);
        click(R.id.menu_filter);
        Host.await(() -> fragment("FilterMapsTransportDialog") != null);
        return (DialogFragment) fragment("FilterMapsTransportDialog");
    }

    private static CheckBox row(ViewGroup rows, int index) {
        return (CheckBox) rows.getChildAt(index).findViewById(R.id.checkBox);
    }

    private static void tap(ViewGroup rows, int index) {
        // Taps the row's lyContent, as a user would, rather than the checkbox itself.
        rows.getChildAt(index).findViewById(R.id.lyContent).performClick();
    }

    private void click(int id) {
        click(mActivity.findViewById(id));
    }

    /** A tap; ButterKnife drops a second tap until the main looper has run again. */
    private static void click(View view) {
        view.performClick();
        // Runs the main looper through 50 ms so that queued work, and ButterKnife's guard reset,
        // happen before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private Fragment fragment(String tag) {
        // Runs pending transactions first, so a dialog just shown or dismissed is reflected in the
        // lookup.
        mActivity.getFragmentManager().executePendingTransactions();
        return mActivity.getFragmentManager().findFragmentByTag(tag);
    }

    private void mapsInstalled() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Only the package name is set, which is enough for the package to count as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
    }

    private MapTransportationPresenter presenter() throws Exception {
        // The field name is spelled exactly as the fragment declares it.
        Field field = MapsTransportationFragment.class.getDeclaredField("mPrensenter");
        field.setAccessible(true);
        return (MapTransportationPresenter) field.get(mFragment);
    }

    /** The map's markers of a type, in the order they were added. */
    private List<Marker> markers(int type) {
        List<Marker> list = new ArrayList<>();
        try {
            // Iterates over a copy of the map's marker collection.
            for (Marker marker : new ArrayList<>(mMap.getMarkers())) {
                TransportationDao dao = presenter().markerDaosMap.get(marker);
                // Markers with no item in markerDaosMap are left out.
                if (dao != null && dao.getType() == type) list.add(marker);
            }
        } catch (Exception e) {
            // Wraps the reflection exceptions so that markers() can be called inside the
            // Host.await lambdas.
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** The first marker of a type whose item has the given text (any text when null). */
    private Marker marker(int type, String text) throws Exception {
        for (Marker marker : markers(type)) {
            // A null text matches the first marker of the type.
            if (text == null || text.equals(presenter().markerDaosMap.get(marker).getText())) return marker;
        }
        throw new AssertionError("no marker " + type + " " + text);
    }

    private static BitmapDescriptor icon(Marker marker) throws Exception {
        // The marker's icon is read from its private mIcon field.
        Field field = Marker.class.getDeclaredField("mIcon");
        field.setAccessible(true);
        return (BitmapDescriptor) field.get(marker);
    }
}
