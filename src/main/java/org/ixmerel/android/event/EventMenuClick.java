package org.ixmerel.android.event;

/**
 * Event object carrying one integer id, fixed at construction and never changed.
 */
public class EventMenuClick {

    public final int id;

    public EventMenuClick(int id) {
        this.id = id;
    }

}
