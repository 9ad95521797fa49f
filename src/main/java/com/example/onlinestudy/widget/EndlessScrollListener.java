/*
 * Fires onLoadMore once the list stops after a downward scroll with its last adapter position
 * visible. Only a LinearLayoutManager or one of its subclasses is checked.
 */
package com.example.onlinestudy.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled down and comes to rest with its last item in view.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrolledDown;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Holds the direction of the latest scroll step only, so a final upward or purely sideways
        // step cancels the load.
        scrolledDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledDown) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // With 20 items, positions run 0 to 19, so the load fires when position 19 is visible.
        // Clearing the flag keeps a later idle event from firing again without a new downward
        // scroll.
        if (itemCount > 0 && lastVisible >= itemCount - 1) {
            scrolledDown = false;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
