/*
 * Holds one shared constant, a prefix string for media names.
 */
package org.ixmerel.android.util;

public class PostUtils {
    public static final String MEDIA_PREFIX = "Qlue_";
}
