// Stand-in for com.akexorcist.googledirection.constant.TransportMode (Android-GoogleDirectionLibrary,
// not served by any registry). The travel modes the app names, as the directions API spells them.
package com.akexorcist.googledirection.constant;

public class TransportMode {
    public static final String DRIVING = "driving";
    public static final String WALKING = "walking";
    public static final String TRANSIT = "transit";
}
