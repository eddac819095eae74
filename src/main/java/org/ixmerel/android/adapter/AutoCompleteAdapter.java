/*
 * Shows each PlaceResult's description as a one-line dropdown row. Its filter never narrows the
 * list; it only refreshes the view from whatever pushData last set. A picked row becomes text
 * through its description.
 */
package org.ixmerel.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import org.ixmerel.android.model.places.PlaceResult;

/**
 * Dropdown rows for place suggestions. The suggestions are fetched elsewhere and handed in with
 * pushData, so the filter keeps the list as it is.
 */
public class AutoCompleteAdapter extends BaseListAdapter<PlaceResult> implements Filterable {

    /**
     * performFiltering runs on Filter's worker thread. It returns mListData itself, not a copy,
     * together with its current size.
     */
    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = mListData;
            results.count = mListData.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With zero suggestions the adapter reports itself invalidated; with one or more it
            // only asks its rows to redraw.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The text the field receives when the user picks a row.
            return ((PlaceResult) resultValue).getDescription();
        }
    };

    public AutoCompleteAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are. The built-in layout's root is a TextView,
            // which the cast below relies on.
            convertView = mInflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getDescription());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
