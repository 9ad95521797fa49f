/*
 * Animated loading indicator of four filled circles in a row, each pulsing in size and opacity.
 * startAnimations creates two endlessly repeating ValueAnimators per circle. They write into the
 * scales and alphas arrays and call postInvalidate, and onDraw reads those arrays when drawing.
 * The animators are kept in a list, so detaching cancels them and a later attach starts a new set.
 */
package com.example.onlinestudy.widget.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.example.onlinestudy.R;
import com.nineoldandroids.animation.ValueAnimator;

public class PlayerLoadingView extends View {
	/**
	 * Fallback width for an unspecified width spec, and the content height added to the padding
	 * when the height is not exact.
	 */
	public static final int DEFAULT_SIZE = 45;
	public static final float DEFAULT_SCALE = 1.0f;
	public static final int MAX_ALPHA = 255;

	private Paint paint;
	int color;

	/**
	 * Per-circle state indexed 0 to 3, written from animator callbacks and read in onDraw.
	 */
	private float[] scales = { DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, 1 };
	private int[] alphas = { MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA };
	private List<ValueAnimator> animators = new ArrayList<ValueAnimator>();

	public PlayerLoadingView(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Leaves 8 pixels of the shorter side unused. Ball i is centered at startX + i * (2 *
		// radius + 4). For 200 by 20 this gives radius 6, cX 100, startX 76 and centers 76, 92,
		// 108, 124.
		float radius = (Math.min(getWidth(), getHeight()) - 8) / 2.0f;
		float ballSpacing = 4;
		// Integer division happens before widening, so an odd width such as 201 gives a center of
		// 100.
		float cX = getWidth() / 2;
		float startX = cX - 1.5f * (2 * radius + ballSpacing);
		float cY = getHeight() / 2;
		for (int i = 0; i < 4; i++) {
			canvas.save();
			float translateX = startX + 2 * i * radius + i * ballSpacing;
			canvas.translate(translateX, cY);
			canvas.scale(scales[i], scales[i]);
			paint.setAlpha(alphas[i]);
			canvas.drawCircle(0, 0, radius, paint);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width = widthSize;
		int height = heightSize;
		// AT_MOST takes the full offered width; only UNSPECIFIED falls back to DEFAULT_SIZE.
		if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
			width = widthSize;
		} else {
			width = DEFAULT_SIZE;
		}
		// Example: an AT_MOST height with 4 px padding at top and bottom measures 4 + 45 + 4 = 53.
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Without an exact height, the height is the padding plus DEFAULT_SIZE.
			height = (int) (getPaddingTop() + DEFAULT_SIZE + getPaddingBottom());
		}
		setMeasuredDimension(width, height);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
		// Reads the first attribute of the PlayerLoadingView styleable as the circle color,
		// defaulting to white. attrs is null from the one-argument constructor.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerLoadingView);

		color = typedArray.getColor(0, Color.WHITE);

		typedArray.recycle();

		paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		// Animations start from every constructor and run until the view is detached.
		startAnimations();
	}

	public PlayerLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public PlayerLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	/**
	 * Gives the spec size when EXACTLY, the smaller of size and the limit for AT_MOST, or size
	 * unchanged otherwise. For example, size 45 under AT_MOST 30 gives 30.
	 */
	private int resolveDimension(int size, int spec) {
		int result = size;
		int specMode = MeasureSpec.getMode(spec);
		int specSize = MeasureSpec.getSize(spec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(size, specSize);
		}
		return result;
	}

	/**
	 * Density is truncated to an integer before multiplying, so density 1.5 with value 10 gives
	 * 10, not 15.
	 */
	private int dpToPx(int value) {
		float density = getContext().getResources().getDisplayMetrics().density;
		return ((int) density) * value;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructors already started a set, so this check avoids a second set on first
		// attach; after a detach has cleared the list, a reattach starts fresh.
		if (animators.isEmpty()) {
			startAnimations();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling stops callbacks from updating the arrays and invalidating a detached view.
		// Clearing the list lets onAttachedToWindow restart the animations.
		for (ValueAnimator animator : animators) {
			animator.cancel();
		}
		animators.clear();
		super.onDetachedFromWindow();
	}

	public void startAnimations() {
		// The delays stagger the circles 120 ms apart so they pulse in sequence. Scale cycles take
		// 750 ms and alpha cycles 700 ms, so the two drift out of step over repeats.
		int delays[] = { 120, 240, 360, 480 };
		for (int i = 0; i < 4; i++) {
			final int index = i;
			// Shrinks to 30 percent and back each cycle; a repeat count of -1 repeats without end.
			ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
			scaleAnim.setDuration(750);
			scaleAnim.setRepeatCount(-1);
			scaleAnim.setStartDelay(delays[i]);
			scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scales[index] = (Float) animation.getAnimatedValue();
					postInvalidate();
				}
			});
			scaleAnim.start();
			animators.add(scaleAnim);

			// Alpha dips from fully opaque to 51 of 255, one fifth, and back.
			ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 51, 255);
			alphaAnim.setDuration(700);
			alphaAnim.setRepeatCount(-1);
			alphaAnim.setStartDelay(delays[i]);
			alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					alphas[index] = (Integer) animation.getAnimatedValue();
					postInvalidate();
				}
			});
			alphaAnim.start();
			animators.add(alphaAnim);
		}
	}
}
