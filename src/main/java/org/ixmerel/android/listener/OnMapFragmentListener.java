/*
 * Receives a new action bar alpha value as an int.
 */
package org.ixmerel.android.listener;

public interface OnMapFragmentListener {
	void onActionBarNewAlpha(int newAlpha);
}
