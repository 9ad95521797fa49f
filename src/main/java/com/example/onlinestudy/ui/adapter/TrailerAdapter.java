/*
 * Binds trailer items into rows with a cover image, name, description, author line and date,
 * taking the items from LoadMoreAdapter. Each row's tag holds its Trailer so code with the row
 * view can recover it.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.example.onlinestudy.widget.LabelView;
import com.zhy.autolayout.utils.AutoUtils;

public class TrailerAdapter extends LoadMoreAdapter<Trailer, TrailerAdapter.TrailerViewHolder> {

    protected Context context;

    public TrailerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TrailerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trailer, parent, false);
        AutoUtils.autoSize(view);
        return new TrailerViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(TrailerViewHolder holder, int position) {
        Trailer trailer = getItem(position);
        // The cover cross-fades in over a solid-colour placeholder, and RESULT disk caching keeps
        // the final resized image so rebinding the same cover does not redo that work.
        Glide.with(context)
                .load(trailer.getImage())
                .crossFade()
                .placeholder(new ColorDrawable(0xFFE9E9E9))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.image);
        holder.name.setText(trailer.getName());
        holder.description.setText(trailer.getDescription());
        // The author line is the zbfang string resource, a colon, then the author; a null author
        // is joined as the text null after the colon.
        holder.author.setText(context.getString(R.string.zbfang) + ":" + trailer.getAuthor());
        holder.date.setText(trailer.getDate());
        holder.itemView.setTag(trailer);
    }

    public static class TrailerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LabelView salesLabel;
        public TextView name;
        public TextView description;
        public TextView author;
        public TextView date;

        /**
         * Child views are looked up once when the holder is created and reused on every later bind
         * of this row.
         */
        public TrailerViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.item_trailer_img);
            salesLabel = (LabelView) itemView.findViewById(R.id.item_sales_lable);
            name = (TextView) itemView.findViewById(R.id.item_trailer_name);
            description = (TextView) itemView.findViewById(R.id.item_trailer_description);
            author = (TextView) itemView.findViewById(R.id.item_trailer_author);
            date = (TextView) itemView.findViewById(R.id.item_trailer_date);
        }

    }
}
