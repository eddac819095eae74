/*
 * Robolectric tests of RouteUpdateService, the service RouteAct starts to refresh a route. The
 * service must stop with its screen, keep polling while the rider visits the map screen, and post
 * nothing once destroyed. The updater helper takes the last service intent the app started and
 * runs it through a ServiceController, as the system would. tearDown ends every screen still alive
 * and destroys every updater still listed. eta reads the minutes from the screen's text dump, and
 * the local await steps the main looper in 50 ms slices.
 */
package org.ixmerel.android.activities.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ixmerel.android.Host;
import org.ixmerel.android.Launcher;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.RouteMapsAct;
import org.ixmerel.android.event.EBus;
import org.ixmerel.android.event.EventUpdateRoute;
import org.ixmerel.android.model.RouteHistory;
import org.ixmerel.android.model.places.PlaceResult;
import org.ixmerel.android.routes.RouteUpdateService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveUpdateTest {
    @Rule public final ExternalResource server = Host.server(true);
    private final List<ActivityController<? extends Activity>> mScreens = new ArrayList<>();
    /**
     * A test that destroys an updater itself removes it from this list first, so tearDown never
     * destroys it a second time.
     */
    private final List<ServiceController<RouteUpdateService>> mUpdaters = new ArrayList<>();

    @After
    public void tearDown() {
        for (int i = mScreens.size() - 1; i >= 0; i--) {
            // Skips screens the test already destroyed, such as the route left at once.
            if (!mScreens.get(i).get().isDestroyed()) mScreens.get(i).pause().stop().destroy();
        }
        for (ServiceController<RouteUpdateService> updater : mUpdaters) updater.destroy();
    }

    /** The service RouteAct started, run as the system runs it. */
    private ServiceController<RouteUpdateService> updater() {
        // Each call takes the next started service from Robolectric's queue, so every call
        // consumes one start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RouteUpdateService.class.getName(), intent.getComponent().getClassName());
        // Runs create and then startCommand with flags 0 and start id 1, as for a first start.
        ServiceController<RouteUpdateService> updater = Robolectric.buildService(RouteUpdateService.class, intent).create().startCommand(0, 1);
        mUpdaters.add(updater);
        return updater;
    }

    /** Lets the main looper and its clock run (frames included) until the condition holds. */
    private static boolean await(long millis, BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the looper for 50 ms of its clock and sleeps 50 ms of real time, until
        // the condition holds or millis of wall time pass.
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }

    private static int eta(ActivityController<? extends Activity> screen) {
        Matcher eta = Pattern.compile("ETA: (\\d+) minutes").matcher(Launcher.screen(screen.get()));
        // Returns -1 when no ETA is shown yet, so the callers' "> 0" checks mean the route has
        // loaded.
        return eta.find() ? Integer.parseInt(eta.group(1)) : -1;
    }

    @Test
    public void routeFollowsTheRider() throws Exception {
        Activity go = Host.start(mScreens, new Intent(RuntimeEnvironment.getApplication(), GotoAct.class)).get();

        // A route from the history, left at once: its updater stops with it.
        RouteHistory earlier = new RouteHistory();
        earlier.setLatTo("-6.1352");
        earlier.setLngTo("106.8133");
        earlier.setAddress("Kota Tua, Taman Sari, Jakarta Barat");
        RouteAct.start(go, earlier);
        ActivityController<? extends Activity> left = Host.start(mScreens, Launcher.next(3000));
        Host.feed(-6.1950, 106.8230);
        // The position is fed after the screen starts; the wait ends once an ETA appears.
        Host.await(() -> eta(left) > 0);
        ServiceController<RouteUpdateService> stopped = updater();
        left.pause().stop().destroy();
        // Destroying RouteAct made the service call stopSelf.
        assertTrue(shadowOf(stopped.get()).isStoppedBySelf());
        mUpdaters.remove(stopped);
        stopped.destroy();

        // The route to Pasar Baru; a look at its map pauses the updates, coming back resumes them.
        RouteAct.start(go, new Gson().fromJson("{\"description\":\"Pasar Baru, Sawah Besar, Jakarta Pusat\",\"place_id\":\"pl-pasar-baru\"}", PlaceResult.class));
        ActivityController<? extends Activity> route = Host.start(mScreens, Launcher.next(3000));
        Host.await(() -> eta(route) > 0);
        int eta = eta(route);
        // Takes and runs the service intent queued by the second RouteAct.
        updater();
        route.get().findViewById(R.id.btnDone).performClick();
        // Done starts RouteMapsAct. Only its intent is checked and the screen is never started, so
        // pause, stop, restart and resume below stand for leaving and coming back.
        assertEquals(RouteMapsAct.class.getName(), Launcher.next(3000).getComponent().getClassName());
        route.pause().stop();
        route.restart().resume();

        // The rider reaches Monas: the next poll, 30 s after the start, finds them there with less to go.
        Host.feed(-6.1760, 106.8229);
        // From Monas the ETA must drop below the one first shown yet stay positive. The 45000 ms
        // limit leaves room past the poll.
        assertTrue(await(45000, () -> eta(route) < eta && eta(route) > 0));
    }

    /** Counts the route updates posted on the bus. */
    public static class Updates {
        /**
         * Read by the await loop while onEvent increments it. AtomicInteger keeps the count
         * consistent if events arrive on another thread.
         */
        final AtomicInteger mCount = new AtomicInteger();

        public void onEvent(EventUpdateRoute update) {
            mCount.incrementAndGet();
        }
    }

    @Test
    public void aDestroyedUpdaterPollsNoMore() throws Exception {
        // The static start queues the service intent that updater() then picks up.
        RouteUpdateService.start(RuntimeEnvironment.getApplication(), new LatLng(-6.1655, 106.8345));
        ServiceController<RouteUpdateService> updater = updater();
        Host.feed(-6.1950, 106.8230);
        // A non-null mCurrentLocation shows the service took the fed position, so it would have
        // something to poll with.
        Host.await(() -> ReflectionHelpers.getField(updater.get(), "mCurrentLocation") != null);
        mUpdaters.remove(updater);
        updater.destroy();
        // The first poll would come 30 s after the start.
        Updates updates = new Updates();
        EBus.register(updates);
        try {
            // 35000 ms runs past the first poll, and any event counted fails the test; finally
            // unregisters even if await throws.
            await(35000, () -> updates.mCount.get() > 0);
        } finally {
            EBus.unregister(updates);
        }
        assertEquals(0, updates.mCount.get());
    }
}
