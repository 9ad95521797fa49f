/*
 * Event carrying a close flag, fixed at construction, and a position index that can still change.
 */
package com.example.onlinestudy.model.event;

public class PopupCloseEvent {
    public final boolean isClose;
    public int pos;
    public PopupCloseEvent(boolean isClose, int pos) {
        this.isClose = isClose;
        this.pos=pos;
    }
}
