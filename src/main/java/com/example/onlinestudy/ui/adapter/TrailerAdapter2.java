/*
 * Binds Trailer items into item_meeting rows: an image loaded by Glide into a
 * SixteenToNineImageView, the name, a play-count label followed by the author, the date and the
 * description. Each row is scaled with AutoUtils.autoSize after inflation, and its view carries
 * its Trailer as a tag.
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
import com.example.onlinestudy.model.Trailer;
import com.example.onlinestudy.widget.SixteenToNineImageView;
import com.zhy.autolayout.utils.AutoUtils;

public class TrailerAdapter2 extends LoadMoreAdapter<Trailer, TrailerAdapter2.TrailerViewHolder> {
    protected Context context;

    public TrailerAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public TrailerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting, parent, false);
        AutoUtils.autoSize(rootView);
        TrailerViewHolder holder = new TrailerViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(TrailerViewHolder holder, int position) {

        final Trailer item = getItem(position);
        // bg_app_default shows while the image loads. RESULT caches the decoded, resized result
        // rather than the source file.
        Glide.with(context).load(item.getImage())
                .crossFade()
                .placeholder(R.drawable.bg_app_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.imageView);

        holder.nameText.setText(item.getName());
        // The label is the play_count string, a colon, and then getAuthor().
        holder.label1Text.setText(context.getString(R.string.play_count) + ":" + item.getAuthor());
        holder.timeText.setText(item.getDate());
        // statusText shows the item's description.
        holder.statusText.setText(item.getDescription());

        // The tag lets a handler on the row view get the Trailer back.
        holder.itemView.setTag(item);
    }

    public static class TrailerViewHolder extends RecyclerView.ViewHolder {
        public SixteenToNineImageView imageView;
        public ImageView saleLabel;
        public TextView nameText;
        public TextView label1Text;
        public TextView timeText;
        public TextView statusText;

        public TrailerViewHolder(View view) {
            super(view);
            imageView = (SixteenToNineImageView) view.findViewById(R.id.item_meeting_img);
            // Looked up here, but onBindItemViewHolder never sets it.
            saleLabel = (ImageView) view.findViewById(R.id.item_sales_label);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            label1Text = (TextView) view.findViewById(R.id.tv_label_first);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            statusText = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
