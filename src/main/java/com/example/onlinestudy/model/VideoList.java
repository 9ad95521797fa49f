/*
 * Holds one room's listing data plus its schedule entries, and moves it between Android components
 * as a Parcelable. MeetScheduleList carries the VideoUrl entries; setPlayUrl(String) picks one of
 * them by ID and stores it as the current play entry, which getPlayUrl then returns. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, because a Parcel
 * stores values by position and not by name.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.onlinestudy.util.StringUtil;

import java.util.List;

public class VideoList implements Parcelable {

    /**
     * Current play entry. setPlayUrl(String) stores a reference to an element of MeetScheduleList
     * here rather than a copy. After a Parcel round trip the two are read back as separate
     * objects, so a change to one no longer shows in the other.
     */
    private VideoUrl mPlayUrl;
    private String ID;
    private String MeetID;
    private String RoomName;
    private String RoomTitle;
    private String StartTime;
    private String RoomPhonePic;
    private String OnlineID;
    private String OnlineUrl;
    private String OnlineSUrl;
    private String TeacherUrl;
    private int ViewCount;
    private int IsLiveFee;
    private int Status;
    private PlayInfo PlayInfo;
    /**
     * May be null, for example when it was never set or when a null list was written to a Parcel;
     * setPlayUrl(String) checks for this before looping.
     */
    private List<VideoUrl> MeetScheduleList;

    public VideoList() {
    }


    public String getID() {
        return ID;
    }

    public int getIsLiveFee() {
        return IsLiveFee;
    }

    public String getMeetID() {
        return MeetID;
    }

    public List<VideoUrl> getMeetScheduleList() {
        return MeetScheduleList;
    }

    public String getOnlineID() {
        return OnlineID;
    }

    public String getOnlineSUrl() {
        return OnlineSUrl;
    }

    public String getOnlineUrl() {
        return OnlineUrl;
    }

    public PlayInfo getPlayInfo() {
        return PlayInfo;
    }

    public VideoUrl getPlayUrl() {
        return mPlayUrl;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getRoomPhonePic() {
        return RoomPhonePic;
    }

    public String getRoomTitle() {
        return RoomTitle;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getTeacherUrl() {
        return TeacherUrl;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsLiveFee(int IsLiveFee) {
        this.IsLiveFee = IsLiveFee;
    }

    public void setMeetID(String MeetID) {
        this.MeetID = MeetID;
    }

    public void setMeetScheduleList(List<VideoUrl> MeetScheduleList) {
        this.MeetScheduleList = MeetScheduleList;
    }

    public void setOnlineID(String OnlineID) {
        this.OnlineID = OnlineID;
    }

    public void setOnlineSUrl(String OnlineSUrl) {
        this.OnlineSUrl = OnlineSUrl;
    }

    public void setOnlineUrl(String OnlineUrl) {
        this.OnlineUrl = OnlineUrl;
    }

    public void setPlayInfo(PlayInfo PlayInfo) {
        this.PlayInfo = PlayInfo;
    }

    /**
     * Stores the given entry as is, null included. A bare null argument to setPlayUrl would not
     * compile, because it fits both this overload and the String one, so such a call needs a cast.
     */
    public void setPlayUrl(VideoUrl PlayUrl) {
        this.mPlayUrl = PlayUrl;
    }

    public void setRoomName(String RoomName) {
        this.RoomName = RoomName;
    }

    public void setRoomPhonePic(String RoomPhonePic) {
        this.RoomPhonePic = RoomPhonePic;
    }

    public void setRoomTitle(String RoomTitle) {
        this.RoomTitle = RoomTitle;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setTeacherUrl(String TeacherUrl) {
        this.TeacherUrl = TeacherUrl;
    }

    public void setViewCount(int ViewCount) {
        this.ViewCount = ViewCount;
    }

    @Override
    public String toString() {
        // Nested values go through their own toString, and null fields print as the text null.
        return "VideoList{" +
                "mPlayUrl=" + mPlayUrl +
                ", ID='" + ID + '\'' +
                ", MeetID='" + MeetID + '\'' +
                ", RoomName='" + RoomName + '\'' +
                ", RoomTitle='" + RoomTitle + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", RoomPhonePic='" + RoomPhonePic + '\'' +
                ", OnlineID='" + OnlineID + '\'' +
                ", OnlineUrl='" + OnlineUrl + '\'' +
                ", OnlineSUrl='" + OnlineSUrl + '\'' +
                ", TeacherUrl='" + TeacherUrl + '\'' +
                ", ViewCount=" + ViewCount +
                ", IsLiveFee=" + IsLiveFee +
                ", Status=" + Status +
                ", PlayInfo=" + PlayInfo +
                ", MeetScheduleList=" + MeetScheduleList +
                '}';
    }

    /**
     * Selects the schedule entry with the given ID as the current play url.
     */
    public void setPlayUrl(String orderScheduleId) {

        // A blank ID or a missing schedule list returns at once and leaves the current play entry
        // untouched. An ID that matches no entry also leaves it untouched.
        if (StringUtil.isBlank(orderScheduleId) || MeetScheduleList == null) {
            return;
        }

        // The loop does not stop at the first match, so with duplicate IDs the last matching entry
        // wins. For example, with entries whose IDs are A, B, A and orderScheduleId A, the third
        // entry ends up selected.
        for (VideoUrl videoUrl : MeetScheduleList) {
            if (StringUtil.equalsString(orderScheduleId, videoUrl.getID())) {
                setPlayUrl(videoUrl);
            }
        }

    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor below reads the same fields in the
        // same sequence, so adding, removing or moving a field must change both places together,
        // or every later field reads the wrong value.
        dest.writeParcelable(this.mPlayUrl, flags);
        dest.writeString(this.ID);
        dest.writeString(this.MeetID);
        dest.writeString(this.RoomName);
        dest.writeString(this.RoomTitle);
        dest.writeString(this.StartTime);
        dest.writeString(this.RoomPhonePic);
        dest.writeString(this.OnlineID);
        dest.writeString(this.OnlineUrl);
        dest.writeString(this.OnlineSUrl);
        dest.writeString(this.TeacherUrl);
        dest.writeInt(this.ViewCount);
        dest.writeInt(this.IsLiveFee);
        dest.writeInt(this.Status);
        dest.writeParcelable(this.PlayInfo, flags);
        // A null list is written as a marker and comes back as null from createTypedArrayList, so
        // null and empty stay distinct after a round trip.
        dest.writeTypedList(this.MeetScheduleList);
    }

    protected VideoList(Parcel in) {
        // Each nested parcelable is read with its own class's loader so its class can be found;
        // readParcelable returns null where a null was written.
        this.mPlayUrl = in.readParcelable(VideoUrl.class.getClassLoader());
        this.ID = in.readString();
        this.MeetID = in.readString();
        this.RoomName = in.readString();
        this.RoomTitle = in.readString();
        this.StartTime = in.readString();
        this.RoomPhonePic = in.readString();
        this.OnlineID = in.readString();
        this.OnlineUrl = in.readString();
        this.OnlineSUrl = in.readString();
        this.TeacherUrl = in.readString();
        this.ViewCount = in.readInt();
        this.IsLiveFee = in.readInt();
        this.Status = in.readInt();
        this.PlayInfo = in.readParcelable(PlayInfo.class.getClassLoader());
        this.MeetScheduleList = in.createTypedArrayList(VideoUrl.CREATOR);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<VideoList> CREATOR = new Parcelable.Creator<VideoList>() {
        @Override
        public VideoList createFromParcel(Parcel source) {
            return new VideoList(source);
        }

        @Override
        public VideoList[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new VideoList[size];
        }
    };
}
