/*
 * Lists the language choices from a string array, checks the one currently saved, and on a tap
 * saves the new choice and asks the user to restart. onItemClick writes the choice through
 * SettingHelper and then calls notifyDataSetChanged, which makes getView read the setting again so
 * the check mark moves to the tapped row. Both methods map row 0 to INDONESIAN and row 1 to
 * ENGLISH, so that mapping has to match the order of R.array.language_setting.
 */
package org.ixmerel.android.activities.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import java.util.Arrays;

import org.ixmerel.android.R;
import org.ixmerel.android.activities.BaseActivity;
import org.ixmerel.android.adapter.BaseListAdapter;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.fragments.dialog.AlertDialogFragment;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.helper.preference.SettingHelper;

public class LanguageAct extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.toolbar)     Toolbar mToolbar;
    @Bind(R.id.lvContent)   ListView mListView;

    private SettingHelper mSettingHelper;
    private LanguageListAdapter mListAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);

        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, R.string.language);

        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        // getView reads this helper for every row, so it is created before the adapter is
        // attached.
        mSettingHelper = SettingHelper.with(this);

        mListAdapter = new LanguageListAdapter(this);
        // The order of this array decides which row stands for which language.
        mListAdapter.pushData(Arrays.asList(getResources().getStringArray(R.array.language_setting)));
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //save the chosen language: row 0 -> 1, otherwise 2
        mSettingHelper.setLanguage(position == 0 ? Language.INDONESIAN : Language.ENGLISH);
        // Redraws the rows against the saved value: tapping row 1 saves ENGLISH, after which row 1
        // is checked and row 0 is unchecked.
        mListAdapter.notifyDataSetChanged();

        final AlertDialog.Builder builder = new AlertDialog.Builder(LanguageAct.this);
        builder.setMessage(getString(R.string.restart_app));

        // finishAffinity closes this activity and those beneath it in the same task, and the
        // restart then uses the application context, which outlives the closed activities.
        builder.setPositiveButton("OK", (DialogInterface dialog, int which) -> {
            finishAffinity();
            QUtils.restartApp(getApplicationContext());
        });

        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance();
        alertDialogFragment.setDialog(builder.create());
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LanguageAct.class));
    }

    private class LanguageListAdapter extends BaseListAdapter<String> {
        public LanguageListAdapter(Context context) {
            super(context);
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            SettingViewHolder viewHolder;

            // A row is inflated only when no recycled view is passed in; the switch is hidden and
            // the checkbox shown just this once, and recycled rows keep that state and return
            // their holder through the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_setting, parent, false);
                viewHolder = new SettingViewHolder(convertView);
                viewHolder.mSwitch.setVisibility(View.GONE);
                viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            } else viewHolder = (SettingViewHolder) convertView.getTag();

            viewHolder.txtTitle.setText(mListData.get(position));

            //set checked or not
            int language = mSettingHelper.getLanguage();
            // The checked state is set in both branches because a recycled row still carries the
            // state of the row it last showed.
            if ((language == Language.ENGLISH && position == 1)
                    || (language == Language.INDONESIAN && position == 0)) {
                viewHolder.mCheckBox.setChecked(true);
            } else viewHolder.mCheckBox.setChecked(false);

            return convertView;
        }
    }

    //================================================================
    //      VIEW HOLDER
    //================================================================
    protected static class SettingViewHolder {
        @Bind(R.id.txtTitle)        TextView txtTitle;
        @Bind(R.id.switchView)      Switch mSwitch;
        @Bind(R.id.checkbox)        CheckBox mCheckBox;

        /**
         * Binds the row's widgets and stores the holder as the view's tag, which getView reads
         * back when the row is recycled.
         */
        protected SettingViewHolder(View view) {
            ButterKnife.bind(this, view);
            //child widgets must not take focus or clicks, so the list row itself receives the click
            mSwitch.setFocusable(false);
            mSwitch.setClickable(false);

            mCheckBox.setFocusable(false);
            mCheckBox.setClickable(false);

            view.setTag(this);
        }
    }
}
