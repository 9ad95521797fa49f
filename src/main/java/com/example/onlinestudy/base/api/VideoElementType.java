/*
 * Sections of the video playback layout, such as introduction, schedule, comments and watching
 * users. They are coded 1 to 8 in declaration order and read through type().
 */
package com.example.onlinestudy.base.api;

/**
 *
 * Description :视频播放相关布局
 */
public enum  VideoElementType {

    Description("会议介绍",1),
    Organization("组织机构",2),
    MeetGuide("参会指南",3),
    MeetConsult("会议咨询",4),
    MeetSchedule("会议日程",5),
    OnlineComment("在线评论",6),
    MedicineExpert("医学专家",7),
    WatchUser("观看用户",8);
    private int type;

    VideoElementType(String code, int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
