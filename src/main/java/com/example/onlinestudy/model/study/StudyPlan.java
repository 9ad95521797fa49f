/*
 * Describes a study plan: its name, progress counts, start and end times, a state code and an id.
 * It is the element type of the list in JsonQueryStudyList and is parcelled field by field in one
 * fixed order. The setters store their values as given, with no range or consistency checks.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyPlan implements Parcelable {

    private String planName;
    /**
     * A float while allCount is an int, so progress can be fractional; nothing keeps it at or
     * below allCount.
     */
    private float finishCount;
    private int allCount;
    /**
     * Start and end times are kept as strings and never parsed or compared here.
     */
    private String startTime;
    private String endTime;
    /**
     * Nothing limits this to the TYPE_ constants below; setType and the Parcel constructor accept
     * any int.
     */
    private int type;
    private int studyPlanId;

    /**
     * 0：已结束 1：未开始 2：进行中
     */
    public static final int TYPE_CLOSED = 0;
    public static final int TYPE_NOT_OPEN = 1;
    public static final int TYPE_OPEN = 2;

    public int getAllCount() {
        return allCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public float getFinishCount() {
        return finishCount;
    }

    public String getPlanName() {
        return planName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStudyPlanId() {
        return studyPlanId;
    }

    public int getType() {
        return type;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFinishCount(float finishCount) {
        this.finishCount = finishCount;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStudyPlanId(int studyPlanId) {
        this.studyPlanId = studyPlanId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public StudyPlan() {
    }

    protected StudyPlan(Parcel in) {
        // Order is name, finishCount, allCount, start, end, type, id; the int and float reads have
        // to line up with the matching writes, or every later field is misread.
        planName = in.readString();
        finishCount = in.readFloat();
        allCount = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        type = in.readInt();
        studyPlanId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order in the Parcel constructor; a field added here needs the same
        // position there.
        dest.writeString(planName);
        dest.writeFloat(finishCount);
        dest.writeInt(allCount);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(type);
        dest.writeInt(studyPlanId);
    }

    public static final Creator<StudyPlan> CREATOR = new Creator<StudyPlan>() {
        @Override
        public StudyPlan createFromParcel(Parcel in) {
            return new StudyPlan(in);
        }

        @Override
        public StudyPlan[] newArray(int size) {
            return new StudyPlan[size];
        }
    };
}
