/*
 * Describes one schedule entry, with its title, speaker, times, view URL, int flags and nested
 * play info, and carries it across components as a Parcelable. VideoList keeps a list of these
 * entries and picks one by ID as its current play entry. writeToParcel and the Parcel constructor
 * share one field order, starting with the isOnlineVideo byte.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUrl implements Parcelable {

    /**
     * Public and mutable. It is true for instances made with the no-argument constructor, while
     * the Parcel constructor sets it from the stored byte.
     */
    public boolean isOnlineVideo = true;
    private String ID;
    private String ScheduleTitle;
    private String ScheduleDesc;
    private String SchedulePic;
    private String Speecher;
    private String Contents;
    private int IsTry;
    private int Status;
    private int IsViewFee;
    private String StartTime;
    private String EndTime;
    private String ViewUrl;
    private PlayInfo PlayInfo;
    /**
     * Static, so one value is shared by all instances and it is never written to a Parcel. It
     * holds 1 unless something assigns it.
     */
    public static int TRY_STATUS = 1;

    public VideoUrl() {
    }

    public String getContents() {
        return Contents;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getID() {
        return ID;
    }

    public int getIsTry() {
        return IsTry;
    }

    public int getIsViewFee() {
        return IsViewFee;
    }

    public PlayInfo getPlayInfo() {
        return PlayInfo;
    }

    public String getScheduleDesc() {
        return ScheduleDesc;
    }

    public String getSchedulePic() {
        return SchedulePic;
    }

    public String getScheduleTitle() {
        return ScheduleTitle;
    }

    public String getSpeecher() {
        return Speecher;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getViewUrl() {
        return ViewUrl;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsTry(int IsTry) {
        this.IsTry = IsTry;
    }

    public void setIsViewFee(int IsViewFee) {
        this.IsViewFee = IsViewFee;
    }

    public void setPlayInfo(PlayInfo PlayInfo) {
        this.PlayInfo = PlayInfo;
    }

    public void setScheduleDesc(String ScheduleDesc) {
        this.ScheduleDesc = ScheduleDesc;
    }

    public void setSchedulePic(String SchedulePic) {
        this.SchedulePic = SchedulePic;
    }

    public void setScheduleTitle(String ScheduleTitle) {
        this.ScheduleTitle = ScheduleTitle;
    }

    public void setSpeecher(String Speecher) {
        this.Speecher = Speecher;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setViewUrl(String ViewUrl) {
        this.ViewUrl = ViewUrl;
    }

    @Override
    public String toString() {
        // Includes isOnlineVideo and the nested PlayInfo's own toString; null fields print as
        // null.
        return "VideoUrl{" +
                "isOnlineVideo=" + isOnlineVideo +
                ", ID='" + ID + '\'' +
                ", ScheduleTitle='" + ScheduleTitle + '\'' +
                ", ScheduleDesc='" + ScheduleDesc + '\'' +
                ", SchedulePic='" + SchedulePic + '\'' +
                ", Speecher='" + Speecher + '\'' +
                ", Contents='" + Contents + '\'' +
                ", IsTry=" + IsTry +
                ", Status=" + Status +
                ", IsViewFee=" + IsViewFee +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", ViewUrl='" + ViewUrl + '\'' +
                ", PlayInfo=" + PlayInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first and read first. The Parcel constructor reads the fields back in exactly
        // this order, so both lists must change together.
        dest.writeByte(this.isOnlineVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.ID);
        dest.writeString(this.ScheduleTitle);
        dest.writeString(this.ScheduleDesc);
        dest.writeString(this.SchedulePic);
        dest.writeString(this.Speecher);
        dest.writeString(this.Contents);
        dest.writeInt(this.IsTry);
        dest.writeInt(this.Status);
        dest.writeInt(this.IsViewFee);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeString(this.ViewUrl);
        // A null PlayInfo is written as a null marker and read back as null.
        dest.writeParcelable(this.PlayInfo, flags);
    }

    protected VideoUrl(Parcel in) {
        // Any nonzero byte becomes true, so the flag survives the round trip.
        this.isOnlineVideo = in.readByte() != 0;
        this.ID = in.readString();
        this.ScheduleTitle = in.readString();
        this.ScheduleDesc = in.readString();
        this.SchedulePic = in.readString();
        this.Speecher = in.readString();
        this.Contents = in.readString();
        this.IsTry = in.readInt();
        this.Status = in.readInt();
        this.IsViewFee = in.readInt();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.ViewUrl = in.readString();
        // Uses the PlayInfo class's loader so the nested object's class can be found while
        // reading.
        this.PlayInfo = in.readParcelable(PlayInfo.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild entries, including those inside
     * VideoList's typed list.
     */
    public static final Parcelable.Creator<VideoUrl> CREATOR = new Parcelable.Creator<VideoUrl>() {
        @Override
        public VideoUrl createFromParcel(Parcel source) {
            return new VideoUrl(source);
        }

        @Override
        public VideoUrl[] newArray(int size) {
            return new VideoUrl[size];
        }
    };
}
