/*
 * Callback carrying only the selected position index.
 */
package com.example.onlinestudy.callback;

public interface PositionListener {
    void onPositionSelected(int position);
}
