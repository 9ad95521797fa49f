package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's shared media base: it keeps the link the media opens.
 */
public abstract class BaseMediaObject {
    protected String targetUrl;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
