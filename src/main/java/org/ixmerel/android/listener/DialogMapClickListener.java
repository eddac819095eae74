/*
 * Receives a yes choice together with the list of selected filter strings.
 */
package org.ixmerel.android.listener;

import java.util.List;

public interface DialogMapClickListener {
	void onYesClick(List<String> selectedFilter);
}
