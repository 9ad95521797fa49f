package com.example.onlinestudy.widget;

/**
 * Told by ItemTouchCallback when a dragged item passes another one or an item is swiped away.
 */
public interface ItemTouchListener {
    void onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
