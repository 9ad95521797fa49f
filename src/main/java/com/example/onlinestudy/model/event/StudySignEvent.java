/*
 * Event carrying a sign flag, the StudyVideo concerned and a study plan ID. The SIGN constant
 * (true) gives subscribers a named value to test isSign against.
 */
package com.example.onlinestudy.model.event;

import com.example.onlinestudy.model.study.StudyVideo;

public class StudySignEvent {
    public static final boolean SIGN = true;
    public boolean isSign;
    public StudyVideo studyVideo;
    public int studyPlanId;

    public StudySignEvent(boolean isSign, StudyVideo studyVideo,int studyPlanId) {
        this.isSign = isSign;
        this.studyVideo = studyVideo;
        this.studyPlanId=studyPlanId;
    }
}
