/*
 * Shows ProductDetail entries as item_watch_code rows with a cover, the meeting name, a type name,
 * the price and the quantity. Each row also has three text buttons that open other screens for the
 * same product ID. setProductList replaces the whole list and rebinds every row. Each bind sets
 * fresh click handlers and stores the product as the row's tag.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.ProductDetail;
import com.example.onlinestudy.ui.activity.PaySuccessSingleOrderActivity;
import com.example.onlinestudy.ui.activity.mvp.WatchCodeAndDetailActivity;
import com.example.onlinestudy.util.TextFormatUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchCodeAdapter extends RecyclerView.Adapter<WatchCodeAdapter.WatchCodeViewHolder> {

    private List<ProductDetail> productList;
    protected Context context;

    public WatchCodeAdapter(Context context) {
        this.context = context;
        productList = new ArrayList<>();
    }

    /**
     * A null list keeps the current rows. Otherwise the given list is held by reference and every
     * row is rebound.
     */
    public void setProductList(List<ProductDetail> dataList) {
        if (dataList != null) {
            productList = dataList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public WatchCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_code, parent, false);
        AutoUtils.autoSize(view);
        return new WatchCodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WatchCodeViewHolder holder, int position) {
        final ProductDetail product = productList.get(position);

        Glide.with(context).load(product.getMeetPCPic()).crossFade().placeholder(R.drawable.bg_app_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.coverImage);
        holder.titleText.setText(product.getMeetName());
        // TextFormatUtil converts the meeting type value into the name shown in the row.
        holder.typeText.setText(TextFormatUtil.getTypeName(product.getMeetType()));
        holder.priceText.setText(String.format(context.getString(R.string.RMB_count), product.getFee()));
        // The quantity is prefixed with x, so a quantity of 2 reads x2.
        holder.countText.setText("x" + product.getQuantity());

        // The code and detail buttons open the same WatchCodeAndDetailActivity with the product
        // ID, passing 0 and 1 respectively as the first argument.
        holder.codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchCodeAndDetailActivity.start(context, 0, product.getID());
            }
        });
        holder.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchCodeAndDetailActivity.start(context, 1, product.getID());
            }
        });
        holder.useText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The use button opens PaySuccessSingleOrderActivity with the product ID and the
                // text of the now_user string resource.
                PaySuccessSingleOrderActivity.start(context, product.getID(), context.getString(R.string.now_user));
            }
        });
        // Storing the product as the tag lets code that holds only the row view get back to its
        // ProductDetail.
        holder.itemView.setTag(product);
    }

    public static class WatchCodeViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public TextView titleText;//会议标题
        public TextView typeText;//会议类型
        public TextView priceText;//当前价格
        public TextView countText;// 数量
        public TextView codeText;//观看码
        public TextView detailText;//交易详情
        public TextView useText;//立即使用

        public WatchCodeViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.image_view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            typeText = (TextView) view.findViewById(R.id.tv_type);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            countText = (TextView) view.findViewById(R.id.tv_count);
            codeText = (TextView) view.findViewById(R.id.tv_code);
            detailText = (TextView) view.findViewById(R.id.tv_detail);
            useText = (TextView) view.findViewById(R.id.tv_use);

        }

    }

}
