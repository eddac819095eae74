/*
 * Lists RouteHistory entries, one row each, showing the entry's address. Tapping a row starts
 * RouteAct for that entry.
 */
package org.ixmerel.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import org.ixmerel.android.R;
import org.ixmerel.android.activities.route.RouteAct;
import org.ixmerel.android.model.RouteHistory;

public class RouteHistoryAdapter extends BaseAdapter<RouteHistory, RouteHistoryAdapter.HistoryViewHolder> {

    public RouteHistoryAdapter(Context context) {
        super(context, R.layout.list_item_route_history);
    }

    @Override
    public HistoryViewHolder onCreate(View itemView, int viewType) {
        return new HistoryViewHolder(itemView);
    }

    @Override
    protected void onBind(HistoryViewHolder holder, RouteHistory history, int position) {

        holder.txtTitle.setText(history.getAddress());

        // The click listener is replaced on every bind, so a recycled row opens the entry it
        // currently shows rather than an earlier one.
        holder.itemView.setOnClickListener(v -> RouteAct.start(mContext, history));
    }

    static class HistoryViewHolder extends BaseViewHolder {

        @Bind(R.id.txtTitle)
        TextView txtTitle;

        public HistoryViewHolder(View v) {
            super(v);
        }

    }
}
