/*
 * Shows Product items as course cards. Each card has a Glide-loaded cover, title, description,
 * sponsor, a formatted play count, the start-to-end time range, and a sales label. The label is
 * shown only when the item's live-fee, view-fee and offline flags add up to at least 1. Rows come
 * from one inflater made from the constructor context, and items come from LoadMoreAdapter's
 * getItem. Taps and long taps go to an optional listener with the row position.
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

public class ExpertCourseAdapter extends LoadMoreAdapter<Product, ExpertCourseAdapter.ExpertCourseViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Read at bind time, so it must be set before rows are bound for their taps to be forwarded.
     */
    public ExpertCourseItemListener listener;

    public ExpertCourseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(ExpertCourseItemListener listener) {
        this.listener = listener;
    }


    @Override
    public ExpertCourseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_expertcourse, parent, false);
        return new ExpertCourseViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(final ExpertCourseViewHolder holder, final int position) {
        // Handlers are attached only when a listener exists at bind time, and each keeps the
        // position from that bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCourseClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onCourseLongClick(holder.itemView, position);
                    return true;
                }
            });
        }

        final Product item = getItem(position);
        // Loads the phone cover into the 16:9 view and falls back to bg_app_default if loading
        // fails. DiskCacheStrategy.RESULT caches the final transformed image rather than the
        // source.
        Glide.with(context).load(item.getMeetPhonePic()).error(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.coverImage);
        holder.title.setText(item.getMeetName());
        holder.introduction.setText(item.getMeetDesc());
        holder.expertName.setText(item.getSponsor());
        // The play_count string resource acts as the format pattern, and the view count fills its
        // placeholder.
        holder.playCount.setText( String.format(context.getString(R.string.play_count),item.getViewCount()));
        holder.date.setText(DateUtils.formatTimeRange(item.getStartTime(), item.getEndTime()));

        // The three flags are added together, so 0+0+0 hides the label and 0+1+0 shows it. Both
        // branches set visibility explicitly, so a recycled holder never keeps the previous card's
        // label state.
        if (item.getIsLiveFee()+item.getIsViewFee()+item.getIsOffLine()<1){
            holder.salesLabel.setVisibility(View.GONE);
        }else {
            holder.salesLabel.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Caches the card's views once per inflated row so that binding does no view lookups.
     */
    public static class ExpertCourseViewHolder extends RecyclerView.ViewHolder {

        public SixteenToNineImageView coverImage;
      public ImageView salesLabel;
        public TextView title, introduction, expertName, playCount,date;

        public ExpertCourseViewHolder(View itemView) {
            super(itemView);
            coverImage = (SixteenToNineImageView) itemView.findViewById(R.id.item_expertcourse_img);
            salesLabel = (ImageView) itemView.findViewById(R.id.item_sales_lable);
            title = (TextView) itemView.findViewById(R.id.item_expertcourse_title);
            introduction = (TextView) itemView.findViewById(R.id.item_expertcourse_introduction);
            expertName = (TextView) itemView.findViewById(R.id.item_expertcourse_expertname);
            playCount = (TextView) itemView.findViewById(R.id.item_expertcourse_playnum);
            date=(TextView)itemView.findViewById(R.id.item_expertcourse_date);
        }
    }
    /**
     * Implemented by the screen that owns the list. Both callbacks receive the row view and its
     * bind-time position.
     */
    public interface ExpertCourseItemListener {

        void onCourseClick(View view, int position);

        void onCourseLongClick(View view, int position);

    }

}
