/*
 * A RecyclerView adapter base that keeps its own item list, inflates an optional layout for each
 * holder and leaves holder creation and binding to subclasses. pushData either replaces the list
 * (no page, or page 0) or appends to it (any other page), then sends either a full refresh or a
 * range-insert notice.
 */
package org.ixmerel.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;

    private List<T> mListData = new ArrayList<T>();

    /**
     * Zero means no layout is inflated, and onCreate then receives a null view.
     */
    private int mResId;

    public BaseAdapter(final Context context, final int itemId) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResId = itemId;
    }

    public BaseAdapter(final Context context) {
        this(context, 0);
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating with attachToRoot false leaves it to RecyclerView to attach the view.
        return mResId == 0
                ? onCreate(null, viewType)
                : onCreate(mInflater.inflate(mResId, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        onBind(holder, mListData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public List<T> getListData() {
        return mListData;
    }

    public void pushData(final List<T> listData) {
        pushData(listData, null);
    }

    public void pushData(final List<T> listData, final Bundle params) {

        int currentPage = 0;
        int startIndex = 0;
        boolean isChanged = false;

        if (params != null
                && params.containsKey(Property.PAGE)) {
            currentPage = params.getInt(Property.PAGE);
        }

        // With 5 items held, a page-0 push of 3 clears them and refreshes everything, while a
        // page-2 push of 3 keeps them and inserts positions 5 to 7.
        if (currentPage == 0) {
            isChanged = !mListData.isEmpty();
            mListData.clear();
        } else {
            startIndex = mListData.size();
        }

        mListData.addAll(listData);

        // When the list was empty and stays empty, no notification is sent.
        if (!mListData.isEmpty() || isChanged) {
            if (isChanged) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(startIndex, Math.max(mListData.size() - startIndex, 0));
            }
        }
    }

    public abstract VH onCreate(final View view, final int viewType);
    protected abstract void onBind(VH holder, final T item, final int position);

    public class Property {
        public static final String PAGE = "Page";
    }
}
