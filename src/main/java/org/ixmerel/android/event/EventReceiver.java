package org.ixmerel.android.event;

/**
 * Marker annotation for event receivers.
 */
public @interface EventReceiver {}
