/*
 * Keeps the listeners registered through addOnListViewTouch and calls each one, in registration
 * order, whenever a subclass calls sendTouchEvent.
 */
package org.ixmerel.android.fragments.search;

import java.util.ArrayList;
import java.util.List;

import org.ixmerel.android.fragments.BaseGMSFragment;

public class BaseSearchFragment extends BaseGMSFragment {
    private List<OnListViewTouchListener> onListViewTouchListeners = new ArrayList<>();

    public BaseSearchFragment() {
    }

    public void addOnListViewTouch(OnListViewTouchListener listViewTouchListener) {
        // Duplicates are not filtered, so a listener added twice is called twice per event.
        onListViewTouchListeners.add(listViewTouchListener);
    }

    protected void sendTouchEvent() {
        if(!onListViewTouchListeners.isEmpty()) {
            for(OnListViewTouchListener listViewTouchListener : onListViewTouchListeners) {
                listViewTouchListener.onListViewTouch();
            }
        }
    }

    public interface OnListViewTouchListener {
        public void onListViewTouch();
    }
}
