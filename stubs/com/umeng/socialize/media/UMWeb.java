package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's shared web page: the page's link.
 */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        this.targetUrl = url;
    }
}
