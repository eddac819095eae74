/*
 * Robolectric tests of the search screen's terminal tab, run against the local server from the
 * Host rule. A query typed while a position is fed fills the tab's list. Clicking a row opens a
 * map screen with one marker at that row's coordinates, and tapping the marker shows an info view
 * or a detail dialog. The helpers chain together: search returns the tab's list, and tapOnMap
 * clicks a row, starts the screen Launcher reports next and drives its map's marker listener.
 * Other tests cover a retry after no position or a failed request, and a map that only arrives
 * after onCreate.
 */
package org.ixmerel.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.fragments.dialog.HalteDetailDialog;
import org.ixmerel.android.fragments.search.SearchTerminalFragment;
import org.ixmerel.android.model.search.TerminalHalte;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TerminalSearchTest {
    /**
     * JUnit runs this ExternalResource's before and after steps around every test method.
     */
    @Rule public final ExternalResource server = Host.server(true);

    /** Types the query on the search screen, standing at the fed position, and shows the terminal tab. */
    private static ListView search(String query) throws Exception {
        Activity search = Launcher.start(Host.fromMenu(R.id.menu_search));
        // The loop below looks for the SearchTerminalFragment among the attached fragments, so it
        // waits until the pager has attached more than two.
        Host.await(() -> search.getFragmentManager().getFragments().size() > 2);
        // The position is fed before the query is typed, so the search has a location to rank
        // results by.
        Host.feed(-6.24367, 106.80105); // at the Blok M busway stop
        ListView list = null;
        // If no SearchTerminalFragment is attached, list stays null.
        for (Fragment f : search.getFragmentManager().getFragments()) {
            if (f instanceof SearchTerminalFragment) list = (ListView) f.getView().findViewById(R.id.lvContent);
        }
        ((EditText) search.findViewById(R.id.inpSearch)).setText(query);
        ((ViewPager) search.findViewById(R.id.pager)).setCurrentItem(1);
        // The lambda needs an effectively final copy, because list is reassigned inside the loop.
        ListView found = list;
        // More than one row is enough to return; for "blok" the caller then checks the exact
        // count.
        Host.await(() -> found.getCount() > 1);
        return list;
    }

    /**
     * Looks the map fragment up by id on every call, so the GoogleMap it returns is the one
     * currently attached.
     */
    private static GoogleMap map(Activity activity) {
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** Opens the row on the map and taps its marker. */
    private static Activity tapOnMap(ListView list, int position) throws Exception {
        // Clicking a row starts the map screen, and Launcher.next(1000) returns the intent it
        // started.
        list.performItemClick(list.getChildAt(position), position, position);
        Activity activity = Launcher.start(Launcher.next(1000));
        // The marker click listener being set marks the map as filled, so the marker checks only
        // run after it.
        Host.await(() -> map(activity).getOnMarkerClickListener() != null);
        TerminalHalte row = (TerminalHalte) list.getItemAtPosition(position);
        // The map holds exactly one marker, the clicked row's, at that row's latitude and
        // longitude.
        assertEquals(1, map(activity).getMarkers().size());
        Marker marker = map(activity).getMarkers().get(0);
        assertEquals(new LatLng(row.getLat(), row.getLng()), marker.getPosition());
        map(activity).getOnMarkerClickListener().onMarkerClick(marker);
        // Advances the main looper's clock by 500 ms, so work posted by the marker click runs
        // before callers look at views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void noPositionOrNoServerEndsTheSearchOnTheRetry() throws Exception {
        // Clearing the static instance makes GMSLocationManager start with no position, even if an
        // earlier test in the same run fed one.
        ReflectionHelpers.setStaticField(GMSLocationManager.class, "sInstance", null); // no fix kept from an earlier test
        Activity search = Launcher.start(Host.fromMenu(R.id.menu_search));
        Host.await(() -> search.getFragmentManager().getFragments().size() > 2);
        View tab = null;
        for (Fragment f : search.getFragmentManager().getFragments()) {
            if (f instanceof SearchTerminalFragment) tab = f.getView();
        }
        View error = tab.findViewById(R.id.errorView), spinner = tab.findViewById(R.id.pbLoad);
        ((EditText) search.findViewById(R.id.inpSearch)).setText("blok");
        // With no position fed, the search ends in the error view with the spinner hidden.
        Host.await(() -> error.getVisibility() == View.VISIBLE); // no position came
        assertEquals(View.GONE, spinner.getVisibility());

        // A position now exists but the server is offline, so the retry's request fails instead of
        // ending for lack of a location.
        Host.feed(-6.24367, 106.80105);
        Host.offline();
        error.findViewById(R.id.btnErrorView).performClick();
        // The spinner shows as soon as the retry is clicked, before the request fails.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        Host.await(() -> error.getVisibility() == View.VISIBLE); // the request failed
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void terminalAndHalteFoundNearbyOpenOnTheMap() throws Exception {
        ListView list = search("blok");
        assertEquals(2 + 1, list.getCount());
        // Blok M comes first because the fed position is that stop itself.
        assertEquals("Blok M", ((TerminalHalte) list.getItemAtPosition(0)).getHalteName()); // nearest first
        assertEquals("TERMINAL", ((TerminalHalte) list.getItemAtPosition(1)).getKet());

        // Row 1, the terminal, shows the info marker view with its type and address joined by a
        // space.
        Activity terminal = tapOnMap(list, 1);
        assertTrue(terminal.findViewById(R.id.viewInfoMarker).isShown());
        assertEquals("TERMINAL Terminal Blok M, Kebayoran Baru", ((TextView) terminal.findViewById(R.id.txtBus)).getText()
                + " " + ((TextView) terminal.findViewById(R.id.txtAddress)).getText());

        // Row 0 is a halte rather than a terminal, so tapping its marker opens a HalteDetailDialog
        // instead.
        Activity halte = tapOnMap(list, 0);
        boolean dialog = false;
        // The |= scans every fragment, so the dialog passes wherever it sits in the list.
        for (Fragment f : halte.getFragmentManager().getFragments()) dialog |= f instanceof HalteDetailDialog;
        assertTrue(dialog);
    }

    @Test
    public void theTerminalIsPlacedWhenTheMapComesLate() throws Exception {
        ListView list = search("blok");
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Builds the activity without driving its lifecycle, so a callback can be registered
        // before create runs.
        ActivityController<SearchMapsAct> screen = Robolectric.buildActivity(SearchMapsAct.class, Launcher.next(1000));
        // As on a device whose map is not ready in onCreate: getMap() gives null, the map comes to onMapReady.
        Object[] late = new Object[2];
        // When the map fragment's view is created, the callback saves the fragment and its mMap,
        // then clears the field, so onCreate finds no map.
        screen.get().getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                late[0] = fragment;
                late[1] = ReflectionHelpers.getField(fragment, "mMap");
                ReflectionHelpers.setField(fragment, "mMap", null);
            }
        }, false);
        screen.create();
        // Puts the saved map back after create and before start, as a map arriving later would.
        ReflectionHelpers.setField(late[0], "mMap", late[1]);
        screen.start().postCreate(null).resume().visible();
        Host.await(() -> map(screen.get()).getOnMarkerClickListener() != null);
        TerminalHalte terminal = (TerminalHalte) list.getItemAtPosition(1);
        assertEquals(1, map(screen.get()).getMarkers().size());
        assertEquals(new LatLng(terminal.getLat(), terminal.getLng()), map(screen.get()).getMarkers().get(0).getPosition());
        // The camera ends up centred on the terminal too, not just the marker.
        assertEquals(new LatLng(terminal.getLat(), terminal.getLng()), map(screen.get()).getCameraPosition().target);
    }
}
