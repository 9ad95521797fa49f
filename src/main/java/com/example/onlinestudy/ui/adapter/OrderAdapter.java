/*
 * Renders orders as sections on top of SectionedLoadMoreAdapter: each order gets a header with its
 * number and purchase time, one child row per OrderDetail, and a footer with the total and
 * cancel/pay buttons. The orders list is the shared state read by every count and bind method; the
 * group position indexes it, and the child position indexes that order's detail list. User actions
 * go out through the OrderListener set with setListener. Whether each row shows the sign-in button
 * and the QR code is decided by isSignInAvailable, from the order status, the detail's flags and a
 * user type read from preferences.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.callback.OrderListener;
import com.example.onlinestudy.model.Order;
import com.example.onlinestudy.model.OrderDetail;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.DecimalMath;
import com.example.onlinestudy.widget.SixteenToNineImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends SectionedLoadMoreAdapter<OrderAdapter.OrderHeaderViewHolder, OrderAdapter.OrderDetailItemViewHolder,OrderAdapter.OrderFooterViewHolder> {
    protected Context context = null;
    private List<Order> orders = new ArrayList<Order>();
    private OrderListener listener;
    /**
     * Read once when the adapter is built, with 2 as the default when preferences hold no value.
     * Later changes to the stored user type do not reach an existing adapter.
     */
    private int userType = PrefsProvider.getUserInfoPrefs().getInt("userType", 2);
    public OrderAdapter(Context contextArg) {
        context = contextArg;
    }
    /**
     * Headers, children and footers all inflate through this, using the adapter's context.
     */
    protected LayoutInflater buildItemIndex() {
        return LayoutInflater.from(context);
    }
    /**
     * Empties the order list in place and redraws, leaving no sections.
     */
    public void countItems() {
        this.orders.clear();
        notifyDataSetChanged();
    }

    @Override
    protected boolean hasFooter(int groupPosition) {
        // Every order gets a footer row.
        return true;
    }

    @Override
    protected OrderHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = buildItemIndex().inflate(R.layout.view_count_header, parent, false);
        return new OrderHeaderViewHolder(view);
    }

    @Override
    protected OrderFooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View v = this.buildItemIndex().inflate(R.layout.view_count_footer, parent, false);
        return new OrderFooterViewHolder(v);
    }

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself and redraws all sections.
     */
    public void setOrders(ArrayList<Order> items) {
        this.orders = items;
        notifyDataSetChanged();
    }

    @Override
    protected int getChildCount(int section) {
        // An order with a null detail list adds no child rows, only its header and footer.
        return orders.get(section).getOrderDetail() == null?
                0 : orders.get(section).getOrderDetail().size();
    }

    @Override
    protected int getGroupCount() {
        return this.orders.size();
    }

    @Override
    protected OrderDetailItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = this.buildItemIndex().inflate(R.layout.view_count_item, parent, false);
        return new OrderDetailItemViewHolder(v);
    }

    @Override
    protected void onBindHeaderViewHolder(OrderHeaderViewHolder orderHeaderViewHolder, int groupPosition) {
        Order mCount = this.orders.get(groupPosition);
        orderHeaderViewHolder.bind(mCount, context);
    }
    @Override
    protected void onBindFooterViewHolder(OrderFooterViewHolder orderFooterViewHolder, int groupPosition) {
        Order mCount = this.orders.get(groupPosition);
        // The footer's buttons depend on the first detail only. With no details, detail stays null
        // and bindFooter falls back to the order status alone.
        List<OrderDetail> detailList = mCount.getOrderDetail();
        OrderDetail detail = null;
        if (detailList != null && detailList.size() > 0) {
            detail = detailList.get(0);
        }
        orderFooterViewHolder.bindFooter(context, mCount, detail);
        // product_count is used as a format string, filled with the order's detail count.
        orderFooterViewHolder.footerCountView.setText(String.format(context.getString(R.string.product_count), mCount.getDetailCount()));

        // Cancel passes only the order ID to the listener.
        orderFooterViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOrderId(mCount.getID());
            }
        });

        // Copied into a final local so the click handler can capture it.
        final OrderDetail finalDetail = detail;
        orderFooterViewHolder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay reports onOrderError only when the order has a first detail, that detail's
                // isOffLine is not 2, and the order status is 1. Every other combination makes the
                // tap do nothing.
                if (finalDetail != null) {
                    if (finalDetail.getIsOffLine() != 2) {//已报名不能编辑
                        if (mCount.getStatus() == 1) {
                            listener.onOrderError(mCount.getID());
                        }
                    }
                }
            }
        });

    }
    @Override
    protected void onBindChildViewHolder(OrderDetailItemViewHolder orderDetailItemViewHolder, int groupPosition, int childPosition) {
        final Order mCount = this.orders.get(groupPosition);
        final OrderDetail orderDetail = mCount.getOrderDetail().get(childPosition);
        orderDetailItemViewHolder.bind(orderDetail, context);
        android.util.Log.e("isFreeSignIn:", orderDetail.isFreeSignIn() + "");
        // Both views use the same inputs: resultType 2 asks about the sign-in button and 1 about
        // the QR code. Because each is computed independently, both can show at once. For example,
        // free sign-in with user type 6 and status 2 shows both.
        orderDetailItemViewHolder.signInButton.setVisibility(
                isSignInAvailable(
                        orderDetail.isFreeSignIn(),
                        mCount.getStatus(),
                        userType,
                        orderDetail.getMeetType(),
                        orderDetail.getMeetStyle(), 2) ? View.VISIBLE : View.GONE);
        orderDetailItemViewHolder.qrCodeView.setVisibility(
                isSignInAvailable(
                        orderDetail.isFreeSignIn(),
                        mCount.getStatus(),
                        userType,
                        orderDetail.getMeetType(),
                        orderDetail.getMeetStyle(), 1) ? View.VISIBLE : View.GONE);
        orderDetailItemViewHolder.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-in reports the order number together with this detail's ID.
                listener.onOrderResult(mCount.getOrderNo(), orderDetail.getID());
            }
        });
        orderDetailItemViewHolder.qrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the QR code shows the detail's sign URL in a dialog.
                showSignImage(orderDetail.getSignUrl());
            }
        });
        // The whole row opens the detail only when a listener is already set at bind time.
        if (listener != null) {
            orderDetailItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOrderDetail(orderDetail);
                }
            });
        }
    }

    /**
     * Builds a dialog from dialog_img and loads the given string into its image through Glide,
     * using the default background as both the placeholder and the error image. The dialog is
     * shown at once and has no buttons.
     */
    private void showSignImage(String userId ) {
        AlertDialog.Builder d = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layoutDetail = (LinearLayout)inflater.inflate(R.layout.dialog_img, null);
        d.setView(layoutDetail);
        ImageView ivImg = (ImageView)layoutDetail.findViewById(R.id.iv_img);
        Glide.with(context).load(userId).error(R.drawable.bg_app_default).placeholder(R.drawable.bg_app_default).into(ivImg);
        d.create();
        d.show();

    }

    /**
     * @param freeSign   是否自由签到
     * @param statusType 订单状态
     * @param userType   用户类型
     * @param type       会议类型
     * @param offLine    会议形式
     * @param resultType 1：二维码，2：签到按钮
     */
    private boolean isSignInAvailable(boolean freeSign, int statusType, int userType, int type, int offLine, int resultType) {
        // True means the requested view is shown. The checks run in order. A free sign-in always
        // shows the QR code. User type 6 shows the button at status 2 and the QR code at status 4.
        // Any other user gets only the QR code, and only at status 2 or 4, when the type is not 4
        // and offLine is 4. Example: not free, userType 3, status 4, type 1, offLine 4 gives true
        // for resultType 1 and false for resultType 2, so only the QR code appears.
        if (freeSign && resultType == 1) {
            return true;
        }
        if (userType == 6 && statusType == 2
                && resultType == 2) {
            return true;
        } else if (userType == 6 && statusType == 4
                && resultType == 1) {
            return true;
        } else if (userType != 6
                && (statusType == 2 || statusType == 4)
                && resultType == 1
                && type != 4
                && offLine == 4) {
            return true;
        }
        return false;
    }

    /**
     * A child row shows a cover image, title, formatted price, "x" plus the count, and a type
     * label. signInButton and qrCodeView are set by the adapter, not by bind.
     */
    public static class OrderDetailItemViewHolder extends RecyclerView.ViewHolder {
        SixteenToNineImageView imageView;
        TextView titleView;
        TextView priceView;
        TextView typeView;
        TextView signInButton;
        TextView countView;
        ImageView qrCodeView;

        public OrderDetailItemViewHolder(View itemView) {
            super(itemView);
            imageView = (SixteenToNineImageView) itemView.findViewById(R.id.item_order_img);
            titleView = (TextView) itemView.findViewById(R.id.item_order_title);
            priceView = (TextView) itemView.findViewById(R.id.item_order_price);
            countView = (TextView) itemView.findViewById(R.id.item_order_count);
            typeView = (TextView) itemView.findViewById(R.id.item_order_type);
            signInButton = (TextView) itemView.findViewById(R.id.item_order_button);
            qrCodeView = (ImageView) itemView.findViewById(R.id.img_qrcode);
        }

        public void bind(OrderDetail detail, Context context) {
            Glide.with(context).load(detail.getMeetPhonePic()).placeholder(R.drawable.bg_app_default).into(imageView);
            titleView.setText(detail.getMeetTitle());
            // The fee is turned into a string first, then passed to DecimalMath.formatTwoDecimals.
            String fee = DecimalMath.formatTwoDecimals(String.valueOf(detail.getFee()));
            priceView.setText(fee);
            countView.setText(TextUtils.concat("x", String.valueOf(detail.getCount())));
            typeView.setText(formatMeetType(detail.getMeetType(), detail.getMeetStyle()));
        }

        /**
         * A meetType of 4 takes precedence over the style and always gives "文献". Otherwise the
         * style picks the label, so style 3 gives "直播+点播", and any style outside 1 to 4 gives an
         * empty string.
         */
        private static String formatMeetType(int meetType, int meetStyle) {
            String type = "";
            if (meetType == 4) return "文献";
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
    }
    public static class OrderHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoView;
        TextView orderTimeView;
        public OrderHeaderViewHolder(View itemView) {
            super(itemView);
            orderNoView = (TextView) itemView.findViewById(R.id.title_1);
            orderTimeView = (TextView) itemView.findViewById(R.id.title_2);
        }
        public void bind(Order order, Context context) {
            orderNoView.setText("订单编号:" + order.getOrderNo());
            // The buy_time prefix followed by the order time as formatted by DateUtils.
            String orderTime = (String) TextUtils.concat(context.getString(R.string.buy_time), DateUtils.formatDate(order.getOrderTime()));
            orderTimeView.setText(orderTime);
        }
    }
    public static class OrderFooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerCountView;
        TextView footerPriceView;
        TextView cancelButton;
        TextView payButton;
        public OrderFooterViewHolder(View itemView) {
            super(itemView);
            footerCountView = (TextView) itemView.findViewById(R.id.foot_count);
            footerPriceView = (TextView) itemView.findViewById(R.id.foot_price);
            cancelButton = (TextView) itemView.findViewById(R.id.btn_cancel_order);
            payButton = (TextView) itemView.findViewById(R.id.btn_pay);
        }
        /**
         * Sets the order total, then the labels, colours and visibility of both buttons from the
         * status and the first detail.
         */
        public void bindFooter(Context context, Order order, OrderDetail firstDetail) {
            String price = DecimalMath.formatTwoDecimals(String.valueOf(order.getFee()));
            footerPriceView.setText(price);
            int status = order.getStatus();

            // Stays 0 when there is no first detail, so the offline branch below is skipped and
            // the status decides.
            int isOffLine = 0;
            if (firstDetail != null) {
                isOffLine = firstDetail.getIsOffLine();
                int meetStyle = firstDetail.getMeetStyle();
                int type = firstDetail.getMeetType();
            }
            cancelButton.setVisibility(status == 1 ? View.VISIBLE : View.GONE);

            // Checked before the status. An isOffLine of 2 shows "已报名" in the paid colour and
            // keeps cancel visible whatever the status, so isOffLine 2 with status 2 still shows
            // "已报名", not "已付款".
            if (isOffLine == 2) {
                payButton.setText("已报名");
                payButton.setTextColor(context.getResources().getColor(R.color.order_payed));
                cancelButton.setVisibility(View.VISIBLE);
            } else if (status == 2 || status == 4) {//已支付和退款 不可以取消订单
                // INVISIBLE keeps the button's space in the layout, so the pay button does not
                // shift.
                cancelButton.setVisibility(View.INVISIBLE);
                payButton.setText("已付款");
                payButton.setTextColor(context.getResources().getColor(R.color.order_payed));
            } else {
                // Reached for status 1 and any other status value: cancel shows "取消订单" and pay is
                // labelled "付款" in the unpaid colour.
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText("取消订单");
                payButton.setText("付款");
                payButton.setTextColor(context.getResources().getColor(R.color.order_un_payed));
            }
        }
    }

}
