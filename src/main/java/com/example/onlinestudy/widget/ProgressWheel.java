/*
 * Draws a 270-degree arc and turns it 8 degrees further on every frame while the view is visible,
 * asking for a redraw on each animation frame.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while more rows load (the footer of the load-more lists).
 */
public class ProgressWheel extends View {

    private static final float SWEEP = 270f;
    private static final float STEP = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke width so the stroke stays inside the view.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, startAngle, SWEEP, false, paint);
        if (getVisibility() == VISIBLE) {
            // Advances one step per drawn frame, a full turn every 45 frames, and the modulo keeps
            // the angle below 360. Once the view is not visible, no next frame is posted.
            startAngle = (startAngle + STEP) % 360;
            postInvalidateOnAnimation();
        }
    }
}
