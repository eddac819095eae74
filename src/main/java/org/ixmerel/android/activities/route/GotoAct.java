/*
 * Lets the user search for a place by typing and then opens a route to it. Each text change in the
 * input passes through a reactive chain that drops repeats and short queries, then debounces. The
 * chain then asks PlaceApiObservable for suggestions near the last stored location and feeds the
 * results to the adapter behind the dropdown. The location callback registered in onCreate writes
 * mCurrentLocation, which each new search reads. onStart and onStop start and stop the location
 * manager. Picking a suggestion starts RouteAct and clears the input, and the menu's history item
 * opens RouteHistoryAct.
 */
package org.ixmerel.android.activities.route;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.ixmerel.android.R;
import org.ixmerel.android.activities.BaseActivity;
import org.ixmerel.android.adapter.AutoCompleteAdapter;
import org.ixmerel.android.rx.PlaceApiObservable;
import org.ixmerel.android.rx.RxEditText;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.location.GMSLocationManager;
import org.ixmerel.android.views.ClearableAutoCompleteTextView;
import org.ixmerel.android.views.GifMovieView;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class GotoAct extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.imgContent) ImageView mImgContent;
    @Bind(R.id.inpContent) ClearableAutoCompleteTextView mInpContent;
    @Bind(R.id.pbLoad) GifMovieView mImgLoading;

    /**
     * Shared by the item-click listener, which reads suggestions, and the subscriber, which
     * replaces them with each new result.
     */
    private AutoCompleteAdapter mAutoCompleteAdapter;
    private GMSLocationManager mGMSLocationManager;
    /**
     * Set only in the location callback, so it stays null until that callback runs, and searches
     * made before then pass null to autocomplete.
     */
    private Location mCurrentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, R.string.go_to);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        mAutoCompleteAdapter = new AutoCompleteAdapter(this);
        mInpContent.setClearButton(ContextCompat.getDrawable(this, R.drawable.ic_close_grey));
        mInpContent.setAdapter(mAutoCompleteAdapter);
        mInpContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // position indexes the adapter's current data, which is the list the subscriber
                // pushed most recently.
                RouteAct.start(GotoAct.this, mAutoCompleteAdapter.getItem(position));
                // An emptied input cannot start a search, since the filter below lets through only
                // text of two or more characters.
                mInpContent.getEditableText().clear();
            }
        });
        mGMSLocationManager = GMSLocationManager.get();
        mGMSLocationManager.getCurrentLocation(new GMSLocationManager.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                mCurrentLocation = location;
            }
        });
        // Each text value is first deduplicated, so retyping the same text sends nothing. It is
        // then filtered and debounced: the debounce waits for 800 ms with no newer text, so typing
        // "abc" quickly gives one request for "abc".
        RxEditText.bind(mInpContent)
                .compose(RxUtils.<String>applySchedulers())
                .compose(this.<String>bindToLifecycle())
                .distinctUntilChanged()
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // "a" is dropped here, while "ab" passes on to the debounce.
                        return s.length() > 1;
                    }
                })
                .debounce(800, TimeUnit.MILLISECONDS)
                .switchMap(new Func1<String, Observable<List>>() {
                    @Override
                    public Observable<List> call(String s) {
                        // The loader fades in when a request starts and fades out when it ends,
                        // with results or without. A newer search drops the request before it.
                        ViewCompat.animate(mImgLoading).alpha(1f).setDuration(200);
                        // mCurrentLocation is read when each request is built, so a fix that
                        // arrives later applies only to later searches.
                        return PlaceApiObservable
                                .autocomplete(s, mCurrentLocation)
                                .compose(RxUtils.<List>applySchedulers())
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        ViewCompat.animate(mImgLoading).alpha(0f).setDuration(200);
                                    }
                                });
                    }
                })
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List autoCompleteItems) {
                        // Hides the loader as soon as a list arrives, without waiting for the
                        // inner completion to do the same.
                        ViewCompat.animate(mImgLoading).alpha(0f).setDuration(200);
                        mAutoCompleteAdapter.pushData(autoCompleteItems);
                        // Invalidating rather than only notifying a change makes the dropdown
                        // rebuild its rows from the newly pushed list.
                        mAutoCompleteAdapter.notifyDataSetInvalidated();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started here and stopped in onStop, so the manager's run matches the visible span of the
        // activity.
        mGMSLocationManager.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGMSLocationManager.stop(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_goto, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the history one included, is still passed on to super.
        if (item.getItemId() == R.id.menu_history)
            RouteHistoryAct.start(this);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs no extras, since the screen starts from an empty input.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GotoAct.class));
    }

}
