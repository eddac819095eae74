/*
 * Shows a stop's details in a dialog. The stop passed to newInstance is kept in the arguments;
 * once the activity exists, the dialog fetches that corridor's reports into a two-column list and
 * a combined marker image. Separately, it looks for the first tracked bus whose destination
 * matches the corridor and shows its ETA. Each row can open comments, switch to another corridor's
 * dialog, or post a like or unlike and update the counts on screen. Views are bound when the
 * dialog is built and unbound in onDestroyView, so some callbacks check them for null.
 */
package org.ixmerel.android.fragments.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.CommentListAct;
import org.ixmerel.android.adapter.BaseAdapter;
import org.ixmerel.android.adapter.BaseViewHolder;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.model.LikeCommentParam;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.model.halte.HalteDetail;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.network.apiservice.TransportationApiServices;
import org.ixmerel.android.util.FormatUtils;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.QlueDateUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.Glides;
import org.ixmerel.android.util.maputils.MarkerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HalteDetailDialog extends BaseDialogFragment
{
    @Inject
    TransportationApiServices mTransportationApiServices;
    @Inject
    QlueApiService mApiService;
    @Bind(R.id.imgContent)
    ImageView mImgContent;
    @Bind(R.id.lvContent)
    RecyclerView mLvContent;
    @Bind(R.id.txtTitle)
    TextView mTxtTitle;
    @Bind(R.id.pbLoad)
    ProgressBar mProgressBar;
    @Bind(R.id.txtEta)
    TextView mTxtEta;
    @Bind(R.id.imgEta)
    ImageView mImgEta;
    private HalteDetailAdapter mDetailAdapter;
    private Halte mHalte;

    public HalteDetailDialog()
    {
        QStreetApp.getComponent().inject(this);
    }

    /**
     * The stop is stored under its class's simple name. onActivityCreated and the row click
     * handler read it back with the same key.
     */
    public static HalteDetailDialog newInstance(Halte halte)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Halte.class.getSimpleName(), halte);
        HalteDetailDialog dialog = new HalteDetailDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * requestFeature must come before setContentView, because Android rejects window features once
     * content is set. The transparent background, full-width and wrap-content-height window let
     * the inflated layout define the visible card.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(mContext, R.style.AppBaseTheme);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(getContentView());
        return dialog;
    }

    private View getContentView()
    {
        View rootView = mInflater.inflate(R.layout.dialog_halte_detail, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mDetailAdapter = new HalteDetailAdapter(mContext);
        mLvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        mLvContent.setAdapter(mDetailAdapter);
        mHalte = getArguments().getParcelable(Halte.class.getSimpleName());
        assert null != mHalte;
        mTxtTitle.setText(mHalte.getHalteName());
        mApiService = QStreetApp.getComponent().apiService();
        // Reports are requested per corridor and current language. doOnTerminate hides the
        // progress bar after both success and error, and a null list leaves the adapter and the
        // marker image unchanged.
        mApiService
                .getHalteDetails(mHalte.getCoridor(), Language.getCurrentLanguange(mContext))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .doOnTerminate(() -> resetUILoading())
                .subscribe(halteDetails -> {
                    if (halteDetails != null)
                    {
                        mDetailAdapter.pushData(halteDetails);
                        setMarker(halteDetails);
                    }
                });
        // The arrival-time animation plays as a GIF until the tracking request below finishes, and
        // is then hidden.
        Glide.with(mContext)
                .load(R.drawable.arrivaltime)
                .asGif()
                .crossFade()
                .into(mImgEta);
        mImgEta.setVisibility(View.VISIBLE);
        // first bus heading to this halte's corridor
        mTransportationApiServices.getBuswayTracking()
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .flatMap(response -> Observable.from(response.getBuswayTracking()))
                .filter(tjDao -> tjDao.getToId().equals(mHalte.getCoridor()))
                .first()
                .doOnError(throwable -> {
                    // mTxtEta is null once onDestroyView has unbound the views, so the caption is
                    // only set while the layout is bound.
                    if (mTxtEta != null)
                    {
                        mTxtEta.setText(R.string.no_bus_caption);
                        mImgEta.setVisibility(View.GONE);
                    }
                })
                .subscribe(tjDao -> mTxtEta.setText(String
                                .format("ETA: %s (%s)", FormatUtils.getETA(tjDao.getETA()), tjDao.getBuscode())), throwable -> Logger
                                .log(throwable),
                        () -> mImgEta.setVisibility(View.GONE));
    }

    /**
     * Called from doOnTerminate, which can run after the view is gone; the null check covers the
     * fields cleared by unbind.
     */
    final void resetUILoading()
    {
        if (mProgressBar != null)
        {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each report to its marker image, gathers them into one list and lets MarkerFactory draw
     * a single bitmap for the header image. Because observeOn comes before map, the mapping and
     * drawing run on the main thread. Errors are logged and leave the image as it was.
     */
    private void setMarker(List<HalteDetail> halteDetails)
    {
        Observable.from(halteDetails)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(model -> model.getMarkerImage())
                .toList()
                .map(markerImages -> MarkerFactory.makeMarker(mContext, markerImages))
                .subscribe(mImgContent::setImageBitmap, throwable -> Logger.log(throwable));

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound fields; lifecycle-bound callbacks that arrive later see null fields.
        ButterKnife.unbind(this);
    }

    /**
     * Allowing state loss avoids the exception a normal commit throws after the host has saved its
     * state. The tag is the class's simple name.
     */
    public void show(FragmentManager fragmentManager)
    {
        fragmentManager
                .beginTransaction()
                .add(this, HalteDetailDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    static class HalteDetailViewHolder extends BaseViewHolder
    {
        @Bind(R.id.imgAvatar)
        ImageView mImgAvatar;
        @Bind(R.id.txtFullName)
        TextView mTxtFullName;
        @Bind(R.id.txtDate)
        TextView mTxtDate;
        @Bind(R.id.txtTitle)
        TextView mTxtTitle;
        @Bind(R.id.txtContent)
        TextView mTxtContent;
        @Bind(R.id.btnDone)
        TextView btnLike;
        @Bind(R.id.btnSubmit)
        TextView btnDislike;
        @Bind(R.id.btnComment)
        TextView btnComment;

        public HalteDetailViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    class HalteDetailAdapter extends BaseAdapter<HalteDetail, HalteDetailViewHolder>
    {
        public HalteDetailAdapter(Context context)
        {
            super(context, R.layout.list_item_halte_detail);
        }

        /**
         * Alternates two row types by position parity: positions 0, 2 and 4 give type 0, and
         * positions 1 and 3 give type 1.
         */
        @Override
        public int getItemViewType(int position)
        {
            return position % 2;
        }

        @Override
        public HalteDetailViewHolder onCreate(View view, int viewType)
        {
            // every other row uses the mirrored layout
            View rootView = view;
            // Type 1 rows replace the supplied view with the reverse layout. It is inflated
            // against the RecyclerView to get its layout params but is not attached, since the
            // RecyclerView adds it itself.
            if (viewType != 0)
            {
                rootView = mInflater.inflate(R.layout.list_item_halte_detail_reverse, mLvContent, false);
            }
            return new HalteDetailViewHolder(rootView);
        }

        @Override
        protected void onBind(HalteDetailViewHolder viewHolder, HalteDetail data, int position)
        {
            viewHolder.mTxtFullName.setText(data.getUsername());
            // The timestamp arrives as a string and is parsed with Long.valueOf, so a non-numeric
            // value throws NumberFormatException during binding.
            viewHolder.mTxtDate.setText(QlueDateUtils.getDetailFeedFormattedDate(mContext, Long.valueOf(data.getTimestamp())));
            viewHolder.mTxtTitle.setText(data.getHalteName());
            viewHolder.mTxtTitle.setOnClickListener(v -> {
                CommentListAct.start(mContext, mHalte.getHalteName(), data);
            });
            viewHolder.itemView.setOnClickListener(v -> {
                // Compares the row against the stop this dialog was opened for. A row from the
                // same corridor (ignoring case) does nothing; a row from another corridor opens a
                // new dialog for that corridor and dismisses this one.
                Halte halte = getArguments().getParcelable(Halte.class.getSimpleName());
                if (!data.getCoridor().equalsIgnoreCase(halte.getCoridor()))
                {
                    Halte halteDetail = new Halte();
                    halteDetail.setHalteName(data.getHalteName());
                    halteDetail.setCoridor(data.getCoridor());
                    HalteDetailDialog.newInstance(halteDetail).show(getFragmentManager());
                    dismissAllowingStateLoss();
                }
            });
            // Upper-cases only the first character, so "good" becomes "Good"; an empty condition
            // throws StringIndexOutOfBoundsException. The color lookup below receives this
            // capitalized form.
            String condition = data.getCondition().substring(0, 1).toUpperCase(Locale.getDefault())
                    + data.getCondition().substring(1);
            viewHolder.mTxtContent.setText(condition);
            viewHolder.mTxtContent.setOnClickListener(v -> {
                CommentListAct.start(mContext, mHalte.getHalteName(), data);
            });
            viewHolder.mTxtContent.setTextColor(MarkerFactory.getColorForCondition(mContext, condition));

            viewHolder.btnLike.setText(data.getCountLike());
            viewHolder.btnDislike.setText(data.getCountUnlike());
            // One listener serves both buttons. A click on the btnDone view posts "like", and any
            // other view posts "unlike", along with the report's value and corridor.
            View.OnClickListener onLikeClickListener = v -> {
                String type = v.getId() == R.id.btnDone ? "like" : "unlike";

                LikeCommentParam param = new LikeCommentParam(type, data.getValue(), data.getCoridor());
                param.prepareForPost(mContext);
                mApiService
                        .likeComment(param)
                        .compose(bindToLifecycle())
                        .compose(RxUtils.applySchedulers())
                        .subscribe(r -> {
                            // Success means the string "true" in any case. The clicked count is
                            // shown as the stored count plus one, so "4" becomes "5", and the
                            // other button is reset to its stored count. data itself is not
                            // changed, so the next success starts from the same stored numbers. A
                            // non-numeric stored count throws NumberFormatException.
                            if (r.getSuccess().equalsIgnoreCase("true"))
                            {
                                QUtils.toast(mContext, String.format("%s success", type));
                                if (type.equalsIgnoreCase("like"))
                                {
                                    viewHolder.btnLike.setText(String.valueOf(Integer.valueOf(data.getCountLike()) + 1));
                                    viewHolder.btnDislike.setText(data.getCountUnlike());
                                }
                                else
                                {
                                    viewHolder.btnLike.setText(data.getCountLike());
                                    viewHolder.btnDislike.setText(String.valueOf(Integer.valueOf(data.getCountUnlike()) + 1));
                                }
                            }
                            else
                            {
                                QUtils.toast(mContext, R.string.error_string);
                            }
                        }, throwable -> Logger.log(throwable));
            };

            viewHolder.btnLike.setOnClickListener(onLikeClickListener);
            viewHolder.btnDislike.setOnClickListener(onLikeClickListener);
            // The title, the content and the comment button all open the comment list with the
            // dialog's stop name and this report.
            viewHolder.btnComment.setOnClickListener(v -> {
                CommentListAct.start(mContext, mHalte.getHalteName(), data);
            });

            Glides.noplcaceholder(mContext, data.getAvatar()).into(viewHolder.mImgAvatar);
        }
    }
}
