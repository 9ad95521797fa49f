/*
 * Lets ImageView measure normally, then keeps the measured width and replaces the height with
 * width × 9 / 16, ignoring the height spec.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height is always 9/16 of its measured width (video covers).
 */
public class SixteenToNineImageView extends ImageView {

    public SixteenToNineImageView(Context context) {
        super(context);
    }

    public SixteenToNineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SixteenToNineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer arithmetic rounds down: a width of 360 gives 3240 / 16 = 202.
        setMeasuredDimension(width, width * 9 / 16);
    }
}
