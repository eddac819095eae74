/*
 * Shared string key constants, each namespaced with the "ServiceCons." prefix so they do not
 * collide with other keys in the same map or bundle.
 */
package org.ixmerel.android.constants;

public class ApiServiceCons {

    public static final String QUERY = "ServiceCons.Query";
    public static final String FORCE_LOAD = "ServiceCons.ForceLoad";
    public static final String SESSION_INVALID = "ServiceCons.SessionInvalid";
    public static final String LOAD_FROM_CACHE = "ServiceCons.LoadFromCache";

}
