/*
 * Binds a paged list of WonderfulVideo records to cards. Each card shows a picture, the schedule
 * title, the meet and room names, a video-kind label and the expert names. Items come from getItem
 * in the LoadMoreAdapter base. An optional listener set through setOnItemClickListener receives
 * taps and long presses with the row view, the bound position and a fixed id of 0.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.WonderfulVideo;
import com.example.onlinestudy.widget.SixteenToNineImageView;

public class WonderfulVideoAdapter extends LoadMoreAdapter<WonderfulVideo, WonderfulVideoAdapter.WonderfulVideoViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public WonderfulVideoItemClickListener listener;

    /**
     * Rows bound while the listener is null get no handlers until they are bound again.
     */
    public void setOnItemClickListener(WonderfulVideoItemClickListener listener) {
        this.listener = listener;
    }

    public interface WonderfulVideoItemClickListener {
        void onItemClick(View view, int position, int id);

        void onItemLongClick(View view, int position, int id);
    }

    public WonderfulVideoAdapter(Context context) {
        this.context = context;
        // The inflater is built once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public WonderfulVideoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_wonderfulvideo_item, parent, false);
        return new WonderfulVideoViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final WonderfulVideoViewHolder holder, final int position) {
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
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        WonderfulVideo video = getItem(position);
        // DiskCacheStrategy.RESULT caches the transformed image on disk, and a failed load shows
        // the default background drawable.
        Glide.with(context).load(video.getSchedulePic()).error(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.picture);
        holder.title.setText(video.getScheduleTitle());
        // The meet name and room name are joined with two spaces on one line.
        holder.shortIntro.setText(video.getMeetName() + "  " + video.getRoomName());
        String type = video.getMeetType();
        // The meet type is a string here. "1" gets the meeting video label and "2" the training
        // video label. Anything else, including null, gets the course video label, and
        // TextUtils.equals handles null without throwing.
        if (TextUtils.equals(type, "1")) {
            holder.type.setText("会议视频");
        } else if (TextUtils.equals(type, "2")) {
            holder.type.setText("培训视频");
        } else {
            holder.type.setText("课程视频");
        }
        holder.expertName.setText(video.getExpertNames());
    }

    /**
     * Looks up the card's views once when the row is inflated, so binding only sets values.
     */
    public static class WonderfulVideoViewHolder extends RecyclerView.ViewHolder {
        public SixteenToNineImageView picture;
        public ImageView salesLabel;
        public TextView title;
        public TextView shortIntro;
        public TextView hiddenText;
        public TextView type;
        public TextView expertName;

        public WonderfulVideoViewHolder(View itemView) {
            super(itemView);
            picture = (SixteenToNineImageView) itemView.findViewById(R.id.iv_wonderfulvideo_pic);
            salesLabel = (ImageView) itemView.findViewById(R.id.item_sales_lable);
            title = (TextView) itemView.findViewById(R.id.tv_wonderfulvideo_tittle);
            shortIntro = (TextView) itemView.findViewById(R.id.tv_wonderfulvideo_shortIntro);
            type = (TextView) itemView.findViewById(R.id.tv_wonderfulvideo_type);
            expertName = (TextView) itemView.findViewById(R.id.tv_wonderfulvideo_expertname);
        }
    }
}
