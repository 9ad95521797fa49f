/*
 * Binds Hotel items into rows that show the hotel name and a booking-status label. A tap on a
 * bookable row goes to an ItemLongClickListener, while a tap on a closed row only shows a toast.
 * Items are read through the inherited getItem using the position passed to onBindItemViewHolder.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.ItemLongClickListener;
import com.example.onlinestudy.model.Hotel;
import com.example.onlinestudy.util.ToastUtil;

public class HotelAdapter extends LoadMoreAdapter<Hotel, HotelAdapter.HotelViewHolder> {
    private Context context;
    /**
     * May be null; in that case taps on bookable rows do nothing.
     */
    private ItemLongClickListener listener;

    public HotelAdapter(Context context, ItemLongClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public HotelViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new HotelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hotel, parent, false));
    }

    @Override
    public void onBindItemViewHolder(HotelViewHolder holder, final int position) {
        final Hotel item = getItem(position);
        holder.hotelNameText.setText(item.getHotelName());
        // Both branches set the text and the background, so a recycled row never keeps the look of
        // the other state.
        if (item.isIsCanBooking()) {
            holder.canOrderText.setText(context.getString(R.string.can_order));
            holder.canOrderText.setBackgroundResource(R.drawable.corners_right);
        } else {
            holder.canOrderText.setText(context.getString(R.string.can_not_order));
            holder.canOrderText.setBackgroundResource(R.drawable.corners_can_not_order);
        }
        // Final copy of the holder so the anonymous listener can capture it.
        final HotelViewHolder holder1 = holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking flag is checked again on each tap, using the item and position
                // captured when the row was bound.
                if (item.isIsCanBooking()) {
                    if (listener != null) {
                        listener.onItemLongClick(item, holder1.itemView, position);
                    }
                } else {
                    // The toast says that booking has closed.
                    ToastUtil.showToast("预订已截止");
                }
            }
        });
    }

    static class HotelViewHolder extends RecyclerView.ViewHolder {
        TextView canOrderText;
        TextView hotelNameText;

        public HotelViewHolder(View itemView) {
            super(itemView);
            canOrderText = (TextView) itemView.findViewById(R.id.tv_can_order);
            hotelNameText = (TextView) itemView.findViewById(R.id.tv_hotel_name);
        }
    }
}
