/*
 * Live-room states coded from 0 rather than 1. Each keeps its Chinese label, returned by str(),
 * and its code, returned by type().
 */
package com.example.onlinestudy.base.api;

public enum  RoomStatus {
    NotStarted("未开始",0),
    Living("直播",1),
    End("已结束",2),
    Replay("点播",3),
    NotVideo("未参播",4),
    ;

    private int type;
    private String str;

    RoomStatus(String str,int type) {
        this.type = type;
        this.str = str;
    }
    public String str(){return str;}
    public int type() {
        return type;
    }
}
