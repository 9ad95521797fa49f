// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.TXVodPlayer (a video renderer; the served SDK
// ships only ARM native libraries that no JVM loads). It decodes nothing: it takes the URL and reports
// the player events the app listens for on the main thread: connect (2001) and begin (2004) after
// startPlay, then one progress event (2005, EVT_PLAY_PROGRESS and EVT_PLAY_DURATION in seconds) a second
// while playing, and the end (2006) when the position reaches the length. Nothing is decoded, so every
// source plays as DURATION seconds long.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** The length in seconds every source plays as. */
    public static final int DURATION = 600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView view;
    private TXVodPlayConfig config;
    private int renderMode;
    private String playUrl;
    private boolean playing;
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = Math.min(position + 1, DURATION);
            Bundle param = new Bundle();
            param.putInt("EVT_PLAY_PROGRESS", position);
            param.putInt("EVT_PLAY_DURATION", DURATION);
            report(PLAY_EVT_PLAY_PROGRESS, param);
            if (position >= DURATION) {
                playing = false;
                report(PLAY_EVT_PLAY_END, new Bundle());
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
        if (view != null) {
            view.setPlayer(this);
        }
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    /** Returns 0 when playback starts, -1 for an empty URL. */
    public int startPlay(String url) {
        handler.removeCallbacks(tick);
        if (TextUtils.isEmpty(url)) {
            playing = false;
            return -1;
        }
        playUrl = url;
        position = 0;
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(PLAY_EVT_CONNECT_SUCC, new Bundle());
                report(PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        handler.postDelayed(tick, 1000);
        return 0;
    }

    public void seek(int seconds) {
        position = Math.max(0, Math.min(seconds, DURATION));
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (playUrl == null || playing) {
            return;
        }
        playing = true;
        handler.postDelayed(tick, 1000);
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The URL given to the last startPlay, or null. */
    public String getPlayUrl() {
        return playUrl;
    }

    private void report(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
