/*
 * Shows Product meetings as item_mymeeting rows. Each bind loads the phone cover and shows a label
 * only for items whose live-fee flag is 0. It also fills the name, the description, a formatted
 * play count, an expert/sponsor line and a start-to-end time range. The mode passed to the
 * constructor decides whether the sponsor line is visible. Clicks and long clicks go to a
 * MyMeetingItemListener, which must be set before rows are bound to take effect.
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
import com.example.onlinestudy.widget.ScaleImageView;
import com.zhy.autolayout.utils.AutoUtils;

public class MyMeetingAdapter2 extends LoadMoreAdapter<Product, MyMeetingAdapter2.MyMeetingViewHolder> {

    /**
     * Mode values for the constructor. Only TYPE_HIDE_SPONSOR changes behaviour; TYPE_OTHER, or
     * any other value, leaves the sponsor line visible.
     */
    public static final int TYPE_HIDE_SPONSOR = 0xF;
    public static final int TYPE_OTHER = 0x1F;

    public MyMeetingItemListener listener;
    protected Context context;
    private int mode;

    public MyMeetingAdapter2(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Reports exactly the size of getData(), overriding whatever count the base class would
     * report.
     */
    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public MyMeetingViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mymeeting, parent, false);
        AutoUtils.autoSize(view);
        return new MyMeetingViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final MyMeetingViewHolder holder, final int position) {
        final Product meeting = getItem(position);
        Glide.with(context).load(meeting.getMeetPhonePic()).crossFade().placeholder(R.drawable.bg_app_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.coverImage);
        // Any getIsLiveFee() value other than 0 hides the label, so a recycled row never keeps a
        // label from an earlier item.
        holder.labelImage.setVisibility(meeting.getIsLiveFee() == 0 ? View.VISIBLE : View.GONE);  // 免费

        holder.nameText.setText(meeting.getMeetName());
        holder.introductionText.setText(meeting.getMeetDesc());
        // The play_count resource supplies the format, and the view count fills its placeholder.
        holder.playText.setText(String.format(context.getString(R.string.play_count),
                meeting.getViewCount()));
        // A blank sponsor leaves only the expert label and a colon. Otherwise the sponsor name
        // follows the colon, giving the label, ':' and the name.
        holder.typeText.setText(StringUtil.isBlank(meeting.getSponsor())
                ? context.getString(R.string.expert) + ":"
                : context.getString(R.string.expert) + ":" + meeting.getSponsor());
        // INVISIBLE rather than GONE keeps the space the line takes up in the row layout while
        // hiding its text.
        holder.typeText.setVisibility(mode == TYPE_HIDE_SPONSOR ? View.INVISIBLE : View.VISIBLE);
        holder.dateText.setText(DateUtils.formatTimeRange(meeting.getStartTime(), meeting.getEndTime()));

        // Handlers are attached only when a listener exists at bind time; rows bound earlier keep
        // whatever they had.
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
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }
    }

    public void setListener(MyMeetingItemListener listener) {
        this.listener = listener;
    }

    public static class MyMeetingViewHolder extends RecyclerView.ViewHolder {

        public ScaleImageView coverImage;
        public ImageView labelImage;  // 用于区分免费课程
        public TextView nameText;
        public TextView introductionText;
        public TextView playText;//播放次数
        public TextView typeText;
        public TextView dateText;
        public TextView participantText;

        public MyMeetingViewHolder(View view) {
            super(view);
            coverImage = (ScaleImageView) view.findViewById(R.id.item_mymeeting_img);
            labelImage = (ImageView) view.findViewById(R.id.item_sales_lable);
            nameText = (TextView) view.findViewById(R.id.item_mymeeting_name);
            introductionText = (TextView) view.findViewById(R.id.item_mymeeting_introduction);
            playText = (TextView) view.findViewById(R.id.item_mymeeting_play);
            typeText = (TextView) view.findViewById(R.id.item_mymeeting_tpye);
            dateText = (TextView) view.findViewById(R.id.item_mymeeting_date);
            participantText = (TextView) view.findViewById(R.id.tv_participant_list);
            // The participant list is hidden once, when the holder is created, and nothing in this
            // adapter shows it again.
            participantText.setVisibility(View.GONE);

        }

    }

    public interface MyMeetingItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
