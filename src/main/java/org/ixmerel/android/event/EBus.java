package org.ixmerel.android.event;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus, a static front of the default greenrobot EventBus. Receivers name their
 * methods onEvent (delivered on the posting thread) or onEventMainThread (delivered on the main
 * thread) and take the event class as their only parameter.
 */
public class EBus {

    private EBus() {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /**
     * An object that is not registered is only logged by the bus, so a second call is harmless.
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
