/*
 * Shows the feed sorting choices from a string array resource as a single-choice list. A click
 * stores the tapped position in SettingHelper as the feed sorting value and refreshes the list.
 * Each row then ticks its checkbox when its position equals the stored value, so one row is ticked
 * while that value lies within the list.
 */
package org.ixmerel.android.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Arrays;

import org.ixmerel.android.R;
import org.ixmerel.android.adapter.BaseListAdapter;

public class FeedSortingSettingFragment extends BaseSettingFragment implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private FeedSortingListAdapter mListAdapter;

    public static FeedSortingSettingFragment newInstance() {
        return new FeedSortingSettingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = getListContentView();
        return mListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActionBar().setTitle(R.string.feed_sorting);

        String[] items = getResources().getStringArray(R.array.setting_feed_sorting);

        mListAdapter = new FeedSortingListAdapter(mContext);
        mListAdapter.pushData(Arrays.asList(items));

        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position itself is the stored value, so reordering the array changes what saved
        // values mean.
        mSettingHelper.setFeedSorting(position);
        // Rebinding the visible rows moves the tick from the old row to the new one.
        mListAdapter.notifyDataSetChanged();
    }

    private class FeedSortingListAdapter extends BaseListAdapter<String> {

        public FeedSortingListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_setting, parent, false);
                viewHolder = new SettingViewHolder(convertView);

                // This is set only when a row is first inflated; recycled rows keep it because
                // every row in this list uses the checkbox.
                viewHolder.mSwitch.setVisibility(View.GONE);
                viewHolder.mCheckBox.setVisibility(View.VISIBLE);

            } else {
                viewHolder = (SettingViewHolder) convertView.getTag();
            }

            viewHolder.txtTitle.setText(mListData.get(position));
            // This is set on every bind, not only on inflate, because a recycled row may carry the
            // tick of an earlier position. For example, with a stored value of 2, only row 2 shows
            // checked.
            viewHolder.mCheckBox.setChecked(mSettingHelper.getFeedSorting() == position);

            return convertView;
        }
    }
}
