/*
 * Lists VenueRegister entries, each with its type text, name, time range and status text, and lets
 * only status-2 entries be selected. Those rows use dark text, a primary-colour status badge and a
 * click handler that passes the row position to the PositionListener given at construction. Rows
 * with any other status are greyed out and marked not clickable.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.model.VenueRegister;
import com.example.onlinestudy.util.DateUtils;

public class VenueRegisterAdapter extends LoadMoreAdapter<VenueRegister, VenueRegisterAdapter.VenueRegisterViewHolder> {
    private Context context;
    /**
     * Supplied once in the constructor and may be null, in which case no row gets a click handler.
     */
    private PositionListener listener;

    public VenueRegisterAdapter(Context context, PositionListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public VenueRegisterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_venue_register, parent, false);
        return new VenueRegisterViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(VenueRegisterViewHolder holder, final int position) {
        final VenueRegister register = getItem(position);
        holder.titleText.setText(register.getTypeString());
        holder.hallText.setText(register.getName());
        holder.dateText.setText(DateUtils.formatTimeRange(register.getStartTime(),  register.getEndTime()));
        holder.statusText.setText(register.getStatusStr());
        // Only this branch colours the text and badge as active and attaches a handler, so
        // selection is limited to status 2.
        if (register.getStatus() == 2){//可报名
            holder.titleText.setTextColor(context.getResources().getColor(R.color.font_main_medium_darker));
            holder.hallText.setTextColor(context.getResources().getColor(R.color.font_main_medium_darker));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.font_main_medium_darker));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.statusText.setBackgroundResource(R.drawable.green_stroke_cornerslrs);
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time rather than the item itself.
                        listener.onPositionSelected(position);
                    }
                });
            }
            }else {
                // Every text view and the badge are set to grey, overwriting any active styling a
                // recycled holder kept from a status-2 row.
                holder.titleText.setTextColor(context.getResources().getColor(R.color.font_main_gray_light));
                holder.hallText.setTextColor(context.getResources().getColor(R.color.font_main_gray_light));
                holder.dateText.setTextColor(context.getResources().getColor(R.color.font_main_gray_light));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font_main_gray_light));
                holder.statusText.setBackgroundResource(R.drawable.gray_transparent_corners);
                // Greyed rows are marked not clickable, and no handler is attached to them in this
                // bind.
                holder.itemView.setClickable(false);
        }


    }

    /**
     * Caches the four text views of item_venue_register that every bind sets.
     */
    class VenueRegisterViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView hallText;
        TextView dateText;
        TextView statusText;


        public VenueRegisterViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            hallText = (TextView) itemView.findViewById(R.id.tv_hall);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);

        }
    }

}
