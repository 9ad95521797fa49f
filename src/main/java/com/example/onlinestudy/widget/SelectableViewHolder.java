package com.example.onlinestudy.widget;

/**
 * A view holder that shows when ItemTouchCallback picks it up for a drag or swipe and when it is
 * let go again.
 */
public interface SelectableViewHolder {
    void onItemSelected();

    void onItemClear();
}
