/*
 * Shows a dialog of stops near the device in a two-column grid. Once the activity exists, it asks
 * the location manager for the current position, queries the API with those coordinates, then
 * fills the grid and caption from the response. Location tracking starts in onStart and stops in
 * onStop, and view fields are bound when the content is inflated and unbound in onDestroyView.
 * Tapping a stop opens ShareConditionPostDialog with that stop and the caption, then closes this
 * dialog. The close button or a failed or empty response also dismisses it.
 */
package org.ixmerel.android.fragments.share;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.adapter.BaseAdapter;
import org.ixmerel.android.adapter.BaseViewHolder;
import org.ixmerel.android.fragments.dialog.BaseDialogFragment;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.model.halte.HalteResponse;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.Glides;
import org.ixmerel.android.util.location.GMSLocationManager;

public class ShareConditionDialog extends BaseDialogFragment {
    private ShareConditionAdapter mAdapter;
    private QlueApiService mApiService;
    private GMSLocationManager mGmsLocationManager;
    @Bind(R.id.txtCaption) TextView mTxtCaption;
    @Bind(R.id.lvContent) RecyclerView mLvContent;
    @Bind(R.id.pbLoad) ProgressBar mProgressBar;

    public static ShareConditionDialog newInstance() {
        return new ShareConditionDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGmsLocationManager = GMSLocationManager.get();
        mApiService = QStreetApp.getComponent().apiService();
    }

    @Override public void onStart() {
        super.onStart();
        mGmsLocationManager.start(this);
    }

    @Override public void onStop() {
        super.onStop();
        mGmsLocationManager.stop(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext);
        // requestFeature has to come before setContentView below, because Android refuses window
        // features once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(getContentView());
        return dialog;
    }

    private View getContentView() {
        // Binding here fills the view fields during onCreateDialog, which runs before
        // onActivityCreated reads them.
        View view = mInflater.inflate(R.layout.dialog_share_condition, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new ShareConditionAdapter(mContext);
        mLvContent.setHasFixedSize(true);
        mLvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        mLvContent.setAdapter(mAdapter);

        // With a null location nothing is requested, so the progress bar stays visible and the
        // dialog stays open until the user closes it.
        mGmsLocationManager.getCurrentLocation(location -> {
            if (location != null) {

                String lat = String.valueOf(location.getLatitude());
                String lng = String.valueOf(location.getLongitude());
                // Coordinates go out as decimal strings; a latitude of -6.2 is sent as "-6.2".
                mApiService.getHalte(lat, lng)
                        .compose(RxUtils.applySchedulers())
                        .compose(bindToLifecycle())
                        .doOnTerminate(this::resetUILoading)
                        .subscribe(halteResponse -> {

                            // A null response shows the generic error; a response with no body or
                            // no stop name shows the no-nearby-station message. Both paths dismiss
                            // the dialog.
                            if (halteResponse == null || halteResponse.getResponse() == null || halteResponse.getResponse().getHalteName() == null) {
                                if (halteResponse == null) {
                                    QUtils.toast(mContext, R.string.error_string);
                                } else {
                                    QUtils.toast(mContext, R.string.error_no_near_station);
                                }
                                dismissAllowingStateLoss();
                            } else {
                                mAdapter.pushData(halteResponse.getResponse().getHalteList());
                                // The stop name becomes the caption, which each cell click reads
                                // back and passes on.
                                mTxtCaption.setText(halteResponse.getResponse().getHalteName());
                            }
                        });
            }
        });
    }

    /**
     * Runs when the request ends, whether it succeeds or fails. The null check covers the case
     * where onDestroyView has already unbound the views.
     */
    final void resetUILoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnClear)
    public void onCloseClick() {
        dismissAllowingStateLoss();
    }

    public void show(FragmentManager fragmentManager) {
        // commitAllowingStateLoss lets this run even after state is saved, without throwing; the
        // added dialog may then be missing after a restore.
        fragmentManager.beginTransaction().add(this, ShareConditionDialog.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why resetUILoading checks for null.
        ButterKnife.unbind(this);
    }

    class ShareConditionAdapter extends BaseAdapter<Halte, ShareConditionViewHolder> {

        public ShareConditionAdapter(Context mContext) {
            super(mContext, R.layout.list_item_share_condition);
        }

        @Override public ShareConditionViewHolder onCreate(View view, int viewType) {
            return new ShareConditionViewHolder(view);
        }

        /**
         * Sets each cell's title and icon, and gives it a click handler that captures this row's
         * stop.
         */
        @Override protected void onBind(ShareConditionViewHolder h, Halte data, int position) {
            h.txtTitle.setText(data.getHalteName());

            Glides.noplcaceholder(mContext, data.getIcon())
                    .into(h.imgContent);

            h.itemView.setOnClickListener(v -> {
                String halteName = mTxtCaption.getText().toString();
                ShareConditionPostDialog.newInstance(data, halteName).show(getFragmentManager());
                // The post dialog is added first, through the same fragment manager, and this
                // dialog closes afterward.
                ShareConditionDialog.this.dismiss();
            });
        }
    }

    static class ShareConditionViewHolder extends BaseViewHolder {
        @Bind(R.id.imgContent) ImageView imgContent;
        @Bind(R.id.txtTitle)
        TextView txtTitle;
        public ShareConditionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
