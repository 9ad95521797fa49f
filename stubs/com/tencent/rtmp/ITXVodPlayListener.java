// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.ITXVodPlayListener (the served SDK ships only
// ARM native libraries that no JVM loads). Only the members the app calls.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
