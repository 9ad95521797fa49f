/*
 * Playback state as a two-value enum, playing or paused, with no codes.
 */
package com.example.onlinestudy.base.api;

/**
 * Description :播放状态
 */

public enum PlayState {
    PLAY,
    PAUSE
}
