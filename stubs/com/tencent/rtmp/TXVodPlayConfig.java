// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.TXVodPlayConfig: holds the cache setting
// the app passes to the player stand-in.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    private int maxCacheItems;

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
