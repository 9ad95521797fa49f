/*
 * Binds the user's messages into rows with a round image, title, date and body text, taking the
 * item list and getItem from LoadMoreAdapter. A tap on a row is passed out as its position through
 * MyMessageClickListener, which the host supplies with setClickListener.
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
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.MyMessage;
import com.example.onlinestudy.widget.CircleTransformation;
import com.zhy.autolayout.utils.AutoUtils;

public class MyMessageAdapter extends LoadMoreAdapter<MyMessage, MyMessageAdapter.MyMessageViewHolder> {

    protected Context context;
    private MyMessageClickListener clickListener;
    public MyMessageAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(MyMessageClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public MyMessageViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it; AutoUtils.autoSize then rescales the inflated view's sizes to the current
        // screen.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_mine, parent, false);
        AutoUtils.autoSize(view);
        return new MyMessageViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(MyMessageViewHolder holder, final int position) {
        MyMessage message = getItem(position);
        // Glide loads whatever getWarnCreateDate returns as the image source, crops it to a circle
        // with CircleTransformation and shows the btn_notice drawable while the load is pending.
        Glide.with(context)
                .load(message.getWarnCreateDate())
                .transform(new CircleTransformation(context))
                .placeholder(R.drawable.btn_notice)
                .into(holder.image);
        holder.title.setText(message.getWi_title());
        holder.date.setText(message.getCreateDate());
        holder.content.setText(message.getWi_content());
        // The handler calls clickListener with no null check, so setClickListener must be called
        // before any row can be tapped; it reports the position this row was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onMessageClick(position);
            }
        });
    }

    public static class MyMessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView date;
        public TextView content;

        public MyMessageViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.item_mymsg_img);
            title = (TextView) itemView.findViewById(R.id.item_mymsg_title);
            date = (TextView) itemView.findViewById(R.id.item_mymsg_date);
            content = (TextView) itemView.findViewById(R.id.item_mymsg_content);
        }

    }

    public interface MyMessageClickListener {
        void onMessageClick(int position);
    }
}
