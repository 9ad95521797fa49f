/*
 * Holds one listing (a meeting, training class or live course) as plain mutable fields with a
 * getter and setter for most of them. Android's Parcelable support copies the same 22 fields out
 * and back in a fixed order, and the static CREATOR is how Android rebuilds a Product from a
 * Parcel. The int constants give meaning to the MeetType, MeetStatus, MeetStyle and fee flag
 * fields. getProductType turns a style code into its display label. Nothing in the class validates
 * or converts values; it only stores and carries them.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

//产品
public class Product implements Parcelable {

    /**
     * ID : 6680DAFC3F9F4B95BE4142D0A6A8D887
     * MeetName : 【重庆】05月15日 2017AMC国际汽车制造高峰论坛
     * ProductMenu : 1
     * MeetStyle : 2
     * MeetStatus : 1
     * IsLiveFee : 0
     * IsViewFee : 0
     * StartTime : 2017-05-01 00:00:00
     * EndTime : 2017-05-14 00:00:00
     * Keywords : 创新创业
     * ViewCount : 0
     * FollowCount : 0
     * AlEnrolments : 0
     * Status : 9
     * participantList : ["0","0"]
     */
    //1、会议
    public static final int MEET_TYPE_MEET = 1;
    //2、培训班
    public static final int MEET_TYPE_TRAIN = 2;
    //3、直播课
    public static final int MEET_TYPE_COURSE = 3;

    //会议状态正在直播
    public static final int MEET_STATUS_LIVING = 1;
    //会议状态正在回放
    public static final int MEET_STATUS_REPLAY = 2;
    //会议状态即将播出
    public static final int MEET_STATUS_ONSTART = 3;

    //会议形式 线上
    public static final int MEET_STYLE_ONLINE = 1;
    //会议形式 线下
    public static final int MEET_STYLE_OFFLINE = 2;
    //会议形式 线上线下
    public static final int MEET_STYLE_ONANDOFFLINE = 3;

    //收费
    public static final int MEET_FEE = 1;
    //免费
    public static final int MAKING_STATUS = 1;

    private String ID;
    private String MeetName;
    private String OrgName;
    private String MeetDesc;
    private String MeetPhonePic;
    /**
     * MeetType is meant to hold a MEET_TYPE_* code, MeetStyle a MEET_STYLE_* code and MeetStatus a
     * MEET_STATUS_* code; the setters accept any int, so unknown codes pass through unchanged.
     */
    private int MeetType;
    private int MeetStyle;
    private int MeetStatus;
    /**
     * IsLiveFee and IsViewFee are int flags; MEET_FEE (1) is the value named for the charged case,
     * and any other value is only given meaning by callers.
     */
    private int IsLiveFee;
    private int IsViewFee;
    /**
     * StartTime and EndTime stay as text in the form shown in the sample above; this class never
     * parses them, so any ordering or comparison has to parse them first.
     */
    private String StartTime;
    private String EndTime;
    private String Keywords;
    private String Sponsor;
    /**
     * ViewCount, FollowCount and AlEnrolments are counts held as String, so arithmetic on them
     * needs parsing and must allow for null when a value was never set.
     */
    private String ViewCount;
    private String FollowCount;
    private String AlEnrolments;
    private int Status;
    /**
     * participantList is a single String, not a List; the array-like text in the sample is stored
     * and parcelled as one string without being split.
     */
    private String participantList;
    //是否免费
    private int MakingStatus;
    //是否线下
    private int IsOffLine;
    //用户是否报名
    private int Enrolments;

    /**
     * Leaves every String null and every int 0, so an empty object can be created and then filled
     * through the setters.
     */
    public Product() {
    }

    public String getAlEnrolments() {
        return AlEnrolments;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getEnrolments() {
        return Enrolments;
    }

    public String getFollowCount() {
        return FollowCount;
    }

    public String getID() {
        return ID;
    }

    public int getIsLiveFee() {
        return IsLiveFee;
    }

    public int getIsOffLine() {
        return IsOffLine;
    }

    public int getIsViewFee() {
        return IsViewFee;
    }

    public String getKeywords() {
        return Keywords;
    }

    public int getMakingStatus() {
        return MakingStatus;
    }

    public String getMeetDesc() {
        return MeetDesc;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getMeetPhonePic() {
        return MeetPhonePic;
    }

    public int getMeetStatus() {
        return MeetStatus;
    }

    public int getMeetStyle() {
        return MeetStyle;
    }

    public int getMeetType() {
        return MeetType;
    }

    public String getOrgName() {
        return OrgName;
    }

    public String getParticipantList() {
        return participantList;
    }

    public String getSponsor() {
        return Sponsor;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setAlEnrolments(String alEnrolments) {
        AlEnrolments = alEnrolments;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setEnrolments(int enrolments) {
        Enrolments = enrolments;
    }

    public void setFollowCount(String followCount) {
        FollowCount = followCount;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsLiveFee(int isLiveFee) {
        IsLiveFee = isLiveFee;
    }

    public void setIsOffLine(int isOffLine) {
        IsOffLine = isOffLine;
    }

    public void setIsViewFee(int isViewFee) {
        IsViewFee = isViewFee;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public void setMakingStatus(int makingStatus) {
        MakingStatus = makingStatus;
    }

    public void setMeetDesc(String meetDesc) {
        MeetDesc = meetDesc;
    }

    public void setMeetName(String meetName) {
        MeetName = meetName;
    }

    public void setMeetPhonePic(String meetPhonePic) {
        MeetPhonePic = meetPhonePic;
    }

    public void setMeetStatus(int meetStatus) {
        MeetStatus = meetStatus;
    }

    public void setMeetStyle(int meetStyle) {
        MeetStyle = meetStyle;
    }

    public void setMeetType(int meetType) {
        MeetType = meetType;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public void setParticipantList(String participantList) {
        this.participantList = participantList;
    }

    public void setSponsor(String sponsor) {
        Sponsor = sponsor;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }


    /**
     * Builds a one-line debug text from the fields. MeetType is printed under the label
     * ProductMenu, which matches the key in the sample above. Null strings appear as the text
     * null.
     */
    @Override
    public String toString() {
        return "Product{" +
                "ID='" + ID + '\'' +
                ", MeetName='" + MeetName + '\'' +
                ", OrgName='" + OrgName + '\'' +
                ", MeetDesc='" + MeetDesc + '\'' +
                ", MeetPhonePic='" + MeetPhonePic + '\'' +
                ", ProductMenu=" + MeetType +
                ", MeetStyle=" + MeetStyle +
                ", MeetStatus=" + MeetStatus +
                ", IsLiveFee=" + IsLiveFee +
                ", IsViewFee=" + IsViewFee +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", Keywords='" + Keywords + '\'' +
                ", Sponsor='" + Sponsor + '\'' +
                ", ViewCount=" + ViewCount +
                ", FollowCount='" + FollowCount + '\'' +
                ", AlEnrolments='" + AlEnrolments + '\'' +
                ", Status=" + Status +
                ", participantList='" + participantList + '\'' +
                ", IsOffLine=" + IsOffLine +
                ", Enrolments=" + Enrolments +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor, and that is the only content flag
     * describeContents reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel is a positional stream with no field names, so this write order must match the read
     * order in the Parcel constructor exactly. For example, writing MeetStatus before MeetStyle
     * here but reading them in the old order would silently swap the two values. Any new field
     * must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.MeetName);
        dest.writeString(this.OrgName);
        dest.writeString(this.MeetDesc);
        dest.writeString(this.MeetPhonePic);
        dest.writeInt(this.MeetType);
        dest.writeInt(this.MeetStyle);
        dest.writeInt(this.MeetStatus);
        dest.writeInt(this.IsLiveFee);
        dest.writeInt(this.IsViewFee);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeString(this.Keywords);
        dest.writeString(this.Sponsor);
        dest.writeString(this.ViewCount);
        dest.writeString(this.FollowCount);
        dest.writeString(this.AlEnrolments);
        dest.writeInt(this.Status);
        dest.writeString(this.participantList);
        dest.writeInt(this.MakingStatus);
        dest.writeInt(this.IsOffLine);
        dest.writeInt(this.Enrolments);
    }

    /**
     * Reads the 22 values in the exact order writeToParcel wrote them; a String written as null
     * comes back as null, and ints come back unchanged.
     */
    protected Product(Parcel in) {
        this.ID = in.readString();
        this.MeetName = in.readString();
        this.OrgName = in.readString();
        this.MeetDesc = in.readString();
        this.MeetPhonePic = in.readString();
        this.MeetType = in.readInt();
        this.MeetStyle = in.readInt();
        this.MeetStatus = in.readInt();
        this.IsLiveFee = in.readInt();
        this.IsViewFee = in.readInt();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.Keywords = in.readString();
        this.Sponsor = in.readString();
        this.ViewCount = in.readString();
        this.FollowCount = in.readString();
        this.AlEnrolments = in.readString();
        this.Status = in.readInt();
        this.participantList = in.readString();
        this.MakingStatus = in.readInt();
        this.IsOffLine = in.readInt();
        this.Enrolments = in.readInt();
    }

    /**
     * Android finds this public static field by its exact name CREATOR when it unparcels a
     * Product; renaming it or making it non-public breaks unparceling.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does the field-by-field
            // reading.
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            // Lets typed arrays of Product be created during unparceling; the array slots start
            // out null.
            return new Product[size];
        }
    };

    /**
     * Maps a style code to its label. It reads no field of this object, so the result depends only
     * on the argument. Example: getProductType(MEET_STYLE_ONANDOFFLINE), that is 3, returns
     * "线上线下".
     */
    public String getProductType(int type) {
        switch (type) {
            case MEET_STYLE_ONLINE: {
                return "线上";
            }
            case MEET_STYLE_OFFLINE: {
                return "线下";
            }
            case MEET_STYLE_ONANDOFFLINE: {
                return "线上线下";
            }
        }
        // Reached for any code other than 1, 2 or 3, such as 0 on a style that was never set, so
        // callers always get a non-null String.
        return "";
    }
}
