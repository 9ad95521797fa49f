/*
 * The three phases of dragging a progress bar: start, ongoing and stop.
 */
package com.example.onlinestudy.base.api;

/**
 * Description :进度条滑动的状态
 */

public enum ProgressState {
    START,
    DOING,
    STOP
}
