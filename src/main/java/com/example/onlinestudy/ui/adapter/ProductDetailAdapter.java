/*
 * Shows a list of ProductDetail entries followed by one footer row whose view is supplied from
 * outside. The item count is always the detail count plus one, and the position equal to the
 * detail count is the footer. For that type, onCreateViewHolder uses the stored footer view, so
 * setFooterView has to be called before the list is first laid out. Otherwise the holder is built
 * with a null view.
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
import com.example.onlinestudy.util.TextFormatUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.ProductDetailViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    protected Context context;

    private List<ProductDetail> details;
    private View footerView;

    public ProductDetailAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so before any data arrives the count is 1 and only the footer
        // shows.
        details = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the current list kept. A non-null list is stored by reference
     * and the whole list is redrawn.
     */
    public void setDetails(List<ProductDetail> details) {
        if (null != details) {
            this.details = details;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return details.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 details, positions 0 to 2 are items and position 3 is the footer.
        if (position == details.size()) {
            return TYPE_FOOTER;
        } else
            return TYPE_ITEM;
    }

    @Override
    public ProductDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_FOOTER) {
            // The same externally supplied footer view is used instead of inflating a layout.
            v = footerView;
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_code, parent, false);
        }
        // AutoUtils scales the view's sizes for the screen, and this is applied to the footer as
        // well as the items.
        AutoUtils.autoSize(v);
        return new ProductDetailViewHolder(v);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onBindViewHolder(ProductDetailViewHolder holder, int position) {
        // The footer has no data. Without this return, details.get(details.size()) would be out of
        // range.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        ProductDetail data = details.get(position);
        Glide.with(context).load(data.getMeetPCPic()).crossFade().placeholder(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
        holder.title.setText(data.getMeetName());
        holder.type.setText(TextFormatUtil.getTypeName(data.getMeetType()));
        // The unit price is inserted into the RMB_count string resource through String.format.
        holder.price.setText(String.format(context.getString(R.string.RMB_count), data.getUnitPrice()));
        holder.count.setText("x" + data.getQuantity());
        // Stores the bound entry on the row view so it can be read back from that view.
        holder.itemView.setTag(data);
    }

    public static class ProductDetailViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView type;
        private TextView price;
        private TextView count;

        public ProductDetailViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_view);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            type = (TextView) itemView.findViewById(R.id.tv_type);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
