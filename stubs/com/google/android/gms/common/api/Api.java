/*
 * Stand-in for Google Play services (common.api): names a service a client is built for, written
 * for the sign-in helper's calls.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
