/*
 * Receives list scroll events tagged with a page position, and requests to adjust scroll by a
 * height.
 */
package org.ixmerel.android.listener;

import android.widget.AbsListView;

public interface ScrollTabHolder {
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

	void adjustScroll(int scrollHeight);
}
