/*
 * Generic list-item click callback passing item, clicked view and position.
 */
package com.example.onlinestudy.callback;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T item, View view, int position);
}
