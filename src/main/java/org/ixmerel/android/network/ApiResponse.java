/*
 * Generic holder with four independent slots of one type T (buswaytracking, alerts, catalyst,
 * message), each with its own getter and setter; nothing ties them together, so any slot never set
 * reads as null.
 */
package org.ixmerel.android.network;

public class ApiResponse<T> {

    private T buswaytracking;

    private T alerts;

    private T catalyst;

    private T message;

    public T getBuswayTracking() {
        return buswaytracking;
    }

    public void setBuswayTracking(T buswaytracking) {
        this.buswaytracking = buswaytracking;
    }

    public T getAlerts() {
        return alerts;
    }

    public void setAlerts(T alerts) {
        this.alerts = alerts;
    }

    public T getCatalyst() {
        return catalyst;
    }

    public void setCatalyst(T catalyst) {
        this.catalyst = catalyst;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }
}
