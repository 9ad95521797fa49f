/*
 * Stacks a header container and a content view in one vertical LinearLayout inside the scroll
 * view, with the zoom view filling the header container behind the header view.
 * setHeaderLayoutParams gives the header's resting height, and no stretching happens until that
 * height is positive. While the view is scrolled to the top, downward drags in onTouchEvent grow
 * the header's height and consume the events. Lifting or cancelling the touch sets the height back
 * at once.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scroll view made of a header (a zoom view behind the header view) and the content under it.
 * Pulling down at the top stretches the header so the zoom picture grows; letting go gives the
 * header its own height back.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    /**
     * Drag divisor: a 40 pixel drag makes the header 20 pixels taller.
     */
    private static final float FRICTION = 2.0f;

    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    private int headerHeight;
    /**
     * -1 means no touch is in progress; a move that arrives without a down first seeds it from
     * that move.
     */
    private float lastY = -1;
    /**
     * True while the header is taller than its resting height.
     */
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View zoomView) {
        if (this.zoomView != null) {
            headerContainer.removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        // Index 0 puts the zoom view first in the frame, so the header view is drawn over it.
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        headerContainer.addView(headerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (this.contentView != null) {
            rootContainer.removeView(this.contentView);
        }
        this.contentView = contentView;
        rootContainer.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // Only a positive pixel height turns zooming on; MATCH_PARENT and WRAP_CONTENT are
        // negative and leave it off.
        headerHeight = layoutParams.height;
        headerContainer.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Once the header is stretched, upward drags also come here, so the header shrinks
                // back before the content scrolls.
                if (getScrollY() == 0 && headerHeight > 0 && (dy > 0 || zooming)) {
                    ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
                    // Never below the resting height: with a resting height of 300 and params at
                    // 310, a drag of -40 gives max(300, 290) = 300, and zooming becomes false.
                    int height = Math.max(headerHeight, Math.round(params.height + dy / FRICTION));
                    zooming = height > headerHeight;
                    params.height = height;
                    headerContainer.setLayoutParams(params);
                    if (zooming) {
                        // Consumed while stretched, so the ScrollView itself does not scroll.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (zooming) {
                    zooming = false;
                    ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
                    params.height = headerHeight;
                    headerContainer.setLayoutParams(params);
                    // Consumed, so the release that ends a stretch does not also reach the
                    // ScrollView's own handling.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
