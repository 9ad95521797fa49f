/*
 * Screen-size queries, dp/px conversion and view measurement. A null context falls back to the
 * 720x1280 design size or a density of 2. measureView lets a view's size be read before layout.
 * The getRealScreen methods start from display metrics and, through reflection, try to read the
 * full physical display size; if reflection fails they keep the metrics value.
 */
package com.example.onlinestudy.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.MeasureSpec;

/**
 * Utility methods to help working with the screen dimensions for different devices
 */
public class ScreenUtil {

	/**
	 * Fallback pixel sizes used when no context is available.
	 */
	public static final int DESIGN_WIDTH = 720, DESIGN_HEIGHT = 1280;

	public static final int getScreenHeightDp(final Context context) {
		return pxToDp(context, context.getResources().getDisplayMetrics().heightPixels);
	}

	/**
	 * Computes exactly what getScreenHeightDp does.
	 */
	public static final int getScreenHeightDpCompat(final Context context) {
		return pxToDp(context, context.getResources().getDisplayMetrics().heightPixels);
	}

	public static final float getScreenHeight(Context context) {
		if (context == null) {
			return DESIGN_HEIGHT;
		}
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static final float getScreenWidth(Context context) {
		if (context == null) {
			return DESIGN_WIDTH;
		}
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int pxToDp(Context context, float pxValue) {
		final float scale;
		if (context == null) {
			scale = 2;
		} else {
			scale = context.getResources().getDisplayMetrics().density;
		}
		// Adding 0.5 before truncating rounds positive values to the nearest integer: 101px at
		// density 2 is 50.5 + 0.5, giving 51.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int pxToDip(Context context, float pxValue) {
		return pxToDp(context, pxValue);
	}

	public static int dpToPx(Context context, float dpValue) {
		final float scale;
		if (context == null) {
			scale = 2;
		} else {
			scale = context.getResources().getDisplayMetrics().density;
		}
		// For example, 5dp at density 1.5 is 7.5 + 0.5, giving 8px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dipValue) {
		return dpToPx(context, dipValue);
	}

	public static int getViewMeasuredHeight(final View view) {
		measureView(view);
		return view.getMeasuredHeight();
	}

	public static int getViewMeasuredWidth(final View view) {
		measureView(view);
		return view.getMeasuredWidth();
	}

	public static void measureView(final View view) {
		// The width is unconstrained; the height is capped at Integer.MAX_VALUE >> 2 so the size
		// fits the 30 bits that MeasureSpec leaves below its two mode bits.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}


	public static int getRealScreenHeight(Context context){
		if(context == null){
			return DESIGN_HEIGHT;
		}
		// The context must be an Activity, or the cast throws ClassCastException.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int heightPixels = dm.heightPixels;
		// API 14–16 read getRawHeight and API 17+ read getRealSize, both by reflection. Below API
		// 14, or on any exception, the metrics height is kept.
		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
			try {
				heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
			} catch (Exception ignored) {
			}
		} else if (Build.VERSION.SDK_INT >= 17) {
			try {
				Point size = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
				heightPixels = size.y;
			} catch (Exception ignored) {
			}
		}
		return heightPixels;
	}


	/**
	 * Mirrors getRealScreenHeight, using the raw width or size.x instead.
	 */
	public static int getRealScreenWidth(Context context){
		if(context == null){
			return DESIGN_WIDTH;
		}
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int widthPixels = dm.widthPixels;
		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
			try {
				widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
			} catch (Exception ignored) {
			}
		} else if (Build.VERSION.SDK_INT >= 17) {
			try {
				Point size = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
				widthPixels = size.x;
			} catch (Exception ignored) {
			}
		}
		return widthPixels;
	}
}
