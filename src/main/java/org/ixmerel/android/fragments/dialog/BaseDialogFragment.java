package org.ixmerel.android.fragments.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.trello.rxlifecycle.components.RxDialogFragment;

/**
 * Framework dialog fragment with RxLifecycle's bindToLifecycle(). mContext and mInflater are set
 * on attach, before onCreateDialog.
 */
public class BaseDialogFragment extends RxDialogFragment {

    protected Context mContext;
    protected LayoutInflater mInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mInflater = LayoutInflater.from(activity);
    }
}
