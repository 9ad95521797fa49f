/*
 * Fills a two-text row per OrderItem from LoadMoreAdapter's data, inflating item_order_detail with
 * the adapter's context.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.OrderItem;

public class OrderItemAdapter extends LoadMoreAdapter<OrderItem, OrderItemAdapter.OrderItemViewHolder> {
    private Context context;
    public OrderItemAdapter(Context context) {
        this.context = context;
    }
    @Override
    public OrderItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new OrderItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false));

    }

    @Override
    public void onBindItemViewHolder(OrderItemViewHolder holder, int position) {
        OrderItem orderItem = getItem(position);
        // The type view shows getTypeString, and the tv_date view receives the item's name, not a
        // date field.
        holder.typeView.setText(orderItem.getTypeString());
        holder.dateView.setText(orderItem.getName());

    }
    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView dateView;
        public OrderItemViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
        }

    }
}
