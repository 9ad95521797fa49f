/*
 * Defines a LitePal record, through DataSupport, that links a user ID and a video ID to an integer
 * time value and has two spare string and two spare integer columns. Instances are plain beans
 * whose private fields LitePal maps to table columns, and toString lists every field for logging.
 */
package com.example.onlinestudy.model.dbModel;

import org.litepal.crud.DataSupport;

public class UserTryWatchHistoryModel extends DataSupport {

    private int ID;
    private String userID;
    private String videoID;
    /**
     * This class does not fix the unit of time, so callers decide what it counts.
     */
    private int time;
    /**
     * These spare columns get no meaning in this class, and until they are set the strings read as
     * null and the integers as 0.
     */
    private String otherStr1;
    private String otherStr2;
    private int otherInt1;
    private int otherInt2;

    public int getID() {
        return ID;
    }

    public int getOtherInt1() {
        return otherInt1;
    }

    public int getOtherInt2() {
        return otherInt2;
    }

    public String getOtherStr1() {
        return otherStr1;
    }

    public String getOtherStr2() {
        return otherStr2;
    }

    public int getTime() {
        return time;
    }

    public String getUserID() {
        return userID;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setOtherInt1(int otherInt1) {
        this.otherInt1 = otherInt1;
    }

    public void setOtherInt2(int otherInt2) {
        this.otherInt2 = otherInt2;
    }

    public void setOtherStr1(String otherStr1) {
        this.otherStr1 = otherStr1;
    }

    public void setOtherStr2(String otherStr2) {
        this.otherStr2 = otherStr2;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }


    /**
     * Prints the key, both IDs, the time and all four spare values, with the strings quoted.
     */
    @Override
    public String toString() {
        return "UserTryWatchHistoryModel{" +
                "ID=" + ID +
                ", userID='" + userID + '\'' +
                ", videoID='" + videoID + '\'' +
                ", time=" + time +
                ", otherStr1='" + otherStr1 + '\'' +
                ", otherStr2='" + otherStr2 + '\'' +
                ", otherInt1=" + otherInt1 +
                ", otherInt2=" + otherInt2 +
                '}';
    }
}
