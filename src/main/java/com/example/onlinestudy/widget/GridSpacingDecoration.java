/*
 * Adds spacing to items in a two-column RecyclerView grid, treating even positions as the left
 * column and odd positions as the right. Outer edges get the full spacing and each side of the
 * middle edge gets half, so with spacing 20 the gap between the columns is 10 + 10 = 20.
 */
package com.example.onlinestudy.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends  RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (parent.getChildLayoutPosition(view) % 2 == 0) {//左列
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else {//右列
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }
        // Rows are separated by this bottom half only: 10 for spacing 20, because later rows get
        // no top offset.
        outRect.bottom = spacing / 2;
        // Positions 0 and 1 form the first row and get a half-spacing top edge; RecyclerView
        // clears the rect before calling this, so other rows keep top 0.
        if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {//第一行
            outRect.top = spacing / 2;
        }
    }
}
