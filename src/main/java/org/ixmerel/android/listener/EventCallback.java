/*
 * Callback with empty default handlers, so a subclass overrides only the onEvent form it needs.
 */
package org.ixmerel.android.listener;

import android.os.Bundle;

public class EventCallback<T> {
    public void onEvent(T response) {}

    public void onEvent(T response, Bundle bundle) {}
}
