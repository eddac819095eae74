/*
 * Lets the user pick the app language from a string array resource. A click maps the position to a
 * Language code through getLanguage, saves that code in SettingHelper and the row's text through
 * Preferences, and refreshes the ticks. It then shows a dialog whose OK button restarts the app.
 * getView ticks the row whose position matches the stored code, so getLanguage and that check must
 * agree on which position means which language.
 */
package org.ixmerel.android.fragments.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.fragments.dialog.AlertDialogFragment;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.QUtils;

public class LanguageSettingFragment extends BaseSettingFragment implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private LanguageSettingListAdapter mListAdapter;

    /**
     * This is kept as a field because onItemClick reads the tapped row's text from it; it is
     * filled only in onActivityCreated.
     */
    private String[] items;

    public static LanguageSettingFragment newInstance() {
        return new LanguageSettingFragment();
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
        getActionBar().setTitle(R.string.language);

        items = getResources().getStringArray(R.array.language_setting);

        mListAdapter = new LanguageSettingListAdapter(mContext);
        mListAdapter.pushData(Arrays.asList(items));

        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        mSettingHelper.setLanguage(getLanguage(position));
        // For example, tapping position 1 stores Language.ENGLISH in the helper and items[1] in
        // Preferences. Both are written before the dialog appears, so the choice stays saved even
        // if the dialog is dismissed without a restart.
        Preferences.setLanguageSelected(mContext, items[position]);
        mListAdapter.notifyDataSetChanged();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.restart_app));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getActivity() is read only when OK is pressed, so the fragment must still be
                // attached at that moment.
                QUtils.restartApp(getActivity().getApplicationContext());
            }
        });

        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance();
        alertDialogFragment.setDialog(builder.create());
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    // Maps a list position to the stored language code (position 1 -> 2, otherwise 1).
    public int getLanguage(int position) {
        // Every position other than 1 falls to the default; for example, position 2 would also map
        // to INDONESIAN.
        switch (position) {
            case 1:
                return Language.ENGLISH;
            default:
                return Language.INDONESIAN;
        }
    }

    private class LanguageSettingListAdapter extends BaseListAdapter<String> {

        public LanguageSettingListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_setting, parent, false);
                viewHolder = new SettingViewHolder(convertView);

                viewHolder.mSwitch.setVisibility(View.GONE);
                viewHolder.mCheckBox.setVisibility(View.VISIBLE);

            } else {
                viewHolder = (SettingViewHolder) convertView.getTag();
            }

            viewHolder.txtTitle.setText(mListData.get(position));

            int lang = mSettingHelper.getLanguage();
            // This mirrors getLanguage in reverse: ENGLISH ticks row 1 and INDONESIAN ticks row 0,
            // and a stored code that is neither leaves every row unticked.
            if ((lang == Language.ENGLISH && position == 1) ||
                    (lang == Language.INDONESIAN && position == 0)) {
                // Both branches set the checkbox because a recycled row may still hold the tick
                // from another position.
                viewHolder.mCheckBox.setChecked(true);
            } else {
                viewHolder.mCheckBox.setChecked(false);
            }
            return convertView;
        }
    }
}
