/*
 * Shows expert profiles as rows on top of LoadMoreAdapter: onCreateItemViewHolder inflates and
 * rescales each row, and onBindItemViewHolder fills it from the Expert at that position. The
 * avatar is loaded through Glide and cropped to a circle. A tap on the avatar goes to the listener
 * given to setListener, which must be set before any avatar is tapped, because the click handler
 * calls it without a null check.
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
import com.example.onlinestudy.callback.ItemClickListener;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.widget.CircleTransformation;
import com.zhy.autolayout.utils.AutoUtils;

public class ExpertAdapter extends LoadMoreAdapter<Expert, ExpertAdapter.ExpertViewHolder> {
    /**
     * Receives avatar taps; it is package-private and is only assigned through setListener here.
     */
    ItemClickListener listener;
    private Context context;

    public ExpertAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ExpertViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(
                        R.layout.popu_item_expert, parent, false);
        // AutoUtils.autoSize rescales the inflated row's dimensions for the screen before the
        // holder looks up its views.
        AutoUtils.autoSize(view);
        return new ExpertViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final ExpertViewHolder holder, final int position) {
        final Expert expert = getItem(position);
        // The avatar is cropped to a circle, with the icon_me placeholder shown while it loads;
        // the RESULT strategy keeps the transformed image in the disk cache, so later binds of the
        // same URL skip the crop.
        Glide.with(context)
                .load(expert.getExpertHead())
                .transform(
                        new CircleTransformation(context)
                ).crossFade()
                .placeholder(R.drawable.icon_me)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.avatar);

        holder.name.setText(expert.getExpertName());
        holder.title.setText(expert.getJob());
        holder.company.setText(expert.getOrgName());
        holder.department.setText(expert.getDepartName());
        holder.description.setText(expert.getExpertDesc());

        // The listener gets the bound Expert, the avatar view and the position captured when this
        // row was bound.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(expert, holder.avatar, position);
            }
        });

    }

    /**
     * Holds the row's six views, looked up once per inflated row so that each bind only sets
     * values.
     */
    public static class ExpertViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView name;
        public TextView title;
        public TextView company;
        public TextView department;
        public TextView description;

        public ExpertViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.rv_expert_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            company = (TextView) itemView.findViewById(R.id.tv_company);
            department = (TextView) itemView.findViewById(R.id.tv_department);
            description = (TextView) itemView.findViewById(R.id.tv_description);
        }
    }
}
