/*
 * Meeting enrollment phases, coded 1 (not started), 2 (open) and 3 (ended) and read through
 * status().
 */
package com.example.onlinestudy.base.api;

public enum MeetingEnrollStatus {
    NotStart("报名未开始",1),
    EnrollIng("会议报名中",2),
    End("报名已结束",3);
    private int status;

    MeetingEnrollStatus(String code,int status) {
        this.status = status;
    }

    public int status(){
        return status;
    }
}
