/*
 * Stand-in for Google Play services (maps): map set-up, written from the app's calls. There is
 * nothing to set up, so it reports success (0).
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
