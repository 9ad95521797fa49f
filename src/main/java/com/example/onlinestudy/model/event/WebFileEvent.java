/*
 * Event carrying one URL string for subscribers to read.
 */
package com.example.onlinestudy.model.event;

public class WebFileEvent {
    public String url;
    public WebFileEvent(String url) {
        this.url = url;
    }
}
