/*
 * Stand-in for Google Play services (common.api): a permission scope a client asks for, written for
 * the sign-in helper's calls.
 */
package com.google.android.gms.common.api;

public final class Scope {

    private final String mScopeUri;

    public Scope(String scopeUri) {
        mScopeUri = scopeUri;
    }

    public String getScopeUri() {
        return mScopeUri;
    }
}
