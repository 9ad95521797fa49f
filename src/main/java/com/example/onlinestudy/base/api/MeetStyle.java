/*
 * Meeting style constants, each carrying an integer code from 1 to 3 that style() returns.
 */
package com.example.onlinestudy.base.api;

public enum MeetStyle {
    Online("线上",1),
    Offline("线下",2),
    OnlineAndOffline("线上+线下",3);
    private int style;

    MeetStyle(String code, int style) {
        this.style = style;
    }

    public int style(){
        return style;
    }
}
