/*
 * Binds a paged list of Product records to cards. Each card shows a picture, name, description,
 * organizer, a kind label, a time range and a sales badge. Items come from getItem in the
 * LoadMoreAdapter base. Taps and long presses go to an optional ProductItemClickListener set after
 * construction, which receives the row view, the bound position and a fixed id of 0.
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
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.widget.SixteenToNineImageView;

public class ProductAdapter extends LoadMoreAdapter<Product, ProductAdapter.ProductViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public ProductItemClickListener listener;

    /**
     * Rows bound while the listener is null get no handlers until they are bound again. Handlers
     * already attached read the field at click time.
     */
    public void setOnItemClickListener(ProductItemClickListener listener) {
        this.listener = listener;
    }

    public interface ProductItemClickListener {
        void onItemClick(View view, int position, int id);

        void onItemLongClick(View view, int position, int id);
    }

    /**
     * The inflater is built once from the context and reused for every row.
     */
    public ProductAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ProductViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_foreshow_item, parent, false);
        ProductViewHolder viewHolder = new ProductViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final ProductViewHolder holder, final int position) {
        if (null != listener) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position, 0);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position, 0);
                    // Returning true consumes the long press, so an ordinary click does not also
                    // fire for the same gesture.
                    return true;
                }
            });
        }


        Product product = getItem(position);
        // DiskCacheStrategy.RESULT caches the transformed image on disk, and a failed load shows
        // the default background drawable.
        Glide.with(context).load(product.getMeetPhonePic()).error(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.picture);
        holder.title.setText(product.getMeetName());
        holder.shortIntro.setText(product.getMeetDesc());
        holder.org.setText(product.getOrgName());
        // Only meet type 1 gets the meeting label. Every other value, including 0, falls through
        // to the training label.
        if (product.getMeetType() == 1) {
            holder.type.setText("会议");
        } else {
            holder.type.setText("培训");
        }
        // DateUtils formats the start and end values into a single range string.
        holder.date.setText(DateUtils.formatTimeRange(product.getStartTime(), product.getEndTime()));

        // The badge shows when at least one of the live-fee, view-fee and offline flags adds to
        // the sum. For example, 0+1+0 = 1 shows it and 0+0+0 = 0 hides it. GONE also frees the
        // badge's space.
        if ((product.getIsLiveFee() + product.getIsViewFee() + product.getIsOffLine()) < 1) {
            holder.salesLabel.setVisibility(View.GONE);
        } else {
            holder.salesLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the card's views, looked up once when the row is inflated.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public SixteenToNineImageView picture;
        public ImageView salesLabel;
        public TextView title;
        public TextView shortIntro;
        public TextView org;
        public TextView type;
        public TextView date;

        public ProductViewHolder(View itemView) {
            super(itemView);
            picture = (SixteenToNineImageView) itemView.findViewById(R.id.iv_foreshow_pic);
            salesLabel = (ImageView) itemView.findViewById(R.id.item_sales_lable);
            title = (TextView) itemView.findViewById(R.id.tv_foreshow_tittle);
            shortIntro = (TextView) itemView.findViewById(R.id.tv_foreshow_shortIntro);
            org = (TextView) itemView.findViewById(R.id.tv_foreshow_org);
            type = (TextView) itemView.findViewById(R.id.tv_foreshow_type);
            date = (TextView) itemView.findViewById(R.id.tv_foreshow_date);
        }
    }
}
