package org.ixmerel.android.fragments;

import android.support.design.widget.FloatingActionButton;
import android.widget.AbsListView;

/**
 * Location-aware fragment base that adds the sorting and floating-action-button hooks each tab
 * subclass must implement.
 */
public abstract class BaseTabFragment extends BaseGMSFragment {

    public abstract void sort(int sort);

    public abstract void attachFAB(FloatingActionButton fab, AbsListView.OnScrollListener listener);

}
