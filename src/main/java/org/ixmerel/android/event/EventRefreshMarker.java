package org.ixmerel.android.event;

/**
 * Event with no fields; receivers react to its type alone.
 */
public class EventRefreshMarker {
}
