/*
 * Binds StudyVideo items from the LoadMoreAdapter base into item_study_video rows. Each row gets a
 * title, a sign-time line built from the sign_time_place_holder format and DateUtils.formatDate,
 * and a cover loaded by Glide. No click handling is attached in this adapter.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.study.StudyVideo;
import com.example.onlinestudy.util.DateUtils;

public class StudyVideoAdapter extends LoadMoreAdapter<StudyVideo, StudyVideoAdapter.StudyVideoViewHolder> {

    public Context context;
    public LayoutInflater inflater;

    public StudyVideoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public StudyVideoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_study_video, parent, false);
        return new StudyVideoViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(StudyVideoViewHolder holder, int position) {
        StudyVideo video = getItem(position);
        holder.titleText.setText(video.getVideoName());
        // The view named expertText receives the formatted sign time, not an expert name.
        holder.expertText.setText(String.format(context.getString(R.string.sign_time_place_holder), DateUtils.formatDate(video.getSignDateTime())));
        // The cover shows bg_app_default until loaded, and the transformed image is cached on
        // disk.
        Glide.with(context).load(video.getImageUrl()).crossFade().placeholder(R.drawable.bg_app_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.coverImage);

        // The badge is hidden on every bind, so no row in this list shows it, recycled or not.
        holder.badgeView.hiddenBadge();
    }

    class StudyVideoViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        BGABadgeView badgeView;
        TextView titleText;
        TextView expertText;

        public StudyVideoViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_study_video);
            badgeView = (BGABadgeView) itemView.findViewById(R.id.bga_study_video);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            expertText = (TextView) itemView.findViewById(R.id.tv_expert);
        }
    }

}
