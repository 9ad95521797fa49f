/*
 * Lists expert videos. Each row shows a cover image, a title made of the schedule title and the
 * room name joined by a hyphen, and the meeting name below it. The row layout carries more views
 * than this list uses, so the binder hides the sale label, play, type and date views, and the
 * holder hides the participant list. Taps and long taps go to a
 * MyMeetingAdapter2.MyMeetingItemListener set through setListener.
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
import com.example.onlinestudy.model.ExpertVideo;
import com.example.onlinestudy.widget.ScaleImageView;
import com.zhy.autolayout.utils.AutoUtils;

public class ExpertVideoAdapter extends LoadMoreAdapter<ExpertVideo, ExpertVideoAdapter.ExpertVideoViewHolder> {

    /**
     * Only read at bind time, so rows bound before setListener is called get no click handlers
     * until they are bound again.
     */
    public MyMeetingAdapter2.MyMeetingItemListener listener;
    private Context context;

    public ExpertVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Counts only the data rows, replacing the count the base adapter would report.
     */
    @Override
    public int getItemCount() {
        return getData().size();
    }


    @Override
    public ExpertVideoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
            .from(parent.getContext())
            .inflate(
                R.layout.item_expert_video_list, parent, false);
        AutoUtils.autoSize(view);
        return new ExpertVideoViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final ExpertVideoViewHolder holder, final int position) {
        final ExpertVideo expertVideo = getItem(position);
        // The cover comes from the PC picture URL, with the default background as its placeholder;
        // RESULT keeps the final decoded image in the disk cache.
        Glide.with(context).load(expertVideo.getMeetPCPic()).crossFade().placeholder(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.cover);
        holder.saleLabel.setVisibility(View.GONE);
        // For example, schedule title "Day 1" and room "Hall A" give "Day 1-Hall A"; string
        // concatenation turns a null part into the text "null".
        holder.title.setText( expertVideo.getScheduleTitle() +"-"+ expertVideo.getRoomName());
        holder.introduction.setText(expertVideo.getMeetName());
        holder.play.setVisibility(View.GONE);
        holder.type.setVisibility(View.GONE);
        holder.date.setVisibility(View.GONE);
        // Handlers are attached only when a listener exists at bind time; the position they report
        // is the one captured at that bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so a plain click does not fire after
                    // it.
                    return true;
                }
            });
        }
    }

    /**
     * participantList is looked up only so that it can be hidden, because this list never shows
     * participants.
     */
    public static class ExpertVideoViewHolder extends RecyclerView.ViewHolder{

        public TextView  type;
        public TextView title;
        public TextView introduction;
        public TextView date;
        public TextView play;
        public ImageView  saleLabel;
        public ScaleImageView cover;
        public TextView participantList;

        public ExpertVideoViewHolder(View itemView) {
            super(itemView);
            cover = (ScaleImageView) itemView.findViewById(R.id.item_mymeeting_img);
            saleLabel = (ImageView) itemView.findViewById(R.id.item_sales_lable);
            title = (TextView) itemView.findViewById(R.id.item_mymeeting_name);
            introduction = (TextView) itemView.findViewById(R.id.item_mymeeting_introduction);
            play = (TextView) itemView.findViewById(R.id.item_mymeeting_play);
            type = (TextView) itemView.findViewById(R.id.item_mymeeting_tpye);
            date = (TextView) itemView.findViewById(R.id.item_mymeeting_date);
            participantList=(TextView)itemView.findViewById(R.id.tv_participant_list) ;
            participantList.setVisibility(View.GONE);
        }
    }
    public void setListener(MyMeetingAdapter2.MyMeetingItemListener listener) {
        this.listener = listener;
    }

    /**
     * Declares the same two callbacks as the listener type that setListener takes: the row view
     * and the bound position.
     */
    public interface VideoItemListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

}
