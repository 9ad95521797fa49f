/*
 * Events from a media player's controls: play, seek, seek-bar moves with the total duration, page
 * switch, full-screen toggle and progress ticks.
 */
package com.example.onlinestudy.callback;

import android.widget.SeekBar;

import com.example.onlinestudy.base.api.PageType;

public interface PlayerControlListener {

    void onPlay();

    void onSeek(int progress);

    void onSeekBarProgress(SeekBar seekBar, boolean fromUser,long duration);

    void onPageChanged(PageType pageType);

    void onFullScreenChanged(boolean fullScreen);

    void onProgress(int timeMiles);
}
