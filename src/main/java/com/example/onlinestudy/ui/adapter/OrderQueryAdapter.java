/*
 * Shows orders as sections of a SectionedLoadMoreAdapter. Each Order is a group: its header gives
 * the order number and pay time, its children are its OrderDetail entries, and its footer gives
 * the detail count and fee. Group and child counts are read from the orders list, so every change
 * goes through setOrders, addOrders or countItems, and each of these calls notifyDataSetChanged.
 * bindDetail loads the product picture with Glide and maps the type id through getTypeName.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Order;
import com.example.onlinestudy.model.OrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 *订单查询列表页Adapter
 */
public class OrderQueryAdapter
        extends SectionedLoadMoreAdapter<OrderQueryAdapter.OrderHeaderViewHolder,
        OrderQueryAdapter.OrderDetailViewHolder,OrderQueryAdapter.OrderFooterViewHolder> {

    /**
     * Starts empty so the counts are 0 before any data arrives; setOrders may replace this list
     * with the caller's own.
     */
    private List<Order> orders = new ArrayList<Order>();
    protected Context context = null;

    @Override
    protected boolean hasFooter(int groupIndex) {
        // Every group gets a footer, including a group with no details.
        return true;
    }

    public OrderQueryAdapter(Context context) {
        this.context = context;
    }
    /**
     * Builds an inflater from the stored context on each call.
     */
    protected LayoutInflater getInflater(){
        return LayoutInflater.from(context);
    }
    /**
     * Empties the order list and refreshes the whole view, leaving zero groups.
     */
    public void countItems(){
        orders.clear();
        notifyDataSetChanged();
    }
    @Override
    protected int getGroupCount() {
        return orders.size();
    }

    @Override
    protected int getChildCount(int groupIndex) {
        // A null detail list counts as 0 children, so the order still shows its header and footer.
        if (orders.get(groupIndex).getOrderDetail() == null)
            return 0;
        else
            return orders.get(groupIndex).getOrderDetail().size();
    }
    @Override
    protected OrderQueryAdapter.OrderDetailViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType) {
        View view = getInflater().inflate(R.layout.view_count_item_trans_query, parent, false);
        return new OrderQueryAdapter.OrderDetailViewHolder(view);
    }
    @Override
    protected OrderQueryAdapter.OrderHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        View view = getInflater().inflate(R.layout.view_count_header, parent, false);
        return new OrderQueryAdapter.OrderHeaderViewHolder(view);
    }
    @Override
    protected OrderQueryAdapter.OrderFooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewType) {
        View view = getInflater().inflate(R.layout.view_count_footer_trans_query, parent, false);
        return new OrderQueryAdapter.OrderFooterViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(OrderQueryAdapter.OrderHeaderViewHolder holder, int groupPosition) {
        Order order = orders.get(groupPosition);
        holder.bind(order);
    }

    @Override
    protected void onBindFooterViewHolder(OrderQueryAdapter.OrderFooterViewHolder holder, int groupPosition) {
        Order order = orders.get(groupPosition);
        // product_count is a format string filled with getDetailCount, which is read from the
        // order and not computed from the size of the detail list.
        holder.countText.setText(String.format(context.getString(R.string.product_count), order.getDetailCount()));
        // The fee is printed through String.valueOf, with no currency formatting.
        holder.priceText.setText(String.valueOf(order.getFee()));
    }
    @Override
    protected void onBindChildViewHolder(OrderQueryAdapter.OrderDetailViewHolder holder, int groupPosition, int childPosition) {
        Order order = orders.get(groupPosition);
        OrderDetail detail = order.getOrderDetail().get(childPosition);
        holder.bindDetail(detail, context);
    }

    public void setOrders(ArrayList<Order> orders){
        // Keeps the passed list itself, not a copy, so later addOrders and countItems calls change
        // the caller's list. The list must not be null, because getGroupCount calls size on it.
        this.orders = orders;
        notifyDataSetChanged();
    }
    public void addOrders(List<Order> orders){
        if(orders != null){
            // Inserting at index size appends the new orders after the existing ones. A null
            // argument is ignored and causes no refresh.
            this.orders.addAll(this.orders.size(), orders);
            notifyDataSetChanged();
        }
    }
    public static class OrderHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoText;
        TextView payTimeText;
        public OrderHeaderViewHolder(View view) {
            super(view);
            orderNoText = (TextView) view.findViewById(R.id.title_1);
            payTimeText = (TextView) view.findViewById(R.id.title_2);
        }
        /**
         * Writes the order number and the pay time string exactly as the Order returns them.
         */
        public void bind(Order order){
            orderNoText.setText(order.getOrderNo());
            payTimeText.setText(order.getPayTime());
        }
    }
    public static class OrderFooterViewHolder extends RecyclerView.ViewHolder {
        TextView countText;
        TextView priceText;
        public OrderFooterViewHolder(View view) {
            super(view);
            countText = (TextView) view.findViewById(R.id.foot_count);
            priceText = (TextView) view.findViewById(R.id.foot_price);
        }
    }
    public static class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView titleText;
        TextView priceText;
        TextView countText;
        TextView typeText;
        TextView userText;

        public OrderDetailViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.item_query_img);
            titleText = (TextView) view.findViewById(R.id.item_order_title);
            priceText = (TextView) view.findViewById(R.id.item_order_price);
            countText = (TextView) view.findViewById(R.id.item_order_count);
            typeText = (TextView) view.findViewById(R.id.item_order_type);
            userText = (TextView) view.findViewById(R.id.item_order_user);
        }

        public void bindDetail(OrderDetail orderDetail, Context context){
            Glide.with(context)
                    .load(orderDetail.getMeetPhonePic())
                    .placeholder(R.drawable.bg_app_default)
                    .into(picture);
            titleText.setText(orderDetail.getMeetTitle());
            // The fee is printed through String.valueOf, with no formatting.
            priceText.setText(String.valueOf(orderDetail.getFee()));
            // Prefixes the count with x, so 3 becomes x3.
            countText.setText("x" + String.valueOf(orderDetail.getCount()));
            typeText.setText(getTypeName(orderDetail.getMeetType()));
            userText.setText(orderDetail.getUserName());
        }
    }
    /**
     * Maps type id 1 to 会议, 2 to 培训, 3 to 课程 and 4 to 文献; any other id gives an empty string.
     */
    private static String getTypeName(int typeId) {
        String typeName = "";
        switch (typeId) {
            case 1:
                typeName = "会议";
                break;
            case 2:
                typeName = "培训";
                break;
            case 3:
                typeName = "课程";
                break;
            case 4:
                typeName = "文献";
                break;
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
