/*
 * Reserves a thin strip after each child through item offsets and fills it with a light grey paint
 * in onDraw. The strip goes below rows when orientation is 1 and to the right of columns for any
 * other value.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel grey line between rows (orientation 1) or columns (0), drawn with a paint instead of
 * the theme divider.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final Paint paint = new Paint();
    private final int orientation;
    private final int lineSize;

    public LineItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // The line is half the density, rounded, and at least 1 px. Density 3 gives round(1.5) = 2
        // px and density 1 gives 1 px, while density 0.75 rounds to 0 and is raised to 1.
        this.lineSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        paint.setColor(LINE_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            outRect.set(0, 0, 0, lineSize);
        } else {
            outRect.set(0, 0, lineSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                // Drawn from the child's bottom edge, with margins ignored, across the list's
                // width inside its padding.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + lineSize, paint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + lineSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
