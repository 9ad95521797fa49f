package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.model.MyMessage;
import com.example.onlinestudy.util.StringUtil;

/**
 * Message list rows. Views are created and bound through LoadMoreAdapter's onCreateItemViewHolder
 * and bindViewHolder hooks.
 */
public class MyMessageAdapter2 extends LoadMoreAdapter<MyMessage, MyMessageAdapter2.MyMessageViewHolder> {

    private PositionListener listener;

    private Context context;

    public MyMessageAdapter2(Context context, PositionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyMessageViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_message_list, parent, false);
        return new MyMessageViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(final MyMessageViewHolder holder, final int position) {
        final MyMessage myMessage = getItem(position);
        // Fallback badge text for when the meeting name is empty. substring(0, 1) below keeps the
        // badge to one character.
        String titleShortStr = "会";
        if (!StringUtil.isBlank(myMessage.getMeetName())) {
            titleShortStr = myMessage.getMeetName().substring(0, 1);
        }
        // 会议标题首字（取不到首字，或者为系统预警消息时以“系”表示）
        holder.badgeTextView.setText(myMessage.getIsSysWarn() == 1 ? "系" : titleShortStr);
        // 主题信息标题（标题为空时以“系统消息”表示）
        holder.titleView.setText(StringUtil.isBlank(myMessage.getMeetName()) ? "系统消息" : myMessage.getMeetName());
        // 内容信息
        holder.contentView.setText(myMessage.getWi_title());
        // 是否新消息
        if (myMessage.getUnReadCount() > 0) {
            // 小红点
            holder.badgeTextView.showCirclePointBadge();
        } else {
            // Hiding is explicit because a recycled holder may still show the dot from an earlier
            // row.
            holder.badgeTextView.hiddenBadge();
        }

        // Values longer than 10 characters are cut to their first 10 and have dashes turned into
        // slashes, e.g. "yyyy-MM-dd HH:mm" becomes "yyyy/MM/dd". Null or shorter values are shown
        // unchanged.
        String dateStr = myMessage.getWarnCreateDate();
        if (dateStr != null && dateStr.length() > 10) {
            dateStr = dateStr.substring(0, 10).replace("-", "/");
        }
        // 时间
        holder.dateView.setText(dateStr);
        // With no listener, rows get no click handler. The handler reports the position captured
        // at bind time.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPositionSelected(position);
                }
            });
        }
    }

    class MyMessageViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView contentView;
        BGABadgeTextView badgeTextView;
        TextView dateView;

        public MyMessageViewHolder(View itemView) {
            super(itemView);
            badgeTextView = (BGABadgeTextView) itemView.findViewById(R.id.tv_type);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

    }

}
