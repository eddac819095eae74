/*
 * Fills each report row from a ReportItem: place name, user, formatted time, marker image,
 * capitalised condition coloured by that condition, like and dislike counts, and distance in
 * metres. Both count buttons share one click listener. It posts a like or unlike through the API
 * service fetched from the app component, runs the call on RxUtils' schedulers, and shows a toast
 * with the outcome. On success it raises the tapped count by one, but only on the labels; the
 * ReportItem's counts stay as they were.
 */
package org.ixmerel.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.Locale;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.model.LikeCommentParam;
import org.ixmerel.android.model.report.ReportItem;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.QlueDateUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.maputils.MarkerFactory;

public class ReportListAdapter extends BaseAdapter<ReportItem, ReportListAdapter.ReportViewHolder> {

    /**
     * Taken once in the constructor and used by every click listener this adapter creates.
     */
    private QlueApiService mApiService;

    public ReportListAdapter(Context context) {
        super(context, R.layout.list_item_report_item);
        mApiService = QStreetApp.getComponent().apiService();
    }

    @Override
    public ReportViewHolder onCreate(View itemView, int viewType) {
        return new ReportViewHolder(itemView);
    }

    @Override
    protected void onBind(final ReportViewHolder holder, final ReportItem item, int position) {
        holder.mTxtTitle.setText(item.getHalteName());
        holder.mTxtFullName.setText(item.getUsername());
        // The stored timestamp is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException during binding.
        holder.mTxtTimeStamp.setText(QlueDateUtils.getDetailFeedFormattedDate(mContext, Long.valueOf(item.getTimestamp())));
        holder.mImgContent.setImageBitmap(MarkerFactory.getImageNoPadding(mContext, item.getMarkerImage()));
        // Upper-cases only the first character: "good" becomes "Good". The capitalised form is
        // also the key for the colour lookup below. An empty condition would make substring(0, 1)
        // throw.
        String condition = item.getCondition().substring(0, 1).toUpperCase(Locale.getDefault()) + item.getCondition().substring(1);
        holder.mTxtContent.setText(condition);
        holder.mTxtContent.setTextColor(MarkerFactory.getColorForCondition(mContext, condition));

        holder.btnLike.setText(item.getCountLike());
        holder.btnDislike.setText(item.getCountUnlike());

        // One listener serves both buttons and tells them apart by view id. It is created on every
        // bind, so it always captures the holder and item of the current binding.
        View.OnClickListener onClickListener = view -> {
            // btnDone is the like button, btnSubmit the dislike button
            String likeAction = view.getId() == R.id.btnDone ? "like" : "unlike";
            // The parameter carries the action plus the item's value and coridor, and is prepared
            // with the context before it is posted.
            LikeCommentParam likeCommentParam = new LikeCommentParam(likeAction, item.getValue(), item.getCoridor());
            likeCommentParam.prepareForPost(mContext);
            mApiService.likeComment(likeCommentParam)
                    .compose(RxUtils.applySchedulers())
                    .subscribe(response -> {
                        // Only a success string equal to "true", ignoring case, counts as success.
                        // Any other value shows the generic error toast instead.
                        if (response.getSuccess().equalsIgnoreCase("true")) {
                            // The toast names the action, for example "like success" or "unlike
                            // success".
                            QUtils.toast(mContext, String.format("%s success", likeAction));
                            // A row recycled meanwhile shows another report; its labels are left as
                            // bound.
                            if (holder.getAdapterPosition() != getListData().indexOf(item)) return;
                            if (likeAction.equalsIgnoreCase("like")) {
                                // Adds one to the item's stored count. A count of "4" shows "5".
                                // Because the item is not updated, a second like also shows "5".
                                // The other label is reset to its stored value.
                                holder.btnLike.setText(String.valueOf(Integer.valueOf(item.getCountLike()) + 1));
                                holder.btnDislike.setText(item.getCountUnlike());
                            } else {
                                holder.btnLike.setText(item.getCountLike());
                                holder.btnDislike.setText(String.valueOf(Integer.valueOf(item.getCountUnlike()) + 1));
                            }
                        } else {
                            QUtils.toast(mContext, R.string.error_string);
                        }
                    }, Logger::log);
        };

        // Setting the listener again on each bind replaces the one a recycled row held for its
        // previous item.
        holder.btnLike.setOnClickListener(onClickListener);
        holder.btnDislike.setOnClickListener(onClickListener);

        // The distance is read as kilometres and truncated to whole metres: "0.25" gives 250, and
        // "0.0019" gives 1.
        int distance = (int) (Double.valueOf(item.getDistance()) * 1000);
        holder.mTxtDistance.setText(String.format("%d m", distance));

    }

    static class ReportViewHolder extends BaseViewHolder {
        @Bind(R.id.txtTitle)
        TextView mTxtTitle;

        @Bind(R.id.txtFullName)
        TextView mTxtFullName;

        @Bind(R.id.txtTimeStamp)
        TextView mTxtTimeStamp;

        @Bind(R.id.imgContent)
        ImageView mImgContent;

        @Bind(R.id.txtContent)
        TextView mTxtContent;

        @Bind(R.id.txtDistance)
        TextView mTxtDistance;

        @Bind(R.id.btnDone)
        TextView btnLike;

        @Bind(R.id.btnSubmit)
        TextView btnDislike;

        @Bind(R.id.lyContent)
        LinearLayout mLyContent;

        public ReportViewHolder(View itemView) {
            super(itemView);
        }

    }
}
