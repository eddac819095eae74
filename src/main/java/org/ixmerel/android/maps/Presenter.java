/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package org.ixmerel.android.maps;

public abstract class Presenter {
}
