package org.ixmerel.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ListView twin of BaseAdapter: same fields and the same pushData page rule. Subclasses build
 * their rows in getView.
 */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mListData = new ArrayList<T>();

    private boolean mAnimate;
    private int mLastAnimatedPosition = -1;

    public BaseListAdapter(final Context context) {
        this(context, false);
    }

    /**
     * With animate, each row fades in the first time it is shown; subclasses return
     * super.getView(...) to get this.
     */
    public BaseListAdapter(final Context context, final boolean animate) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAnimate = animate;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns convertView, which the subclass has already filled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mAnimate && position > mLastAnimatedPosition) {
            convertView.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            mLastAnimatedPosition = position;
        }
        return convertView;
    }

    /**
     * Returns the live list; edits made through it send no change notifications.
     */
    public List<T> getListData() {
        return mListData;
    }

    public void pushData(final List<T> listData) {
        pushData(listData, null);
    }

    /**
     * Page 0, or no page in params, replaces the list; any other page appends.
     */
    public void pushData(final List<T> listData, final Bundle params) {
        int currentPage = 0;
        if (params != null
                && params.containsKey(BaseAdapter.Property.PAGE)) {
            currentPage = params.getInt(BaseAdapter.Property.PAGE);
        }

        if (currentPage == 0) {
            mListData.clear();
            mLastAnimatedPosition = -1;
        }
        mListData.addAll(listData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mListData.remove(position);
        notifyDataSetChanged();
    }
}
