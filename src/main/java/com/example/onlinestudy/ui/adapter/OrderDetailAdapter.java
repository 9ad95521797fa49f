/*
 * Shows one row per OrderDetail with a cover image, title, price, meeting type label and quantity,
 * with the items supplied through LoadMoreAdapter's getItem. Rows are auto-sized with AutoUtils
 * after inflation, and each bound detail is stored as the row's tag.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.OrderDetail;
import com.zhy.autolayout.utils.AutoUtils;

public class OrderDetailAdapter extends LoadMoreAdapter<OrderDetail, OrderDetailAdapter.OrderDetailViewHolder> {

    protected Context context;

    public OrderDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public OrderDetailViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderdetail, parent, false);
        AutoUtils.autoSize(view);
        return new OrderDetailViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(OrderDetailViewHolder holder, int position) {
        OrderDetail orderDetail = getItem(position);
        // Loads with a solid-colour placeholder and a cross-fade, caching the final result on
        // disk.
        Glide.with(context).load(orderDetail.getMeetPhonePic())
                .crossFade().placeholder(new ColorDrawable(0XFFE9E9E9))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.imageView);
        holder.titleView.setText(orderDetail.getMeetTitle());
        // The price is the RMB string followed by the fee's plain String.valueOf, with no decimal
        // formatting.
        holder.priceView.setText(context.getString(R.string.RMB) + String.valueOf(orderDetail.getFee()));
        holder.typeView.setText(formatMeetType(orderDetail.getMeetType(), orderDetail.getMeetStyle()));
        // For example, a count of 2 shows "x2".
        holder.countView.setText("x"+orderDetail.getCount());
        holder.itemView.setTag(orderDetail);
    }
    /**
     * A meetType of 4 takes precedence and shows the expert_literature_count string. Otherwise
     * styles 1 to 4 map to fixed labels, and any other style gives an empty label.
     */
    private String formatMeetType(int meetType, int meetStyle) {
        if (meetType == 4) return context.getString(R.string.expert_literature_count);
        String type = "";
        switch (meetStyle) {
            case 1:
                type = "直播";
                break;
            case 2:
                type = "点播";
                break;
            case 3:
                type = "直播+点播";
                break;
            case 4:
                type = "线下报名";
                break;
        }
        return type;
    }

    public static class OrderDetailViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;
        public TextView typeView;
        public TextView countView;
        public OrderDetailViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            priceView = (TextView) itemView.findViewById(R.id.price);
            typeView = (TextView) itemView.findViewById(R.id.type);
            countView = (TextView) itemView.findViewById(R.id.count);
        }

    }
}
