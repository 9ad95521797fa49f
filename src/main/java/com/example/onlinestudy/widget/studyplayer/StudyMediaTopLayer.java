/*
 * A title bar above the player with a portrait and a landscape version, each with its own back
 * button. Construction inflates the layout, hides the place label and shows the portrait version;
 * setVideoTopLayer switches versions later. Back taps are forwarded to a TopLayerListener set
 * through setTopPortraitLayer, which has to be installed before the user can tap.
 */
package com.example.onlinestudy.widget.studyplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.PageType;
import com.example.onlinestudy.util.StringUtil;

public class StudyMediaTopLayer extends FrameLayout implements View.OnClickListener {
	public ImageView mBBack;
	public TextView mMeetingPlace;
	public View mTopLandscapeLayer;
	public View mTopPortraitLayer;
	public TopLayerListener mMediaTopLayerImp;
	public ImageView mSBack;
	public TextView mVideoTitle;

	public StudyMediaTopLayer(Context context) {
		super(context);
		initView(context);
	}

	private void initData() {
		// Both back buttons share this listener, and onClick tells them apart by id.
		mSBack.setOnClickListener(this);
		mBBack.setOnClickListener(this);
		mMeetingPlace.setVisibility(View.GONE);
		setVideoTopLayer(PageType.PORTRAIT);
	}

	private void initView(Context context) {
		// Inflating with this as root attaches the layout, so the returned view is this layer
		// itself.
		View view = View.inflate(context, R.layout.media_top_layout_study, this);
		this.mTopPortraitLayer = view.findViewById(R.id.top_portrait_layer);
		this.mTopLandscapeLayer = view.findViewById(R.id.top_landscape_layer);
		this.mSBack = ((ImageView) view.findViewById(R.id.small_back));
		this.mBBack = ((ImageView) view.findViewById(R.id.big_back));
		this.mVideoTitle = ((TextView) view.findViewById(R.id.video_title));
		this.mMeetingPlace = ((TextView) view.findViewById(R.id.metting_place));
		initData();
	}

	public void forceLandscapeTopMode() {
		this.mTopLandscapeLayer.setVisibility(VISIBLE);
		this.mTopPortraitLayer.setVisibility(GONE);
	}

	public void forcePortraitTopMode() {
		this.mTopLandscapeLayer.setVisibility(GONE);
		this.mTopPortraitLayer.setVisibility(VISIBLE);
	}

	public void forceTopModeNone() {
		this.mTopLandscapeLayer.setVisibility(GONE);
		this.mTopPortraitLayer.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.small_back) {
			// The portrait back button asks to finish, while the landscape one asks to go back.
			mMediaTopLayerImp.onFinish();
		} else if (v.getId() == R.id.big_back) {
			mMediaTopLayerImp.onBack();
		}
	}

	public void setTopPortraitLayer(TopLayerListener listener) {
		mMediaTopLayerImp = listener;
	}

	public void setVideoPlayTitle(String title) {
		// Blank titles are ignored, so the previous title stays on screen.
		if (!StringUtil.isBlank(title)) {
			mVideoTitle.setText(title);
		}
	}

	public void setVideoTopLayer(PageType type) {
		// Any type other than PORTRAIT shows the landscape bar.
		if (type.equals(PageType.PORTRAIT)) {
			forcePortraitTopMode();
		} else {
			forceLandscapeTopMode();
		}
	}

	public interface TopLayerListener {

		void onBack();

		void onFinish();
	}

	/**
	 * Each constructor calls initView, so the widgets are bound however the view is created.
	 */
	public StudyMediaTopLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	public StudyMediaTopLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
}
