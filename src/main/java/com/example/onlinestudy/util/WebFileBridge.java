/*
 * A JavaScript bridge: a page call to FileDownload wraps the link in a WebFileEvent and posts it
 * on the default EventBus for subscribers to handle.
 */
package com.example.onlinestudy.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.example.onlinestudy.model.event.WebFileEvent;

import org.greenrobot.eventbus.EventBus;

public class WebFileBridge {
    private Context context;
    public WebFileBridge(Context context){
        this.context = context;
    }
    /**
     * Without this annotation, JavaScript cannot call the method on API 17+. Calls arrive on a
     * WebView background thread, so subscribers choose their own thread mode.
     */
    @JavascriptInterface
    public void FileDownload(String link){
        EventBus.getDefault().post(new WebFileEvent(link));
    }
}
