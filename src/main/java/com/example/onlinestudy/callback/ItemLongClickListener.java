/*
 * Generic list-item long-click callback passing item, view and position.
 */
package com.example.onlinestudy.callback;

import android.view.View;

public interface ItemLongClickListener<T>{
    void onItemLongClick(T item, View view, int position);
}
