// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.ui.TXCloudVideoView: a plain view the player
// stand-in is bound to. It renders nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXVodPlayer;

public class TXCloudVideoView extends FrameLayout {

    private TXVodPlayer player;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by TXVodPlayer.setPlayerView. */
    public void setPlayer(TXVodPlayer player) {
        this.player = player;
    }

    /** The player last bound to this view, or null. */
    public TXVodPlayer getPlayer() {
        return player;
    }

    public void onDestroy() {
        if (player != null) {
            player.stopPlay(true);
        }
        player = null;
    }
}
