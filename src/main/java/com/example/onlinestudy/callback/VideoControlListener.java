/*
 * Video control events: play/pause, back, replay, next, speed picked by list position, mute
 * toggle, and paused.
 */
package com.example.onlinestudy.callback;

public interface VideoControlListener {
    void onPlayPause();

    void onBack();

    void onReplay();

    void onNext();

    void onSpeedChanged(int position);


    void onMuteChanged(boolean isMute);

    void onVideoPaused();
}
