/*
 * Generic callback for a click on a child view inside a list item.
 */
package com.example.onlinestudy.callback;

import android.view.View;

public interface ItemChildClickListener<T>{
    void onItemChildClick(T item, View view, int position);
}
