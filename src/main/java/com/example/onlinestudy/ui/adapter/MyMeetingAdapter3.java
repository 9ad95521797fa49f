/*
 * Binds Product records to meeting rows in a paged RecyclerView list. The base LoadMoreAdapter
 * supplies items through getItem. This class inflates item_mymeeting rows, keeps their child views
 * in MeetingViewHolder, and on bind fills them from the product's image URL, fee values, name,
 * description, view count, style and time range. A listener registered through
 * setOnItemClickListener receives the row view and its position when a row is clicked.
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
import com.example.onlinestudy.ui.activity.MeetingNamelistActivity;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.widget.ScaleImageView;
import com.zhy.autolayout.utils.AutoUtils;

public class MyMeetingAdapter3 extends LoadMoreAdapter<Product, MyMeetingAdapter3.MeetingViewHolder> {
	public static final int VIEW_TYPE_TWO = 2;
	public static final int VIEW_TYPE_ONE = 1;
	protected Context context;
	protected int displayMode;// 显示方式：1,2
	public OnMeetingClickListener listener;
	public MyMeetingAdapter3(Context context, int displayMode) {
		this.context = context;
		this.displayMode = displayMode;
	}

	public interface OnMeetingClickListener {
		void onItemClick(View view, int position);
	}

	public static class MeetingViewHolder extends RecyclerView.ViewHolder {
		public ScaleImageView image;
		public ImageView saleLabel;
		public TextView name, introduction, playCount, type, date, participantList;

		public MeetingViewHolder(View itemView) {
			super(itemView);
			// Each lookup runs once per holder, so binding only sets values on these stored views.
			image = (ScaleImageView) itemView.findViewById(R.id.item_mymeeting_img);
			saleLabel = (ImageView) itemView.findViewById(R.id.item_sales_lable);
			name = (TextView) itemView.findViewById(R.id.item_mymeeting_name);
			introduction = (TextView) itemView.findViewById(R.id.item_mymeeting_introduction);
			playCount = (TextView) itemView.findViewById(R.id.item_mymeeting_play);
			type = (TextView) itemView.findViewById(R.id.item_mymeeting_tpye);
			date = (TextView) itemView.findViewById(R.id.item_mymeeting_date);
			participantList = (TextView) itemView.findViewById(R.id.tv_participant_list);
		}
	}

	@Override
	public MeetingViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mymeeting, parent, false);
		// Scales the inflated row's dimensions for the screen through AutoLayout before the holder
		// looks up its children.
		AutoUtils.autoSize(view);
		return new MeetingViewHolder(view);
	}

	@Override
	public void onBindItemViewHolder(final MeetingViewHolder holder, final int position) {
		final Product product = getItem(position);
		// Glide shows bg_app_default until the image loads, fades the image in, and caches the
		// resized result on disk.
		Glide.with(context).load(product.getMeetPhonePic()).crossFade().placeholder(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
        // The sale label appears when the two fee values sum above zero. For example, a live fee
        // of 0 and a view fee of 1 give 1, so the label shows, while 0 and 0 hide it.
        holder.saleLabel.setVisibility(product.getIsLiveFee() + product.getIsViewFee() > 0 ? View.VISIBLE : View.GONE);
		holder.name.setText(product.getMeetName());
		holder.introduction.setText(product.getMeetDesc());
		holder.playCount.setText(context.getString(R.string.mymeeting_play) + ":" + product.getViewCount());
		holder.type.setText(context.getString(R.string.mymeeting_tpye) + ":" + product.getProductType(product.getMeetStyle()));
		holder.date.setText(DateUtils.formatTimeRange(product.getStartTime(), product.getEndTime()));
		holder.participantList.setText("参会名单");
		// The participant-list link is hidden on every bind. Its click handler below opens
		// MeetingNamelistActivity for this product's ID.
		holder.participantList.setVisibility(View.GONE);
		holder.participantList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MeetingNamelistActivity.start(context, product.getID());
			}
		});

		// The row click is wired only when a listener exists at bind time, so a listener set later
		// reaches a row only after that row is bound again.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	public void setOnItemClickListener(OnMeetingClickListener listener) {
		this.listener = listener;
	}

}
