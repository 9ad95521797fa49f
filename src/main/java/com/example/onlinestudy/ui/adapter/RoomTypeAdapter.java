/*
 * Shows a list of RoomType entries, each with its name, its price passed through
 * TextFormatUtil.prefixWithRmb, and an order button. It extends RecyclerView.Adapter directly and
 * holds its own list, which setRoomTypes replaces as a whole. A tap on the order button goes to
 * the ItemLongClickListener with the item, the button view and the position.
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
import com.example.onlinestudy.model.RoomType;
import com.example.onlinestudy.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeAdapter extends RecyclerView.Adapter<RoomTypeAdapter.RoomViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setRoomTypes is called.
     */
    private List<RoomType> roomTypes;
    private Context context;
    private ItemLongClickListener listener;

    public RoomTypeAdapter(Context context, ItemLongClickListener listener) {
        this.context = context;
        this.listener = listener;
        roomTypes = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        return roomTypes.size();
    }

    /**
     * Null is ignored and the current list stays in place. Otherwise the list object passed in is
     * stored as it is, and every row is redrawn.
     */
    public void setRoomTypes(List<RoomType> roomTypes) {
        if (roomTypes != null) {
            this.roomTypes = roomTypes;
            notifyDataSetChanged();
        }
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, final int position) {
        final RoomType item = roomTypes.get(position);
        holder.titleText.setText(item.getHotelRoomTypeName());
        // The numeric price is turned into a string before it is formatted.
        holder.priceText.setText(TextFormatUtil.prefixWithRmb(context, String.valueOf(item.getPrice())));
        // Without a listener the order button gets no click handler.
        if (listener != null) {
            final RoomViewHolder holder1 = holder;
            holder.orderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the order button, not the whole row, as the view, along with the
                    // position from this bind.
                    listener.onItemLongClick(item, holder1.orderText, position);
                }
            });
        }
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView priceText;
        TextView orderText;

        public RoomViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_room_title);
            priceText = (TextView) itemView.findViewById(R.id.tv_room_price);
            orderText = (TextView) itemView.findViewById(R.id.tv_room_order);
        }
    }
}
