package org.ixmerel.android.event;

/**
 * Immutable event telling the route updater whether to run and whether to tear itself down. The
 * one-argument constructor never requests teardown; stopAll() sets disabled and teardown together.
 */
public class EventRouteUpdaterStatus {

    private final boolean isEnabled;
    private final boolean shouldDestroy;

    public EventRouteUpdaterStatus(boolean isEnabled) {
        this(isEnabled, false);
    }

    public EventRouteUpdaterStatus(boolean isEnable, boolean isShouldDestroy) {
        this.isEnabled = isEnable;
        this.shouldDestroy = isShouldDestroy;
    }

    public static EventRouteUpdaterStatus stopAll() {
        return new EventRouteUpdaterStatus(false, true);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isShouldDestroy() {
        return shouldDestroy;
    }
}
