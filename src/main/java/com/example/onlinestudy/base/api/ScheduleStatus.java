/*
 * Schedule states coded 0 to 4 in an order that differs from RoomStatus: Living is 3 here but 1
 * there. str() returns the label.
 */
package com.example.onlinestudy.base.api;

public enum  ScheduleStatus {
    NotReplay("未回播",0),
    Replay("回播",1),
    NotStarted("未开始",2),
    Living("直播",3),
    End("已结束",4),
    ;

    private int type;
    private String str;

    ScheduleStatus(String str, int type) {
        this.type = type;
        this.str = str;
    }
    public String str(){return str;}
    public int type() {
        return type;
    }
}
