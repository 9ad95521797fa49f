/*
 * Binds upcoming-session products into list rows on top of LoadMoreAdapter, which owns the data
 * list and footer. Each row shows a cover image loaded through Glide, a title, a description, a
 * type label, a view count, a formatted time range and a label that appears when any fee flag is
 * set. Clicks and long clicks are forwarded with the row position to an optional listener.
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
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.widget.SixteenToNineImageView;

public class ForeshowAdapter extends LoadMoreAdapter<Product, ForeshowAdapter.ForeshowViewHolder> {


    /**
     * Receives the row view and the adapter position given at bind time, for taps and long
     * presses.
     */
    public interface OnForeshowClickListener{
        void onForeshowClick(View v, int position);
        void onForeshowLongClick(View v, int position);
    }

    /**
     * Created once in the constructor from the given context and reused for every row.
     */
    public LayoutInflater inflater;
    public OnForeshowClickListener clickListener;
    public Context context;

    public ForeshowAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(OnForeshowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ForeshowViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View item = inflater.inflate(R.layout.activity_foreshow_item, viewGroup, false);
        ForeshowViewHolder holder = new ForeshowViewHolder(item);
        return holder;
    }


    @Override
    public void onBindItemViewHolder(final ForeshowViewHolder holder, final int position) {

        // Listeners are attached only if a click listener was set before this row was bound; one
        // set later reaches only rows bound afterwards.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onForeshowClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    clickListener.onForeshowLongClick(holder.itemView, position);
                    // Returning true marks the long press as handled, so no ordinary click follows
                    // it.
                    return true;
                }
            });
        }
        // getItem returns null past the end of the data, but positions routed here by the base
        // adapter are always below the data count, because the footer position goes to the footer
        // holder.
        final Product product = getItem( position);
        String url = product.getMeetPhonePic();

        Glide.with(context).load(url)
                .error(R.drawable.bg_app_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.coverImage);

        holder.titleText.setText(product.getMeetName());
        holder.shortIntroText.setText(product.getMeetDesc());
        // The product turns its meeting-style value into display text itself.
        holder.typeText.setText(product.getProductType(product.getMeetStyle()));
        // A blank view count is shown as 0 inside the play-count string resource.
        holder.orgText.setText(String.format(context.getString(R.string.play_count), StringUtil.isBlank(product.getViewCount()) ? "0" : product.getViewCount()));
        holder.dateText.setText(DateUtils.formatTimeRange(product.getStartTime(), product.getEndTime()));

        // 任一收费项存在时显示标签
        if(product.getIsLiveFee() + product.getIsViewFee() + product.getIsOffLine() < 1){
            // With all three flags at 0 the sum is 0 and the label is hidden; a single flag at 1
            // makes the sum at least 1 and shows it.
            holder.salesLabel.setVisibility(View.GONE);
        }else{
            holder.salesLabel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Holds the row's views, looked up once when the layout is inflated.
     */
    public static class ForeshowViewHolder extends RecyclerView.ViewHolder {
        public SixteenToNineImageView coverImage;
        public ImageView salesLabel;
        public TextView titleText;
        public TextView shortIntroText;
        public TextView orgText;
        public TextView typeText;
        public TextView dateText;

        public ForeshowViewHolder(View itemView) {
            super(itemView);
            salesLabel = (ImageView) itemView.findViewById(R.id.item_sales_lable);
            titleText = (TextView) itemView.findViewById(R.id.tv_foreshow_tittle);
            shortIntroText = (TextView) itemView.findViewById(R.id.tv_foreshow_shortIntro);
            orgText = (TextView) itemView.findViewById(R.id.tv_foreshow_org);
            typeText = (TextView) itemView.findViewById(R.id.tv_foreshow_type);
            dateText = (TextView) itemView.findViewById(R.id.tv_foreshow_date);
            coverImage = (SixteenToNineImageView) itemView.findViewById(R.id.iv_foreshow_pic);
        }
    }
}
