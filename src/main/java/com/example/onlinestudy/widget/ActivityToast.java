/*
 * Shows a text banner inside the activity's own layout instead of a system toast, with its own
 * animations and timeout. makeText first looks in the activity for a view with the
 * toast_background id and reuses it, or else inflates view_solid_toast; it colours that view blue,
 * sets the text and builds an ActivityToast that holds the message, container, activity, duration,
 * gravity and view. show() attaches a new view once (to the container, or else as extra activity
 * content), animates it by gravity, makes it visible and posts hide() after the duration. hide()
 * fades the view out and sets it GONE, and the static helpers find, hide or test the toast view by
 * id without an instance.
 */
package com.example.onlinestudy.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.onlinestudy.R;

/**
 * activity顶层显示的提示
 */
public class ActivityToast {

	// 默认显示时间 1.2秒
	public static final int DEFAULT_DURATION = 1200;
	// 长显示时间 3秒
	public static final int LONG_DURATION = 3000;
	// 未设置位置的时候默认底部显示
	public static final int DEFAULT_GRAVITY = -1;

	/**
	 * Built lazily by getLayoutParams from the gravity at that moment; the same object is applied
	 * in setView, passed to addView/addContentView and changed by setMargin.
	 */
	private FrameLayout.LayoutParams layoutParams;

	private CharSequence message;

	private View toastView;

	/**
	 * True when makeText found a toast view already in the activity, so show only updates its text
	 * and does not attach it again.
	 */
	private boolean reuseView;

	private int duration;

	/**
	 * DEFAULT_GRAVITY (-1) means unset; getGravity turns it into Gravity.BOTTOM the first time it
	 * is read.
	 */
	private int gravity;

	private int backgroundColor;

	/**
	 * Optional parent for the view; when null, show adds the view to the activity content instead.
	 */
	private ViewGroup container;

	private Activity activity;

	// 动画
	private TranslateAnimation slideInAnimation;

	private AlphaAnimation fadeInAnimation;

	private AlphaAnimation fadeOutAnimation;

	/**
	 * Set by show and cleared by hide, so a delayed hide that finds it false does nothing.
	 */
	private boolean showing; // 标记

	/**
	 * Each instance loads its own three animations and overrides their lengths: 300 ms slide-in,
	 * 200 ms fade-in, 500 ms fade-out.
	 */
	public ActivityToast(Context context) {
		// 从底部弹出
		slideInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.slide_up_in);
		// 渐显
		fadeInAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_in);
		// 渐 隐
		fadeOutAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_out);

		slideInAnimation.setDuration(300);
		fadeInAnimation.setDuration(200);
		fadeOutAnimation.setDuration(500);
	}

	public static ActivityToast makeText(Activity context, CharSequence text) {
		// Uses DEFAULT_DURATION (1200 ms), no container, and unset gravity, which later resolves
		// to bottom.
		return makeText(context, text, null, DEFAULT_DURATION, DEFAULT_GRAVITY);
	}

	public static ActivityToast makeText(Activity context, int resText) {
		return makeText(context, context.getString(resText));
	}

	public static ActivityToast makeText(Activity context, CharSequence text, ViewGroup container, int duration, int gravity) {
		// The lookup uses the same id as the inflated layout's root, so after the first toast is
		// attached, later toasts in the activity reuse that one view.
		View toastView = context.findViewById(R.id.toast_background);
		boolean reuseView = true;

		if (toastView == null) {
			// Inflated with a null root, so it has no parent until show attaches it.
			toastView = View.inflate(context, R.layout.view_solid_toast, null);
			reuseView = false;
		}

		// When the view was reused it is itself the toast_background view, and View.findViewById
		// also matches the view itself, so this returns the same view.
		LinearLayout llBackground = (LinearLayout) toastView.findViewById(R.id.toast_background);
		TextView tvMessage = (TextView) toastView.findViewById(R.id.toast_msg);

		// 蓝色
		llBackground.setBackgroundColor(Color.BLUE);
		tvMessage.setText(text);

		// setGravity must come before setView: setView builds the layout params through
		// getGravity, and without a gravity set the field would still be 0, so params would be
		// built with gravity 0.
		ActivityToast toast = new ActivityToast(context);
		toast.setReuseView(reuseView);
		toast.setMessage(text);
		toast.setContainer(container);
		toast.setActivity(context);
		toast.setDuration(duration);
		toast.setGravity(gravity);
		toast.setView(toastView);

		return toast;
	}

	public static ActivityToast makeText(Activity context, int resText, ViewGroup container, int duration, int gravity) {
		return makeText(context, context.getString(resText), container, duration, gravity);
	}

	public static ActivityToast makeText(Activity context, CharSequence text, int duration, int gravity) {
		return makeText(context, text, null, duration, gravity);
	}

	public static ActivityToast makeText(Activity context, int resText, int duration, int gravity) {
		return makeText(context, context.getString(resText), duration, gravity);
	}

	/**
	 * Passes to the text-and-gravity overload, which adds DEFAULT_DURATION and no container.
	 */
	public static ActivityToast makeText(Activity context, int resText, int gravity) {
		return makeText(context, context.getString(resText), gravity);
	}

	public static ActivityToast makeText(Activity context, CharSequence text, int gravity) {
		return makeText(context, text, null, DEFAULT_DURATION, gravity);
	}

	// ----------------------------
	// 显示
	// ----------------------------
	public void show() {

		// 空字符串不显示
		if (TextUtils.isEmpty(message))
			return;

		// Set before the delayed hide is posted, because hide() does nothing while this is false.
		showing = true;

		final View toastView = getView();

		// A reused view is already in the layout, so only its text is refreshed through the
		// activity's view tree.
		if (reuseView) {
			// view 存在 , 填充文字
			TextView tvMessage = (TextView) getActivity().findViewById(R.id.toast_msg);
			if (tvMessage != null) {
				tvMessage.setText(message);
			}
		} else if (toastView.getParent() == null) {
			// 首次显示
			if (getContainer() != null) {
				// 指定父控件
				getContainer().addView(toastView, getLayoutParams());
			} else {
				// Only a view with no parent is added; adding a view that already has a parent
				// throws IllegalStateException.
				getActivity().addContentView(toastView, getLayoutParams());
			}
		}

		// Stops any animation still running, such as an earlier fade-out, before the entrance
		// animation starts.
		toastView.clearAnimation();

		// 动画显示
		if (getGravity() == Gravity.BOTTOM) {
			// Bottom toasts slide up and top toasts fade in; any other gravity appears without
			// animation.
			toastView.startAnimation(slideInAnimation);
		} else if (getGravity() == Gravity.TOP) {
			toastView.startAnimation(fadeInAnimation);
		}

		// 显示view
		if (toastView.getVisibility() != View.VISIBLE) {
			toastView.setVisibility(View.VISIBLE);
		}

		// 指定时间后隐藏
		Handler handler = new Handler();
		// new Handler() binds to the calling thread's Looper, so show must run on a thread that
		// has one, normally the main thread; each call posts its own hide.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				hide();
			}
		}, getDuration());

	}

	/**
	 * 隐藏Toast
	 */
	public void hide() {
		final View toastView = getView();
		// Fades out only if this instance marked itself as showing and the view is still visible.
		if (showing && toastView.getVisibility() == View.VISIBLE) {
			toastView.startAnimation(fadeOutAnimation);
			toastView.setVisibility(View.GONE);
			showing = false;
		}
	}

	// ----------------------------
	// 静态方法
	// ----------------------------
	public static View findToastView(Activity activity) {
		// Uses the same id as makeText, so it finds whichever toast view is attached to the
		// activity.
		return activity.findViewById(R.id.toast_background);
	}

	/**
	 * 隐藏activity里的toast
	 */
	public static void hideToast(Activity activity) {
		final View toastView = findToastView(activity);
		if (toastView != null && toastView.getVisibility() == View.VISIBLE) {
			// Builds its own 300 ms fade-out and does not touch any instance's showing flag.
			AlphaAnimation fadeOutAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(activity, R.anim.fade_out);
			fadeOutAnimation.setDuration(300);
			toastView.startAnimation(fadeOutAnimation);
			toastView.setVisibility(View.GONE);
		}
	}

	/**
	 * toast是否显示
	 */
	public static boolean isToastShowing(Activity activity) {
		final View toastView = findToastView(activity);
		return toastView != null && toastView.getVisibility() == View.VISIBLE;
	}

	// ----------------------------
	// Setter & Getter
	// ----------------------------
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getGravity() {
		if (gravity == DEFAULT_GRAVITY) {
			// Writes the default back into the field, so later reads and the lazily built layout
			// params see BOTTOM.
			gravity = Gravity.BOTTOM; // 默认是底部显示
		}
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * 设置偏移位置 margin
	 */
	public void setMargin(int margin) {
		// Puts the margin on the side that matches the gravity; for example, gravity TOP with
		// margin 20 sets topMargin to 20, and other gravities such as CENTER leave the margins
		// unchanged.
		FrameLayout.LayoutParams params = getLayoutParams();
		switch (getGravity()) {
		case Gravity.BOTTOM:
			params.bottomMargin = margin;
			break;
		case Gravity.TOP:
			params.topMargin = margin;
			break;
		case Gravity.RIGHT:
			params.rightMargin = margin;
			break;
		case Gravity.LEFT:
			params.leftMargin = margin;
			break;
		default:
			break;
		}
		// Shows the toast again so the new margin takes effect, which also reruns the animation
		// and posts another timed hide.
		show(); // 重新显示
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public CharSequence getMessage() {
		return message;
	}

	public View getView() {
		return toastView;
	}

	public void setView(View toastView) {
		this.toastView = toastView;
		// Replaces any params the inflated view had with this toast's params.
		toastView.setLayoutParams(getLayoutParams()); // 重新设置布局属性
	}

	public void setReuseView(boolean reuseView) {
		this.reuseView = reuseView;
	}

	public ViewGroup getContainer() {
		return container;
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public boolean isShowing() {
		return showing;
	}

	public ActivityToast setBackgroundColorRes(int color) {
		// Resolves a colour resource id to a colour value and paints the root toast view,
		// replacing the blue set in makeText.
		backgroundColor = getView().getResources().getColor(color);
		getView().setBackgroundColor(backgroundColor);
		return this;
	}
	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}

	public FrameLayout.LayoutParams getLayoutParams() {
		if (layoutParams == null) {
			// Full width, height of the content, and gravity from getGravity, which is BOTTOM when
			// unset.
			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, getGravity());
		}
		return layoutParams;
	}

}
