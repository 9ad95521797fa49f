/*
 * Displays orders and derives the actions offered on each row from the order's status. Statuses 2,
 * 4 and 5 count as paid: the code view is shown, the detail button opens the detail screen, and
 * the use button reads voided for 5, used when IsBooked is 1, or use now otherwise. Any other
 * status hides the code view and offers cancel and pay, which are forwarded to the
 * OrderActionListener. Tapping the order body opens video playback for the meeting id whatever the
 * status.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.OrderType;
import com.example.onlinestudy.model.ProductDetail;
import com.example.onlinestudy.ui.activity.PaySuccessSingleOrderActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.activity.mvp.WatchCodeAndDetailActivity;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.DecimalMath;
import com.example.onlinestudy.util.ToastUtil;

public class OrderListAdapter extends LoadMoreAdapter<ProductDetail, OrderListAdapter.OrderViewHolder> {

    private Context context;
    private OrderActionListener listener;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }
    @Override
    public OrderViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindItemViewHolder(OrderViewHolder holder, int position) {
        final ProductDetail order = getItem(position);
        // The order_no string resource is the format pattern, and the order number fills it.
        holder.orderNumber.setText(String.format(context.getString(R.string.order_no), order.getOrderNo()));
        String labelDate = (String) TextUtils.concat(context.getString(R.string.buy_time),  DateUtils.formatDate(order.getOrderTime()));
        holder.orderDate.setText(labelDate);
        holder.title.setText(order.getMeetName());
        // Combines the label from meetTypeLabel with the package name into one line.
        String typeText="类型:"+meetTypeLabel(order.getMeetType())+";套餐:"+order.getPackageName();
        holder.typeText.setText(typeText);
        holder.countText.setText(String.format(context.getString(R.string.product_count), order.getQuantity()));

        // The price is formatted to two decimals, then everything from the decimal point on is
        // drawn at 80% size. For example, "128.50" keeps "128" full size and shrinks ".50". Text
        // without a point keeps one size.
        String priceText = DecimalMath.formatTwoDecimals(String.valueOf(order.getFee()));
        SpannableString fontString = new SpannableString(priceText);
        if (priceText.contains(".")) {
            fontString.setSpan(new RelativeSizeSpan(0.8f), priceText.indexOf("."), priceText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.priceText.setText(fontString);
        // Cross-fades the PC cover in over the bg_app_default placeholder.
        Glide.with(context).load(order.getMeetPCPic()).crossFade().placeholder(R.drawable.bg_app_default).into(holder.coverImage);
        holder.orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.start(context, order.getMeetingID());
            }
        });
            // Both values are read once here and captured by the click handlers below, so a tap
            // acts on the state seen at bind time.
            int status=order.getStatus();
            int IsBooked=order.getIsIsBooked();
            // Each branch sets the code view visibility, the detail text, and the use button's
            // text, colour and background. A recycled row therefore shows none of the previous
            // order's state.
            if (status == 2||status==4||status==5){
             if (status==5){
                 holder.codeView.setVisibility(View.VISIBLE);
                 holder.detailButton.setText("查看详情");
                 holder.useButton.setText("已作废");
                 holder.useButton.setTextColor(context.getResources().getColor(R.color.font_main_gray_light));
                 holder.useButton.setBackgroundResource(R.drawable.gray_transparent_corners);
             }else {
                 holder.codeView.setVisibility(View.VISIBLE);
                 holder.detailButton.setText("查看详情");
                 if (IsBooked == 1) {
                     holder.useButton.setText("已使用");
                     holder.useButton.setTextColor(context.getResources().getColor(R.color.font_main_gray_light));
                     holder.useButton.setBackgroundResource(R.drawable.gray_transparent_corners);
                 } else {
                     holder.useButton.setText("立即使用");
                     holder.useButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                     holder.useButton.setBackgroundResource(R.drawable.green_stroke_cornerslrs);
                 }

             }

            } else {
                holder.codeView.setVisibility(View.GONE);
                holder.detailButton.setText("取消订单");
                holder.useButton.setText("付款");
                holder.useButton.setTextColor(context.getResources().getColor(R.color.orange));
                holder.useButton.setBackgroundResource(R.drawable.orange_stroke_corners);

            }
            // The code view starts WatchCodeAndDetailActivity with first argument 0. The detail
            // button passes 1 for the same order id. The code view is visible only for statuses 2,
            // 4 and 5.
            holder.codeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WatchCodeAndDetailActivity.start(context, 0, order.getID());
                }
            });
            holder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Statuses 2, 4 and 5 open the detail screen. Every other status calls
                    // cancelOrder, so the listener must be set before a tap.
                    if (status==2||status==4||status==5){
                        WatchCodeAndDetailActivity.start(context,1,order.getID());
                    }else {
                        listener.cancelOrder(order.getID());
                    }
                }
            });
            // The team-registration check runs before any status check. For such orders, this
            // button never pays or opens the use screen, whatever their status.
            holder.useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (order.getOrderType() ==OrderType.TeamRegistration.type()){
                        ToastUtil.showToast("团队报名的订单，只支持线下支付。");
                    }else{
                        if (status==2||status==4||status==5){
                            if (status==5){
                                ToastUtil.showToast("该订单已作废");
                            }else {
                                if (IsBooked == 1){
                                    ToastUtil.showToast("该订单已使用");
                                }else {
                                    // An unused paid order opens the single-order success screen
                                    // with the order id and the use-now label.
                                    PaySuccessSingleOrderActivity.start(context,order.getID(),"立即使用");
                                }

                            }

                        }else {
                            // Unpaid orders pass both the order id and the separate pay order
                            // number to the listener.
                            listener.payOrder(order.getID(), order.getPayOrderNo());
                        }
                    }

                }
            });
        }
    /**
     * Maps meet types 1 to 4 to their labels. Any other value returns a single space, so the type
     * line still reads "类型: ;套餐:…".
     */
    private String meetTypeLabel(int meetType){
        String meettype = "";
        switch (meetType){
            case 1:
                meettype = "会议";
                break;
            case 2:
                meettype = "培训";
                break;
            case 3:
                meettype = "课程";
                break;
            case 4:
                meettype = "文献";
                break;
            default:
                meettype = " ";
                break;
        }
        return meettype;
    }
    /**
     * Implemented by the owning screen, which carries out the cancel and pay actions this adapter
     * only triggers.
     */
    public interface OrderActionListener {

        void cancelOrder(String orderid);

        void payOrder(String orderid, String payOrderNo);
    }

    /**
     * Caches the views of item_order_list. Not static, so each holder keeps a reference to its
     * adapter.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView orderNumber;
        TextView orderDate;
        TextView title;
        TextView countText;
        TextView priceText;
        TextView typeText;
        TextView codeView;
        TextView detailButton;
        TextView useButton;
        ImageView coverImage;
        LinearLayout orderLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderNumber = (TextView) itemView.findViewById(R.id.tv_num);
            orderDate = (TextView) itemView.findViewById(R.id.tv_date);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            codeView=(TextView)itemView.findViewById(R.id.tv_code);
            detailButton=(TextView)itemView.findViewById(R.id.tv_detail);
            useButton=(TextView)itemView.findViewById(R.id.tv_use);
            coverImage = (ImageView) itemView.findViewById(R.id.image_view);
            orderLayout = (LinearLayout) itemView.findViewById(R.id.ll_order);
        }
    }

}
