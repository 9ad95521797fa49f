/*
 * Shows a viewing history. Each row has a cover, a title, a subtitle, a watched-time line, a
 * content-type label and a play-mode label, all derived from the ViewHistory entry through the
 * helper methods below. The type code (1, 2 or 3) and the play code (1 or 2) decide which texts
 * appear; type 3 leaves the subtitle and the play label empty. Taps and long taps go to a
 * HistoryItemListener set with setListener.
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
import com.example.onlinestudy.model.ViewHistory;
import com.zhy.autolayout.utils.AutoUtils;

public class HistoryAdapter  extends LoadMoreAdapter<ViewHistory, HistoryAdapter.HistoryViewHolder> {
    private Context context;

    public HistoryItemListener listener;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HistoryViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                                .from(parent.getContext())
                                .inflate(
                                R.layout.item_view_history, parent,false);
        AutoUtils.autoSize(view);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final HistoryViewHolder holder, final int position) {
        final ViewHistory item = getItem(position);

        // The cover comes from the phone picture URL, with the default background shown while it
        // loads.
        Glide.with(context)
                            .load(item.getRoomPhonePic())
                            .crossFade()
                            .placeholder(R.drawable.bg_app_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(holder.cover);

        // The title comes from chooseDescription, which picks one of three texts from the type and
        // play codes.
        holder.title.setText(chooseDescription(item.getScheduleTitle(), item.getRoomTitle(),
            item.getMeetName(), item.getVType(), item.getVAction()));
        holder.introduction.setText(formatSubtitle(item.getRoomName(), item.getMeetName(), item.getVType()));
        // The watched time is formatted into the R.string.mintes template.
        holder.time.setText(String.format(context.getString(R.string.mintes), item.getVTime()));
        holder.type.setText(typeText(item.getVType()));
        holder.play.setText(playText(item.getVAction(), item.getVType()));
        holder.saleLabel.setVisibility(View.GONE);


        // Handlers are attached only if a listener exists when the row is bound, and they report
        // the position from that bind.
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
                    return true;
                }
            });
        }
    }

    /**
     * Returns "meetName-roomName" with null parts replaced by empty strings; for example, meeting
     * "Forum" with a null room gives "Forum-". Type 3 always gives an empty subtitle.
     */
    private String formatSubtitle(String roomName, String meetName, int type) {
        roomName = roomName == null ? "" : roomName;
        meetName = meetName == null ? "" : meetName;

        return type == 3 ? "" : meetName + "-" + roomName;
    }

    /**
     * Views are found once per inflated row; saleLabel is hidden at every bind.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView type;
        public TextView title;
        public TextView introduction;
        public TextView time;
        public TextView play;
        public ImageView cover, saleLabel;


        public HistoryViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.item_history_img);
            saleLabel = (ImageView) itemView.findViewById(R.id.item_sales_lable);
            title = (TextView) itemView.findViewById(R.id.item_history_title);
            introduction = (TextView) itemView.findViewById(R.id.item_history_introduction);
            time = (TextView) itemView.findViewById(R.id.item_history_time);
            type = (TextView) itemView.findViewById(R.id.item_history_type);
            play = (TextView) itemView.findViewById(R.id.item_history_play);
        }
    }

    /**
     * Maps type 1, 2 and 3 to the meeting, training and course labels; any other code gives an
     * empty label.
     */
    private String typeText(int type) {
        String text = "";
        switch (type) {
            case 1:
                text = "会议";
                break;
            case 2:
                text = "培训";
                break;
            case 3:
                text = "课程";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Type 3 always gets an empty label. For other types, play 1 gives the on-demand label, play 2
     * the live label and anything else an empty label; for example, type 1 with play 2 gives the
     * live label, and type 3 with play 2 gives an empty one.
     */
    private String playText(int play, int type) {
        String text = "";
        switch(type){
            case 3:
                text = "";
                break;
            default:
                switch (play) {
                    case 1:
                        text = "点播";
                        break;
                    case 2:
                        text = "直播";
                        break;
                    default:
                        break;
                }
                break;
        }
        return text;
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }


    // the play type picks the title; other play types show the meeting name only for courses (type 3)
    private String chooseDescription(String scheduleTitle, String roomTitle, String meetName, int type, int playType) {
        // For example: type 3 with play 0 keeps the meeting name; type 3 with play 1 is replaced
        // by the schedule title; type 1 with play 2 gives the room title; type 1 with play 0 gives
        // "".
        String description = type == 3 ? meetName : "";
        switch (playType) {
            case 1:
                description = scheduleTitle;
                break;
            case 2:
                description = roomTitle;
                break;
            default:
                break;
        }
        return description;
    }


    public interface HistoryItemListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

}
