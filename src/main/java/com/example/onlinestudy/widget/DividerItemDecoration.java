/*
 * Draws a themed divider drawable after each visible child of a RecyclerView and reserves matching
 * space through item offsets. The constructor reads the drawable from the theme's listDivider
 * attribute, and onDraw picks drawVertical or drawHorizontal by orientation. getItemOffsets and
 * both draw methods take the thickness from size(), so an explicit dividerSize overrides the
 * drawable's intrinsic size in all of them.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the rows of a RecyclerView. The orientation takes
 * LinearLayoutManager's values: HORIZONTAL (0) draws vertical lines between columns, VERTICAL (1)
 * horizontal lines between rows.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable divider;
    private int orientation;
    /** Divider thickness in px; -1 takes the drawable's own size. */
    private int dividerSize = -1;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize) {
        this(context, orientation);
        this.dividerSize = dividerSize;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            // Only 0 and 1 are accepted; any other value throws here, whether it comes from the
            // constructor or from a later call.
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A theme without listDivider yields a null drawable. Nothing is drawn then, and
        // getItemOffsets reserves no space.
        if (divider == null) {
            return;
        }
        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin and spans the list's width
            // inside its padding. For example, a child ending at y 200 with a bottom margin of 8
            // gets a divider from y 208 downward.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + size(divider.getIntrinsicHeight()));
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            divider.setBounds(left, top, left + size(divider.getIntrinsicWidth()), bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = divider == null ? 0 : size(orientation == VERTICAL_LIST
                ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
        if (orientation == VERTICAL_LIST) {
            // Intrinsic sizes can be -1 for drawables that have none, so the offset is clamped to
            // 0. Only the bottom (or right) edge of each item gets the space, and that includes
            // the last item.
            outRect.set(0, 0, 0, Math.max(size, 0));
        } else {
            outRect.set(0, 0, Math.max(size, 0), 0);
        }
    }

    private int size(int intrinsic) {
        // A dividerSize of 0 or more wins, and the default -1 falls back to the drawable's
        // intrinsic size. So new DividerItemDecoration(ctx, 1, 2) gives 2 px lines whatever the
        // drawable reports.
        return dividerSize >= 0 ? dividerSize : intrinsic;
    }
}
