/*
 * Describes one offline meeting (name, picture, city, start and end times, booking status, an
 * offline flag, fee and two enrolment counts) and embeds an OfflineApply, so both travel together
 * through a Parcel. writeToParcel writes the scalar fields first and the nested OfflineApply last.
 * The Parcel constructor, reached through CREATOR, reads them back in that same sequence. Start
 * and end times stay strings; nothing here parses or compares them.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineInfo implements Parcelable {
    private String ID;
    private String MeetName;
    private String MeetPhonePic;
    private String City;
    private String StartTime;
    private String EndTime;
    /**
     * Status and flag values are plain ints. This class gives them no meaning and checks no range,
     * and the same holds for the two enrolment counts below.
     */
    private int MeetingBookStatus;
    private int IsOffLine;
    private double OffLineFee;
    private int Enrolments;
    private int AlEnrolments;
    /**
     * The field has the same name as its type, and the accessors and the Parcel constructor below
     * spell the type with its full package name wherever they name it.
     */
    private OfflineApply OfflineApply;

    public int getAlEnrolments() {
        return AlEnrolments;
    }

    public String getCity() {
        return City;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getEnrolments() {
        return Enrolments;
    }

    public String getID() {
        return ID;
    }

    public int getIsOffLine() {
        return IsOffLine;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getMeetPhonePic() {
        return MeetPhonePic;
    }

    public int getMeetingBookStatus() {
        return MeetingBookStatus;
    }

    public double getOffLineFee() {
        return OffLineFee;
    }

    public com.example.onlinestudy.model.OfflineApply getOfflineApply() {
        return OfflineApply;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setAlEnrolments(int alEnrolments) {
        AlEnrolments = alEnrolments;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setEnrolments(int enrolments) {
        Enrolments = enrolments;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsOffLine(int isOffLine) {
        IsOffLine = isOffLine;
    }

    public void setMeetName(String meetName) {
        MeetName = meetName;
    }

    public void setMeetPhonePic(String meetPhonePic) {
        MeetPhonePic = meetPhonePic;
    }

    public void setMeetingBookStatus(int meetingBookStatus) {
        MeetingBookStatus = meetingBookStatus;
    }

    public void setOffLineFee(double offLineFee) {
        OffLineFee = offLineFee;
    }

    public void setOfflineApply(com.example.onlinestudy.model.OfflineApply offlineApply) {
        OfflineApply = offlineApply;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public OfflineInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.MeetName);
        dest.writeString(this.MeetPhonePic);
        dest.writeString(this.City);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeInt(this.MeetingBookStatus);
        dest.writeInt(this.IsOffLine);
        dest.writeDouble(this.OffLineFee);
        dest.writeInt(this.Enrolments);
        dest.writeInt(this.AlEnrolments);
        // writeParcelable also writes the nested object's class name before its fields. A null
        // OfflineApply is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.OfflineApply, flags);
    }

    protected OfflineInfo(Parcel in) {
        this.ID = in.readString();
        this.MeetName = in.readString();
        this.MeetPhonePic = in.readString();
        this.City = in.readString();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.MeetingBookStatus = in.readInt();
        this.IsOffLine = in.readInt();
        this.OffLineFee = in.readDouble();
        this.Enrolments = in.readInt();
        this.AlEnrolments = in.readInt();
        // The class loader of OfflineApply is passed so readParcelable can resolve the class named
        // in the Parcel and find its CREATOR. This read must stay last to match writeToParcel.
        this.OfflineApply = in.readParcelable(com.example.onlinestudy.model.OfflineApply.class.getClassLoader());
    }

    /**
     * Required by Android to rebuild an OfflineInfo from a Parcel; createFromParcel delegates to
     * the protected constructor above.
     */
    public static final Parcelable.Creator<OfflineInfo> CREATOR = new Parcelable.Creator<OfflineInfo>() {
        @Override
        public OfflineInfo createFromParcel(Parcel source) {
            return new OfflineInfo(source);
        }

        @Override
        public OfflineInfo[] newArray(int size) {
            return new OfflineInfo[size];
        }
    };
}
