/*
 * Binds Literature items from the LoadMoreAdapter base into rows inflated from item_my_literature.
 * onCreateItemViewHolder inflates and scales a row, the holder caches its views once, and
 * onBindItemViewHolder fills the cover, name, description and expert name. Clicks and long clicks
 * go to a LiteratureItemListener. Binding attaches handlers only when a listener is present, so
 * setListener must be called before rows are bound.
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
import com.example.onlinestudy.model.Literature;
import com.example.onlinestudy.widget.LabelView;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 我的学案列表适配器
 *
 */
public class LiteratureAdapter extends LoadMoreAdapter<Literature, LiteratureAdapter.LiteratureViewHolder> {

    /**
     * Read at bind time: rows bound while this is null get no click handlers, and a listener set
     * later reaches only rows bound after that.
     */
    public LiteratureItemListener listener;
    protected Context context;

    public LiteratureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LiteratureViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_literature, parent, false);
        // AutoUtils rescales the inflated row's dimensions for the screen before the holder looks
        // up its child views.
        AutoUtils.autoSize(view);
        return new LiteratureViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final LiteratureViewHolder holder, final int position) {
        final Literature litSearchList = getItem(position);
        // Glide cross-fades the cover in and shows bg_app_default until it arrives. It caches the
        // transformed result on disk rather than the source image.
        Glide.with(context).load(litSearchList.getLitPic()).crossFade().placeholder(R.drawable.bg_app_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.coverImage);
        // The label is hidden on every bind, so no row in this list shows it, recycled or not.
        holder.labelView.setVisibility(View.GONE);
        holder.nameText.setText(litSearchList.getLitName());
        holder.descriptionText.setText(litSearchList.getLitDesc());
        holder.expertNameText.setText(litSearchList.getExpertName());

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

    public void setListener(LiteratureItemListener listener) {
        this.listener = listener;
    }

    public static class LiteratureViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public LabelView labelView;
        public TextView nameText;
        public TextView descriptionText;
        public TextView expertNameText;

        public LiteratureViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.item_myliterature_img);
            labelView = (LabelView) view.findViewById(R.id.item_new_book_label);
            nameText = (TextView) view.findViewById(R.id.item_myliterature_name);
            descriptionText = (TextView) view.findViewById(R.id.item_myliterature_introduction);
            expertNameText = (TextView) view.findViewById(R.id.item_myliterature_expertname);
        }
    }

    public interface LiteratureItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }

}
