/*
 * Binds VenueRegister records into item_order_detail rows that show the record's type string and
 * its start time formatted by DateUtils.formatDate. It sets no click handlers.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.VenueRegister;
import com.example.onlinestudy.util.DateUtils;

public class VenueRecordAdapter extends LoadMoreAdapter<VenueRegister, VenueRecordAdapter.RecordViewHolder> {
    private Context context;

    public VenueRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecordViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to RecyclerView, while the parent
        // still supplies the layout params.
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecordViewHolder holder, int position) {
        VenueRegister item = getItem(position);
        holder.typeText.setText(item.getTypeString());
        holder.dateText.setText(DateUtils.formatDate(item.getStartTime()));
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        TextView dateText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
