/*
 * Helpers that show and hide views with fades, a circular reveal, preset slide animations and
 * vertical slides. Fades use the support ViewCompat animator, the reveal uses the platform
 * Animator, and the slides use NineOldAndroids. An optional AnimationCallback receives start, end
 * and cancel events. In the fade methods, returning true from start or end skips the default
 * drawing-cache and visibility handling.
 */
package com.example.onlinestudy.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.onlinestudy.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ViewAnimations {
	public static final int SHORT_DURATION=150;
	public static final int MEDIUM_DURATION=400;
	public static final int LONG_DURATION=800;
	
	public static void crossFade(View show,View hide){
		crossFadeWithDuration(show, hide, SHORT_DURATION);
	}
	public static void crossFadeWithDuration(View show,View hide,int duration){
		fadeIn(show, duration);
		// Both fades start together with the same duration, so the two views swap opacity in step.
		fadeOut(hide, duration);
	}
	public static void fadeIn(View v){
		fadeIn(v, SHORT_DURATION);
	}
	public static void fadeIn(View v,int duration){
		fadeIn(v, duration, null);
	}
	public static void fadeIn(View v,int duration,final AnimationCallback callback){
		v.setVisibility(View.VISIBLE);
		// The view is made visible at zero alpha first, so it does not flash fully opaque before
		// the fade begins.
		v.setAlpha(0);
		ViewPropertyAnimatorListener listener = null;
		// Without a callback no listener is attached, and the drawing cache is left as it is.
		if (callback != null) {
			listener = new ViewPropertyAnimatorListener() {
				@Override
				public void onAnimationStart(View v) {
					if (callback.onAnimationStart(v))
						return;
					v.setDrawingCacheEnabled(true);
				}
				@Override
				public void onAnimationEnd(View v) {
					if (callback.onAnimationEnd(v))
						return;
					v.setDrawingCacheEnabled(false);
				}
				@Override
				public void onAnimationCancel(View v) {
					callback.onAnimationCancel(v);
				}
			};
		}
		ViewCompat.animate(v).alpha(1).setDuration(duration)
				.setListener(listener);
	}

	public static void fadeOut(View v){
		fadeOut(v, SHORT_DURATION);
	}

	public static void fadeOut(View v, final int duration) {
		fadeOut(v, duration, null);
	}

	public static void fadeOut(View v, final int duration,
			final AnimationCallback callback) {
		ViewCompat.animate(v).alpha(0).setDuration(duration)
				.setListener(new ViewPropertyAnimatorListener() {
					@Override
					public void onAnimationStart(View v) {
						if (callback == null || !callback.onAnimationStart(v)) {
							v.setDrawingCacheEnabled(true);
						}
					}

					@Override
					public void onAnimationEnd(View v) {
						if (callback == null || !callback.onAnimationEnd(v)) {
							// The view becomes GONE only when the fade ends. The cancel path
							// leaves visibility unchanged.
							v.setVisibility(View.GONE);
							v.setDrawingCacheEnabled(false);
						}
					}

					@Override
					public void onAnimationCancel(View v) {
						if (callback != null)
							callback.onAnimationCancel(v);
					}
				});
	}

	public static Animation getPopupAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.popup_form_right);
	}

	public static Animation getDropOutAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.drop_out_to_right);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void circularReveal(final View v, final AnimationCallback callback){
		// The reveal is centred 24dp left of the right edge at half height and grows from radius 0
		// to the larger side. For example, a 1080×300px view at density 3 centres at (1008, 150)
		// with a final radius of 1080. The view must already be laid out and callback must be
		// non-null. createCircularReveal exists only on Lollipop and later.
		Animator a=ViewAnimationUtils.createCircularReveal(v, v.getWidth() - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, v.getResources().getDisplayMetrics()), v.getHeight()/2, 0, Math.max(v.getWidth(), v.getHeight()));
		v.setVisibility(View.VISIBLE);
		a.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				callback.onAnimationStart(v);
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				callback.onAnimationEnd(v);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				callback.onAnimationCancel(v);
			}
		});
		a.start();
	}
	

	public static void slideIn(View v){
		if (v.getVisibility() != View.VISIBLE) {
			AnimatorSet animatorSet = new AnimatorSet();
			// The view starts shifted down by the parent's height minus its own top, which puts
			// its top edge at the parent's bottom. For example, 1000 − 800 = 200px, and it then
			// slides back to its laid-out place. This runs only when the view is not already
			// visible, and the parent must be a ViewGroup.
			ObjectAnimator set = ObjectAnimator.ofFloat(v, "translationY", ((ViewGroup)v.getParent()).getHeight()-v.getTop(),0) ;
			animatorSet.playTogether(set);
			animatorSet.setDuration(SHORT_DURATION);
			animatorSet.start();
			v.setVisibility(View.VISIBLE);
		}
	}

	public static void slideOut(View v){
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator set = ObjectAnimator.ofFloat(v, "translationY",0, ((ViewGroup)v.getParent()).getHeight()-v.getTop()) ;
		animatorSet.playTogether(set);
		animatorSet.setDuration(SHORT_DURATION);
		final View view = v;
		animatorSet.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
				// Hidden only at the end, so the view stays visible while it slides out.
				view.setVisibility(View.GONE);
			}
		});
		animatorSet.start();
	}

	public interface AnimationCallback {
		/**
		 * Return true to take over the event. The fade methods then skip their own handling, while
		 * circularReveal ignores the return value.
		 */
		public boolean onAnimationStart(View v);

		public boolean onAnimationEnd(View v);

		public boolean onAnimationCancel(View v);
	}
}
