// Stand-in for com.akexorcist.googledirection.constant.TransitMode (Android-GoogleDirectionLibrary,
// not served by any registry). The transit modes the app names, as the directions API spells them.
package com.akexorcist.googledirection.constant;

public class TransitMode {
    public static final String BUS = "bus";
    public static final String SUBWAY = "subway";
}
