/*
 * Shows up to nine picture URLs as square cells in a grid. setImagesData rebuilds the child
 * ImageViews, sets the column and row counts, and starts a Glide load for each picture. onMeasure
 * sizes every cell and the total height from those rows. onLayout places child i at row i /
 * columns, column i % columns, so both passes depend on the fields that setImagesData last set.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Lays out up to nine pictures in a grid of square cells, three to a row (two to a row for four
 * pictures), each loaded from its URL.
 */
public class NineGridlayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    /**
     * Space between cells in pixels: 4dp scaled by screen density.
     */
    private final int gap;
    private int columns = 3;
    private int rows;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setImagesData(List<String> images) {
        removeAllViews();
        if (images == null || images.isEmpty()) {
            rows = 0;
            requestLayout();
            return;
        }
        // Pictures past the ninth are dropped.
        int count = Math.min(images.size(), MAX_COUNT);
        columns = count == 4 ? 2 : 3;
        // Ceiling division: 7 pictures in 3 columns gives (7 + 2) / 3 = 3 rows, and 4 pictures in
        // 2 columns gives 2 rows.
        rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, generateDefaultLayoutParams());
            Glide.with(getContext()).load(images.get(i)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private int cellSize(int width) {
        // Always a third of the width less two gaps, even with two columns, so a four-picture grid
        // is two cells wide; for width 300 and gap 4, (300 - 8) / 3 = 97.
        return (width - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // With 3 rows of 97 and gap 4 the height is 291 + 8 = 299; with no pictures it is 0.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columns;
            int column = i % columns;
            int left = column * (cell + gap);
            int top = row * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
