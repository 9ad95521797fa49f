package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's share panel. Share is an outside service: opening the panel
 * reports that the user cancelled, unless a test names the platform the user shares to with
 * {@link #setResult}; then that share reports success. Results arrive on the main thread.
 */
public class ShareAction {
    private static SHARE_MEDIA sharedPlatform;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareContent[] contentList = new ShareContent[0];
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests: the platform the next shares go to (null: the user cancels again).
     */
    public static synchronized void setResult(SHARE_MEDIA platform) {
        sharedPlatform = platform;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setContentList(ShareContent... contents) {
        contentList = contents;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listeners = new UMShareListener[]{listener};
        return this;
    }

    public void open() {
        final SHARE_MEDIA chosen;
        synchronized (ShareAction.class) {
            chosen = sharedPlatform;
        }
        final boolean shared = chosen != null && java.util.Arrays.asList(displayList).contains(chosen);
        final SHARE_MEDIA platform = shared ? chosen : (displayList.length > 0 ? displayList[0] : null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener listener : listeners) {
                    if (listener == null) continue;
                    if (shared) {
                        listener.onResult(platform);
                    } else {
                        listener.onCancel(platform);
                    }
                }
            }
        });
    }
}
