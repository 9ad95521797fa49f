/*
 * Binds Product rows into a LoadMoreAdapter list. onCreateItemViewHolder inflates
 * activity_type_item, scales it with AutoUtils and caches its child views in
 * ActivityTypeViewHolder. onBindItemViewHolder reads getItem(position), wires the optional tap
 * callbacks, turns the meet type into a label, loads the cover with Glide and fills the texts. The
 * listener field is read at bind time, so setItemClickListener only affects rows bound after it is
 * called.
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
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Description:分类适配器
 */
public class ActivityTypeAdapter extends LoadMoreAdapter <Product,ActivityTypeAdapter.ActivityTypeViewHolder> {

    public Context context;
    public OnActivityTypeItemClickListener itemClickListener;
    public LayoutInflater inflater;

    /**
     * Callback for row taps and long presses; this adapter always passes 0 as the type argument.
     */
    public interface OnActivityTypeItemClickListener {
        void onItemClick(View itemView, int position, int type);
        void onItemLongClick(View itemView, int position, int type);
    }

    public void setItemClickListener(OnActivityTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ActivityTypeAdapter(Context context){
        this.context = context;
        // The inflater is built once from the constructor's context and reused by every
        // onCreateItemViewHolder call.
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ActivityTypeViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.activity_type_item, parent, false);
        // Scales the inflated view's dimensions through AutoUtils before the holder looks up its
        // children.
        AutoUtils.autoSize(rootView);
        return new ActivityTypeViewHolder(rootView);
    }

    @Override
    public void onBindItemViewHolder(final ActivityTypeViewHolder holder, final int position) {
        // Listeners are attached only when a callback was set. Each one captures the bind-time
        // position, so a tap reports the index the row had when it was last bound.
        if(itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position, 0);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(holder.itemView, position, 0);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
        Product data = getItem(position);

        // Meet type 1 gives 会议, 2 gives 培训 and 3 gives 课程; any other value leaves the type label
        // empty.
        String type = "";
        if (1 == data.getMeetType()) {
            type = "会议";
        } else if (2 == data.getMeetType()) {
            type = "培训";
        } else if (3 == data.getMeetType()) {
            type = "课程";
        }

        // Glide shows bg_app_default if the load fails, and RESULT caches the transformed image on
        // disk.
        Glide.with(context).load(data.getMeetPhonePic()).error(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.picture);
        holder.titleText.setText(data.getMeetName());
        holder.descText.setText(data.getMeetDesc());
        // play_count is a format string that takes the view count as its single argument.
        holder.playTimesText.setText(String.format(
                this.context.getString(R.string.play_count),
                data.getViewCount()));
        holder.typeText.setText(type);
        holder.dateText.setText(DateUtils.formatTimeRange(data.getStartTime(), data.getEndTime()));
        // The badge shows when the live, view and offline flags add up to at least 1. For example,
        // 0 + 1 + 0 = 1 shows it and all zeros hide it. Both branches set visibility because a
        // recycled holder keeps the visibility of its previous row.
        if(data.getIsLiveFee() + data.getIsViewFee() + data.getIsOffLine() < 1){
            holder.saleLabel.setVisibility(View.GONE);
        }else{
            holder.saleLabel.setVisibility(View.VISIBLE);
        }
        // Tags the row with its adapter position, boxed as an Integer.
        holder.itemView.setTag(position);
    }

    public static class ActivityTypeViewHolder extends RecyclerView.ViewHolder {
        public SixteenToNineImageView picture;
        public ImageView saleLabel;
        public TextView titleText;
        public TextView descText;
        public TextView playTimesText;
        public TextView typeText;
        public TextView dateText;

        public ActivityTypeViewHolder(View itemView) {
            super(itemView);
            picture = (SixteenToNineImageView) itemView.findViewById(R.id.iv_typeitem_pic);
            saleLabel = (ImageView) itemView.findViewById(R.id.item_sales_lable);
            titleText = (TextView) itemView.findViewById(R.id.tv_typeitem_tittle);
            descText = (TextView) itemView.findViewById(R.id.tv_typeitem_shortIntro);
            playTimesText = (TextView) itemView.findViewById(R.id.tv_typeitem_playtimes);
            typeText = (TextView) itemView.findViewById(R.id.tv_typeitem_type);
            dateText = (TextView) itemView.findViewById(R.id.tv_typeitem_date);
        }
    }
}
