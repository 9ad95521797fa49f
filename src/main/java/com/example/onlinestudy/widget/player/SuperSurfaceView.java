/*
 * A TextureView that measures to whatever size its parent offers, so it fills its slot whatever
 * its content.
 */
package com.example.onlinestudy.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class SuperSurfaceView extends TextureView {
	public SuperSurfaceView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a default of 0, an EXACTLY or AT_MOST spec gives its own size and UNSPECIFIED gives
		// 0, e.g. EXACTLY 1080 gives 1080.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);

	}

	public SuperSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SuperSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
