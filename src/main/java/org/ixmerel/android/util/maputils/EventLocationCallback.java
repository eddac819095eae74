/*
 * Callback interface with one method, onGotLocation, that takes and returns nothing.
 */
package org.ixmerel.android.util.maputils;

public interface EventLocationCallback {
    public void onGotLocation();
}
