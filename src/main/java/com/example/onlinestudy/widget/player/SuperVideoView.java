/*
 * A VideoView that fills the size its parent's measure spec offers instead of keeping the video's
 * aspect ratio.
 */
package com.example.onlinestudy.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SuperVideoView extends VideoView {
	public SuperVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This replaces VideoView's own sizing; an UNSPECIFIED spec measures as 0, while EXACTLY
		// 720 gives 720.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	public SuperVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SuperVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
