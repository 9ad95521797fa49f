/*
 * Callback handed a RecyclerView view holder when it is bound.
 */
package com.example.onlinestudy.callback;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderListener {
    void onViewHolderBind(RecyclerView.ViewHolder viewHolder);
}
