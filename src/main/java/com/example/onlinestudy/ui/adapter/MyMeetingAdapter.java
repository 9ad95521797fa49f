/*
 * Binds Product items into cards built from item_mymeeting views scaled with AutoUtils. Each card
 * gets the cover, name, description, view count, a type label, the date range and a paid badge.
 * Binding also prepares a hidden participant-list link that opens TrainNameListActivity for the
 * product, and attaches row tap callbacks when a listener is set.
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
import com.example.onlinestudy.ui.activity.TrainNameListActivity;
import com.example.onlinestudy.util.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class MyMeetingAdapter extends LoadMoreAdapter<Product,MyMeetingAdapter.MyMeetingViewHolder>{
    public static final int MODE_PLAYS = 1;
    public static final int MODE_ORG = 2;
    private int viewMode;
    protected Context context;
    public OnMyMeetingItemClickListener itemClickListener;

    public interface OnMyMeetingItemClickListener {
        void onItemClick(View itemView, int position);
        void onItemLongClick(View itemView, int position);
    }

    /**
     * This adapter has no single-argument constructor, so every caller supplies a mode.
     */
    public MyMeetingAdapter(Context context,int viewMode){
        this.context = context;
        this.viewMode = viewMode;
    }

    @Override
    public MyMeetingViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_mymeeting,
                parent, false);
        AutoUtils.autoSize(view);
        return new MyMeetingViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final MyMeetingViewHolder holder, final int position) {
        // Declared final so the participant-list click handler below can read this row's product.
        final Product currentCourse = getItem(position);
        Glide.with(context)
                .load(currentCourse.getMeetPhonePic())
                .crossFade()
                .placeholder(R.drawable.bg_app_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.imageView);
        holder.nameText.setText(currentCourse.getMeetName());
        holder.introText.setText(currentCourse.getMeetDesc());
        // Builds the text from the mymeeting_play string, a colon and the raw count. For example,
        // a count of 42 ends in ":42".
        holder.playText.setText(context.getString(R.string.mymeeting_play)
                +":" + currentCourse.getViewCount());
        // The type label is whatever the product's getProductType returns for its meet style.
        holder.typeText.setText(currentCourse.getProductType(currentCourse.getMeetStyle()));
        holder.dateText.setText(
                DateUtils.formatTimeRange(currentCourse.getStartTime(), currentCourse.getEndTime()));

        // Only the live and view fee flags are added here; the offline flag is not read. For
        // example, live 0 and view 1 sum to 1 and show the badge, while 0 and 0 hide it.
        if(currentCourse.getIsLiveFee() + currentCourse.getIsViewFee() == 0){
            holder.saleLabel.setVisibility(View.GONE);
        }else{
            holder.saleLabel.setVisibility(View.VISIBLE);
        }
        // The link gets its text and a click handler on every bind but is set GONE each time.
        holder.participantListText.setText("培训名单");
        holder.participantListText.setVisibility(View.GONE);
        holder.participantListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the participant list for this row's product ID.
                TrainNameListActivity.start(context, currentCourse.getID());
            }
        });
        // Row callbacks are attached only when a listener is set, and they report the position the
        // row had at bind time.
        if(itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }
    }
    public void setItemClickListener(
            OnMyMeetingItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class MyMeetingViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView saleLabel;
        public TextView nameText;
        public TextView introText;
        public TextView playText;
        public TextView typeText;
        public TextView dateText;
        public TextView participantListText;

        public MyMeetingViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_mymeeting_img);
            saleLabel = (ImageView) itemView.findViewById(R.id.item_sales_lable);
            nameText = (TextView) itemView.findViewById(R.id.item_mymeeting_name);
            introText = (TextView) itemView.findViewById(R.id.item_mymeeting_introduction);
            playText = (TextView) itemView.findViewById(R.id.item_mymeeting_play);
            typeText = (TextView) itemView.findViewById(R.id.item_mymeeting_tpye);
            dateText = (TextView) itemView.findViewById(R.id.item_mymeeting_date);
            participantListText = (TextView) itemView.findViewById(R.id.tv_participant_list);
        }
    }
}
