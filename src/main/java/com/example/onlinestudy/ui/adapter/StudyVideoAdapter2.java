/*
 * Binds StudyVideo records to study-video rows in a paged list. LoadMoreAdapter supplies each
 * item, and onCreateItemViewHolder inflates item_study_video with the inflater built from the
 * constructor's context. onBindItemViewHolder then fills the title, expert line, cover image and
 * badge. A registered OnVideoClickListener gets the row view, the position and the video's number.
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

public class StudyVideoAdapter2 extends LoadMoreAdapter<StudyVideo, StudyVideoAdapter2.VideoViewHolder> {
	public Context context;
	public LayoutInflater inflater;
	public OnVideoClickListener listener;
	public StudyVideoAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setOnItemClickListener(OnVideoClickListener listener) {
		this.listener = listener;
	}

	public interface OnVideoClickListener {
		/**
		 * meetId receives the clicked video's getVideoNumber value.
		 */
		public void onItemClick(View view, int position, String meetId);
	}

	@Override
	public VideoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_study_video, parent, false);
		VideoViewHolder holder = new VideoViewHolder(view);
		return holder;
	}

	@Override
	public void onBindItemViewHolder(VideoViewHolder holder, final int position) {
		final StudyVideo video = getItem(position);
		holder.title.setText(video.getVideoName());
		// The expert name is inserted into the expert_place_holder format string.
		holder.expert.setText(String.format(context.getString(R.string.expert_place_holder), video.getVideoExperName()));
		Glide.with(context).load(video.getImageUrl()).crossFade().placeholder(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
		// Check type 0 shows badge text "2" and type 1 shows "1". Any other value hides the badge,
		// so a recycled row does not keep the previous item's badge.
		if (video.getCheckType() == 0) {
			holder.badge.showTextBadge("2");
		} else if (video.getCheckType() == 1) {
			holder.badge.showTextBadge("1");
		} else {
			holder.badge.hiddenBadge();
		}
		// The click is wired only if a listener was set before this row was bound.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(holder.itemView, position, video.getVideoNumber());
				}
			});
		}
	}

	class VideoViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		BGABadgeView badge;
		TextView title, expert;

		public VideoViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.iv_study_video);
			badge = (BGABadgeView) view.findViewById(R.id.bga_study_video);
			title = (TextView) view.findViewById(R.id.tv_title);
			expert = (TextView) view.findViewById(R.id.tv_expert);
		}
	}
}
