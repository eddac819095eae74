/*
 * Receives a dialog's choice, with one method for each of its two answers.
 */
package org.ixmerel.android.listener;

public interface DialogDetailClickListener {
	void onYesClick();

	void onNoClick();
}
