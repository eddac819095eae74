/*
 * Shows a one-row list with a switch for saving images when posting. Tapping the row flips the
 * SettingHelper flag and refreshes the list. getView then redraws the switch from the stored flag,
 * so the switch mirrors the saved state instead of being toggled by touch.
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

public class ImageSettingFragment extends BaseSettingFragment implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private ImageSettingListAdapter mListAdapter;

    public static ImageSettingFragment newInstance() {
        return new ImageSettingFragment();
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
        getActionBar().setTitle("Posting");

        String[] items = {
                mContext.getString(R.string.save_image_when_posting)
        };

        mListAdapter = new ImageSettingListAdapter(mContext);
        mListAdapter.pushData(Arrays.asList(items));

        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position is not consulted; any row click inverts the one flag. For example, a
        // stored false becomes true, and after the refresh the switch on row 0 shows on.
        mSettingHelper.setSaveImageWhenPosting(!mSettingHelper.isSaveImageWhenPosting());
        mListAdapter.notifyDataSetChanged();
    }

    private class ImageSettingListAdapter extends BaseListAdapter<String> {

        public ImageSettingListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_setting, parent, false);
                viewHolder = new SettingViewHolder(convertView);

                // Rows here use the switch, so the checkbox is taken out of the layout once, at
                // inflate time.
                viewHolder.mCheckBox.setVisibility(View.GONE);

            } else {
                viewHolder = (SettingViewHolder) convertView.getTag();
            }

            viewHolder.txtTitle.setText(mListData.get(position));

            // Only position 0 has a backing setting. Other positions hide the switch with
            // INVISIBLE, which keeps the space it takes instead of collapsing it like GONE.
            int visibility = position == 0 ? View.VISIBLE : View.INVISIBLE;
            viewHolder.mSwitch.setVisibility(visibility);
            // The checked state is reread on each bind, so a recycled row never shows a stale
            // value.
            if (position == 0) {
                viewHolder.mSwitch.setChecked(mSettingHelper.isSaveImageWhenPosting());
            }

            return convertView;
        }
    }
}
