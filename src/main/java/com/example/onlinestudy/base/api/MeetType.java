/*
 * Live, replay or both, each with an integer code from 1 to 3 that type() returns.
 */
package com.example.onlinestudy.base.api;

public enum MeetType {
    Live("直播",1),
    Replay("点播",2),
    LiveAndReplay("直播+点播",3);
    private int type;

    MeetType(String code, int type) {
        this.type = type;
    }

    public int type(){
        return type;
    }
}
