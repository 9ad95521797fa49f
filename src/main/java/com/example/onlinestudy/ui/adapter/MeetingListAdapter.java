/*
 * Renders Product items as meeting cards whose first label and status depend on a view mode fixed
 * at construction. MODE_PLAYS shows the view count and a live, trailer, making or replay status.
 * MODE_ORG shows the organization name and an in-progress, trailer or ended status.
 * onBindItemViewHolder fills the card, hands the status text and background to bindStatusText and
 * the paid badge to shouldShowFeeLabel.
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

/**
 * 普通列表
 */
public class MeetingListAdapter extends LoadMoreAdapter<Product, MeetingListAdapter.MeetingViewHolder> {

    /**
     * Mode in which labelFirst shows the formatted view count.
     */
    public static final int MODE_PLAYS = 1;
    /**
     * Mode in which labelFirst shows the organization name.
     */
    public static final int MODE_ORG = 2;

    public Context context;
    /**
     * A value of 0 matches neither mode. In that case onBindItemViewHolder never writes labelFirst,
     * and bindStatusText writes an empty status.
     */
    private int viewMode = 0;
    public OnMeetingItemClickListener itemClickListener;
    /**
     * Inflater built once in each constructor from the given context and reused for every row.
     */
    public LayoutInflater inflater;

    public interface OnMeetingItemClickListener {
        /**
         * 会议点击
         */
        void onItemClick(View itemView, int position);

        /**
         * 会议长按
         */
        void onItemLongClick(View itemView, int position);
    }


    /**
     * 设置点击事件
     */
    public void setItemClickListener(
            OnMeetingItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MeetingListAdapter(Context context, int viewMode){
        this.context = context;
        this.viewMode = viewMode;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Use this constructor when no mode-dependent text is wanted, since viewMode keeps its initial
     * value here.
     */
    public MeetingListAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public MeetingViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_meeting, parent, false);
        // The item view is returned without AutoUtils scaling.
        return new MeetingViewHolder(rootView);
    }

    @Override
    public void onBindItemViewHolder(final MeetingViewHolder holder, final int position) {
        // Callbacks are attached only when a listener is set, and they report the position
        // captured at bind time.
        if(itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }
        Product productData = getItem(position);

        // crossFade fades the cover in, bg_app_default appears only when the load fails, and
        // RESULT caches the transformed image on disk.
        Glide.with(context).load(productData.getMeetPhonePic())
                .crossFade().error(R.drawable.bg_app_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.coverImage);
        //标题
        holder.nameText.setText(productData.getMeetName());
        //类型
        holder.labelSecond.setText("类型："
                        + (productData.getMeetType() == 1 ? "会议" : "培训"));
        // Hides the type label on every bind. The line above has just written 会议 for meet type 1
        // and 培训 for any other value.
        holder.labelSecond.setVisibility(View.GONE);
        //机构
        if(viewMode == MODE_ORG){
            // In MODE_ORG the first label carries the organization name instead of the view count.
            holder.labelFirst.setText(productData.getOrgName());
            //播放量
        }else if(viewMode == MODE_PLAYS){
            // play_count is a format string that takes the view count as its argument.
            holder.labelFirst.setText(String.format(
                    this.context.getString(R.string.play_count),
                    productData.getViewCount()));
        }
        //日期
        holder.timeText.setText(DateUtils.formatTimeRange(
                productData.getStartTime(), productData.getEndTime()));
        //状态
        bindStatusText(productData.getMeetStyle(),
                productData.getMeetStatus(), productData.getMakingStatus(), holder.statusText);
        //付费标签控制
        holder.saleLabel.setVisibility(shouldShowFeeLabel
                (productData.getIsLiveFee(),productData.getIsViewFee(),productData.getIsOffLine())
                ? View.VISIBLE : View.GONE);
        // Tags the row with its adapter position, boxed as an Integer.
        holder.itemView.setTag(position);
    }
    /**
     * The caller passes getMeetStyle() as meetType. MODE_PLAYS gives a status only for styles 1
     * and 3, and MODE_ORG only for styles 2 and 3. meet_status 1 uses the orange background and 3
     * clears it. Any other combination leaves the text empty.
     */
    private void bindStatusText(int meetType, int meet_status, int making_status, TextView statusText){
        String statusStr = "";
        // Clears the background first, because a recycled status view may still carry the orange
        // background of the row it showed before.
        statusText.setBackgroundResource(0);
        // Example: MODE_PLAYS, style 3, status 2 and making status 1 give the making text on
        // orange. The same input with making status 0 gives the replay text with no background.
        if(viewMode == MODE_PLAYS){
            if(meetType == 1 || meetType == 3){
                //直播中
                if(meet_status == 1){
                    statusStr = context.getString(R.string.living);
                    statusText.setBackgroundResource(R.drawable.cornors_orange);
                    //预告
                }else if(meet_status == 3){
                    statusStr = context.getString(R.string.trailer);
                    statusText.setBackgroundResource(0);
                    //直播结束
                }else if(meet_status == 2){
                    //制作中
                    if(making_status == 1){
                        statusStr = context.getString(R.string.making);
                        statusText.setBackgroundResource(R.drawable.cornors_orange);
                        //重播
                    }else{
                        statusStr = context.getString(R.string.replay);
                        statusText.setBackgroundResource(0);
                    }
                }
            }
        }else if(viewMode == MODE_ORG){
            // Example: MODE_ORG, style 2 and status 1 give the in-progress text on orange. Style 1
            // fails this test and leaves the text empty.
            if(meetType == 2 || meetType == 3){
                //播放中
                if(meet_status == 1){
                    statusStr = context.getString(R.string.ing);
                    statusText.setBackgroundResource(R.drawable.cornors_orange);
                    //预告
                }else if(meet_status == 3){
                    statusStr = context.getString(R.string.trailer);
                    statusText.setBackgroundResource(0);
                    //播放结束
                }else if(meet_status == 2){
                    statusStr = context.getString(R.string.end);
                    statusText.setBackgroundResource(0);
                }
            }
        }
        // The text is always written, so a combination that matches nothing overwrites the
        // previous row's status with an empty string.
        statusText.setText(statusStr);
    }

    /**
     *
     * @param IsLiveFee 1收费0不收费
     * @param IsViewFee 1收费0不收费
     * @param IsOffLine 1收费0不收费
     * @return if one Fee
     */
    private boolean shouldShowFeeLabel(int IsLiveFee, int IsViewFee, int IsOffLine){
        // Each flag is compared with exactly 1. For example, (0, 0, 1) returns true, while (0, 0,
        // 0) returns false, and so does 2 in every flag.
        return IsOffLine == 1 || IsLiveFee == 1 || IsViewFee == 1;
    }

    public static class MeetingViewHolder extends RecyclerView.ViewHolder {
        public SixteenToNineImageView coverImage;
        public ImageView saleLabel;
        public TextView nameText;
        public TextView labelFirst;
        public TextView timeText;
        public TextView statusText;
        public TextView labelSecond;
        public MeetingViewHolder(View itemView) {
            super(itemView);
            coverImage = (SixteenToNineImageView) itemView.findViewById(R.id.item_meeting_img);
            saleLabel = (ImageView) itemView.findViewById(R.id.item_sales_label);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            labelFirst = (TextView) itemView.findViewById(R.id.tv_label_first);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            labelSecond = (TextView) itemView.findViewById(R.id.tv_label_second);
        }
    }

}
