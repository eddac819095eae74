// Stand-in for com.akexorcist.googledirection.constant.Unit (Android-GoogleDirectionLibrary, not
// served by any registry). The unit system the app names, as the directions API spells it.
package com.akexorcist.googledirection.constant;

public class Unit {
    public static final String METRIC = "metric";
}
