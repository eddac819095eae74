/*
 * Drives the camera map screen end to end against the local server rule. The first test starts on
 * the camera tab of the main screen, taps a row's distance button and goes on to the map, its
 * marker's info window and the full-screen image. The second starts the map screen directly with
 * two hand-built cameras. Both feed a position through Host.feed and idle the main looper so that
 * markers and image loads can settle before anything is asserted. The camera taken from the list
 * adapter is what the later marker, window and extras are compared against.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.model.CCTV;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCTVMapsTest {
    @Rule public final ExternalResource server = Host.server(true);

    @Test
    public void aCameraOnTheMapShowsItsSnapshotThatOpensFullScreen() throws Exception {
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActOld.class));
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        Host.await(() -> main.findViewById(R.id.lvContent) != null);
        // The position is fed after the list exists, and the next wait needs more than one row and
        // a lyDistance view in the first row.
        Host.feed(-6.1754, 106.8272);
        ListView list = (ListView) main.findViewById(R.id.lvContent);
        Host.await(() -> list.getChildCount() > 1 && list.getChildAt(0).findViewById(R.id.lyDistance) != null);
        // Kept as the expected values: its name, coordinates, timestamp and URL are checked on
        // each later screen.
        CCTV camera = (CCTV) list.getAdapter().getItem(0);
        list.getChildAt(0).findViewById(R.id.lyDistance).performClick();
        Intent intent = Launcher.next(2000);
        assertEquals(CCTVMapsAct.class.getName(), intent.getComponent().getClassName());

        Activity maps = Launcher.start(intent);
        // getMap() on the fragment gives the map the activity set up; the test treats a set info
        // window adapter as the sign that the markers are in place.
        GoogleMap map = ((MapFragment) maps.getFragmentManager().findFragmentById(R.id.map)).getMap();
        Host.await(() -> map.getInfoWindowAdapter() != null);
        // Index 0 is expected to be the tapped camera, matched to within 1e-9 degrees on each
        // coordinate.
        Marker marker = map.getMarkers().get(0);
        assertEquals(camera.getCctv_name(), marker.getTitle());
        assertEquals(camera.getLatitude(), marker.getPosition().latitude, 1e-9);
        assertEquals(camera.getLongitude(), marker.getPosition().longitude, 1e-9);

        // A tap on the marker: the listener lets the map show its info window, which the map
        // asks the adapter for.
        assertFalse(map.getOnMarkerClickListener().onMarkerClick(marker));
        // onMarkerClick returning false leaves the map's default handling, so the test calls
        // showInfoWindow itself to take that step.
        marker.showInfoWindow();
        // getInfoWindow builds the whole window view, so the title, snippet and image are all read
        // from the view it returns.
        View window = map.getInfoWindowAdapter().getInfoWindow(marker);
        assertEquals(camera.getCctv_name(), ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertEquals(camera.getTimestamp(), ((TextView) window.findViewById(R.id.snippet)).getText().toString());
        ImageView snapshot = (ImageView) window.findViewById(R.id.image);
        // The snapshot arrives asynchronously, so the test waits for any drawable before it checks
        // that the window is still shown.
        Host.await(() -> snapshot.getDrawable() != null);
        assertTrue(marker.isInfoWindowShown());
        // The re-show makes the map ask the adapter again: the loaded snapshot stays, with no new load.
        Drawable shown = snapshot.getDrawable();
        map.getInfoWindowAdapter().getInfoWindow(marker);
        // Half a second of idling gives any second load time to swap the drawable; assertSame then
        // shows it is still the same object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(shown, snapshot.getDrawable());

        // A click on the info window has to start the image detail screen with the camera's URL in
        // the ImageDetailAct.Url extra.
        map.getOnInfoWindowClickListener().onInfoWindowClick(marker);
        Intent detail = Launcher.next(2000);
        assertEquals(ImageDetailAct.class.getName(), detail.getComponent().getClassName());
        Activity image = Launcher.start(detail);
        // FLAG_FULLSCREEN is tested as one bit of the window flags, because other flags may be set
        // as well.
        assertTrue((image.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ImageView full = (ImageView) image.findViewById(R.id.imgContent);
        // The test waits for loaded rather than for non-null, since the view can hold the
        // placeholder first.
        Host.await(() -> loaded(full.getDrawable()));
        assertEquals(camera.getUrl(), detail.getStringExtra("ImageDetailAct.Url"));
    }

    @Test
    public void theListsCamerasOpenBeforeAnyFixThenMyPositionComesOnce() throws Exception {
        // The two cameras share a latitude: the first gets 106.82 because the list is still empty,
        // and the second gets 106.84.
        ArrayList<CCTV> cameras = new ArrayList<>();
        for (String name : new String[] {"Harmoni", "Senen"}) {
            CCTV camera = new CCTV();
            camera.setCctv_name(name);
            camera.setLatitude(-6.17);
            camera.setLongitude(cameras.isEmpty() ? 106.82 : 106.84);
            cameras.add(camera);
        }
        // A bare activity is enough to make the static start call; the intent for the map screen
        // is then taken from the started-activity queue.
        CCTVMapsAct.start(Robolectric.buildActivity(Activity.class).setup().get(), cameras);
        Activity maps = Launcher.start(Launcher.next(2000));
        GoogleMap map = ((MapFragment) maps.getFragmentManager().findFragmentById(R.id.map)).getMap();
        // Three markers means the two cameras plus one for the fed position.
        Host.feed(-6.1754, 106.8272);
        Host.await(() -> map.getMarkers().size() == 3);
        // Half a second more of idling followed by a second count shows that the position marker
        // is added once and not on every update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, map.getMarkers().size());
        // The order is checked as well: the cameras in the order of the passed list, then the
        // position marker last.
        assertEquals("Harmoni", map.getMarkers().get(0).getTitle());
        assertEquals("Senen", map.getMarkers().get(1).getTitle());
        assertEquals("Your location", map.getMarkers().get(2).getTitle());
    }

    /**
     * True once the image view holds a drawable that was not created from ic_placeholder, so the
     * real image has replaced it.
     */
    private static boolean loaded(Drawable drawable) {
        return drawable != null && shadowOf(drawable).getCreatedFromResId() != R.drawable.ic_placeholder;
    }
}
