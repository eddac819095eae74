package org.ixmerel.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.trello.rxlifecycle.components.RxFragment;

import org.ixmerel.android.activities.BaseActivity;

/**
 * Framework fragment with RxLifecycle's bindToLifecycle(). mContext and mInflater are set on
 * attach, so subclasses can use them from onCreate on.
 */
public class BaseFragment extends RxFragment {

    protected Context mContext;
    protected LayoutInflater mInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * The host activity's support action bar (its toolbar).
     */
    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public void finish() {
        getActivity().finish();
    }

    /**
     * Returns true when the fragment handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
