package org.ixmerel.android.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.balysv.materialmenu.MaterialMenuDrawable;

import org.ixmerel.android.R;
import org.ixmerel.android.activities.settings.EULAAct;
import org.ixmerel.android.activities.settings.FAQAct;
import org.ixmerel.android.fragments.BaseFragment;
import org.ixmerel.android.fragments.dialog.InfoDialog;
import org.ixmerel.android.fragments.settings.FeedSortingSettingFragment;
import org.ixmerel.android.fragments.settings.ImageSettingFragment;
import org.ixmerel.android.fragments.settings.LanguageSettingFragment;
import org.ixmerel.android.util.helper.ActivityHelper;

/**
 * Lists the settings. Language, posting and feed sorting open as fragments over the list, on the
 * back stack, and set the toolbar title themselves; EULA and FAQ are activities, About a dialog.
 * The order of R.array.setting_menu must match onItemClick.
 */
public class SettingAct extends BaseActivity implements AdapterView.OnItemClickListener,
        FragmentManager.OnBackStackChangedListener {

    private ListView mListView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);

        mListView = (ListView) findViewById(R.id.lvSetting);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.setting_menu)));
        mListView.setOnItemClickListener(this);

        getBaseFragmentManager().addOnBackStackChangedListener(this);
        // A recreated activity may come back with a settings fragment open.
        onBackStackChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                open(LanguageSettingFragment.newInstance());
                break;
            case 1:
                open(ImageSettingFragment.newInstance());
                break;
            case 2:
                open(FeedSortingSettingFragment.newInstance());
                break;
            case 3:
                EULAAct.start(this);
                break;
            case 4:
                FAQAct.start(this);
                break;
            default:
                InfoDialog.newInstance(InfoDialog.INFO_ABOUT).show(getBaseFragmentManager(), "InfoDialog");
                break;
        }
    }

    private void open(BaseFragment fragment) {
        getBaseFragmentManager().beginTransaction()
                .replace(R.id.lyContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The list shows only while no settings fragment is open, and then carries the screen title.
     */
    @Override public void onBackStackChanged() {
        boolean isList = getBaseFragmentManager().getBackStackEntryCount() == 0;
        mListView.setVisibility(isList ? View.VISIBLE : View.GONE);
        if (isList) {
            ActivityHelper.setTitle(this, R.string.settings);
        }
    }

    /**
     * Home closes an open settings fragment first, like back does.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && getBaseFragmentManager().getBackStackEntryCount() > 0) {
            getBaseFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingAct.class));
    }
}
