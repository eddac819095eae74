/*
 * Holds the app's custom permission names as string constants for code that checks or declares
 * them.
 */
package org.ixmerel.android;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "org.ixmerel.android.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE = "org.ixmerel.android.permission.C2D_MESSAGE";
    }
}
