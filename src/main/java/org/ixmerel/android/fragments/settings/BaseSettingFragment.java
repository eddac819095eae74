/*
 * Shared base for the settings screens. It opens a SettingHelper, builds a full-size list view,
 * and supplies a row holder that subclass adapters attach to each inflated row. The holder is
 * stored as the row's tag so recycled rows can fetch it back.
 */
package org.ixmerel.android.fragments.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.ixmerel.android.R;
import org.ixmerel.android.fragments.BaseFragment;
import org.ixmerel.android.util.helper.preference.SettingHelper;

public class BaseSettingFragment extends BaseFragment {

    protected SettingHelper mSettingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the helper is ready for subclasses' onActivityCreated
        // and click handlers.
        mSettingHelper = SettingHelper.with(mContext);
    }

    protected ListView getListContentView() {
        ListView listView = new ListView(mContext);
        listView.setId(R.id.lvContent);
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return listView;
    }

    protected static class SettingViewHolder {
        @Bind(R.id.txtTitle)
        TextView txtTitle;

        @Bind(R.id.switchView)
        Switch mSwitch;

        @Bind(R.id.checkbox)
        CheckBox mCheckBox;

        protected SettingViewHolder(View v) {
            ButterKnife.bind(this, v);
            // The switch and checkbox cannot take focus or clicks, so taps go to the ListView row
            // and its item-click listener instead of toggling the widget directly.
            mSwitch.setFocusable(false);
            mSwitch.setClickable(false);
            mCheckBox.setFocusable(false);
            mCheckBox.setClickable(false);
            v.setTag(this);
        }
    }
}
