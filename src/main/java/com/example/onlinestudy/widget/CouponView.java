/*
 * Fills the whole view with a translucent white and draws white circles of 5 dp radius centred on
 * its top and bottom edges, so only their inner halves show, as notches.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey veil laid over a ticket that is used up, with the ticket's half-circle notches cut along
 * its two long edges.
 */
public class CouponView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint notchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(Color.parseColor("#99FFFFFF"));
        notchPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        // Circles are spaced three radii apart, starting half a step in. At density 2 the radius
        // is 10 px and the step 30 px, so centres fall at x = 15, 45, 75 and so on while x stays
        // below the width.
        float step = radius * 3;
        for (float x = step / 2; x < getWidth(); x += step) {
            canvas.drawCircle(x, 0, radius, notchPaint);
            canvas.drawCircle(x, getHeight(), radius, notchPaint);
        }
    }
}
