/*
 * Carries the play page details for one meeting and passes them between components as a
 * Parcelable. These details include purchase and booking state, pop-up timings, offline and expiry
 * flags, a comment list and an element list. Values are filled through plain setters, then
 * flattened by writeToParcel and rebuilt by the Parcel constructor, which must walk the fields in
 * the same order. Booleans travel as single bytes and lists as typed lists, while strings and ints
 * are written as themselves.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoPlayInfo implements Parcelable {

    private String ID;
    private String MeetName;
    /**
     * MeetType, MeetStyle, PurchaseStyle and PurchaseStatus are int codes that nothing in this
     * class interprets or range-checks; each stays 0 until set.
     */
    private int MeetType;
    private int MeetStyle;
    private int PurchaseStyle;
    private int PurchaseStatus;
    private boolean IsEnded;
    private int MeetingBookStatus;
    private boolean IsExpiry;
    private boolean IsFree;
    private String MeetPhonePic;
    private boolean IsFollow;
    private BookSetting BookSetting;
    private int Totalcount;
    private String FilePath;

    private String OrderId;
    /**
     * Plain ints with no unit or range fixed in this class; they stay 0 until set.
     */
    private int FeeViewPopTime;
    private int NoLoginPopTime;

    private List<VideoComment> meetingCommentList;
    private List<VideoDescriptionIcon> H5ElementList;

    private int IsOffLine;
    private String BookInstruction;
    private String AgingDateTime;

    /**
     * Leaves every reference field null, every int 0 and every boolean false until setters run.
     */
    public VideoPlayInfo() {

    }


    public String getAgingDateTime() {
        return AgingDateTime;
    }

    public String getBookInstruction() {
        return BookInstruction;
    }

    public BookSetting getBookSetting() {
        return BookSetting;
    }

    /**
     * Reads a field that is declared further down the class; Java allows this inside a method
     * body.
     */
    public int getBuyCarQuantity() {
        return BuyCarQuantity;
    }

    public int getFeeViewPopTime() {
        return FeeViewPopTime;
    }

    public String getFilePath() {
        return FilePath;
    }

    public List<VideoDescriptionIcon> getH5ElementList() {
        return H5ElementList;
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

    public int getMeetStyle() {
        return MeetStyle;
    }

    public int getMeetType() {
        return MeetType;
    }

    public int getMeetingBookStatus() {
        return MeetingBookStatus;
    }

    public List<VideoComment> getMeetingCommentList() {
        return meetingCommentList;
    }

    public int getNoLoginPopTime() {
        return NoLoginPopTime;
    }

    public String getOrderId() {
        return OrderId;
    }

    public int getPurchaseStatus() {
        return PurchaseStatus;
    }

    public int getPurchaseStyle() {
        return PurchaseStyle;
    }

    public int getTotalcount() {
        return Totalcount;
    }

    /**
     * The boolean accessors follow the isX and setX pattern, so for JavaBean naming the property
     * is ended, not IsEnded. The same holds for expiry, follow and free.
     */
    public boolean isEnded() {
        return IsEnded;
    }

    public boolean isExpiry() {
        return IsExpiry;
    }

    public boolean isFollow() {
        return IsFollow;
    }

    public boolean isFree() {
        return IsFree;
    }

    public void setAgingDateTime(String agingDateTime) {
        AgingDateTime = agingDateTime;
    }

    public void setBookInstruction(String bookInstruction) {
        BookInstruction = bookInstruction;
    }

    public void setBookSetting(com.example.onlinestudy.model.BookSetting bookSetting) {
        BookSetting = bookSetting;
    }

    public void setBuyCarQuantity(int buyCarQuantity) {
        BuyCarQuantity = buyCarQuantity;
    }

    public void setEnded(boolean ended) {
        IsEnded = ended;
    }

    public void setExpiry(boolean expiry) {
        IsExpiry = expiry;
    }

    public void setFeeViewPopTime(int feeViewPopTime) {
        FeeViewPopTime = feeViewPopTime;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setFollow(boolean follow) {
        IsFollow = follow;
    }

    public void setFree(boolean free) {
        IsFree = free;
    }

    public void setH5ElementList(List<VideoDescriptionIcon> h5ElementList) {
        H5ElementList = h5ElementList;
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

    public void setMeetStyle(int meetStyle) {
        MeetStyle = meetStyle;
    }

    public void setMeetType(int meetType) {
        MeetType = meetType;
    }

    public void setMeetingBookStatus(int meetingBookStatus) {
        MeetingBookStatus = meetingBookStatus;
    }

    public void setMeetingCommentList(List<VideoComment> meetingCommentList) {
        this.meetingCommentList = meetingCommentList;
    }

    public void setNoLoginPopTime(int noLoginPopTime) {
        NoLoginPopTime = noLoginPopTime;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setPurchaseStatus(int purchaseStatus) {
        PurchaseStatus = purchaseStatus;
    }

    public void setPurchaseStyle(int purchaseStyle) {
        PurchaseStyle = purchaseStyle;
    }

    public void setTotalcount(int totalcount) {
        Totalcount = totalcount;
    }

    /**
     * buyCarQuantity 购物车数量
     */
    private int BuyCarQuantity;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor field by field. A mismatch shifts every
        // later read, so the fields after it get the wrong values.
        dest.writeString(this.ID);
        dest.writeString(this.MeetName);
        dest.writeInt(this.MeetType);
        dest.writeInt(this.MeetStyle);
        dest.writeInt(this.PurchaseStyle);
        dest.writeInt(this.PurchaseStatus);
        // Booleans are stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.IsEnded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.MeetingBookStatus);
        dest.writeByte(this.IsExpiry ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsFree ? (byte) 1 : (byte) 0);
        // AgingDateTime sits here, after IsFree, rather than next to BookInstruction where it is
        // declared. The reader takes it from this same position.
        dest.writeString(this.AgingDateTime);
        dest.writeString(this.MeetPhonePic);
        dest.writeByte(this.IsFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Totalcount);
        dest.writeString(this.FilePath);
        dest.writeString(this.OrderId);
        dest.writeInt(this.FeeViewPopTime);
        dest.writeInt(this.NoLoginPopTime);
        // Each list is written either as a null marker or as its size followed by its elements.
        // The reader rebuilds each list with the element type's CREATOR, which must read the
        // format that element's writeToParcel produced.
        dest.writeTypedList(this.meetingCommentList);
        dest.writeTypedList(this.H5ElementList);
        dest.writeInt(this.IsOffLine);
        dest.writeString(this.BookInstruction);
    }

    protected VideoPlayInfo(Parcel in) {
        this.ID = in.readString();
        this.MeetName = in.readString();
        this.MeetType = in.readInt();
        this.MeetStyle = in.readInt();
        this.PurchaseStyle = in.readInt();
        this.PurchaseStatus = in.readInt();
        // Any nonzero byte reads back as true.
        this.IsEnded = in.readByte() != 0;
        this.MeetingBookStatus = in.readInt();
        this.IsExpiry = in.readByte() != 0;
        this.IsFree = in.readByte() != 0;
        this.AgingDateTime = in.readString();
        this.MeetPhonePic = in.readString();
        this.IsFollow = in.readByte() != 0;
        this.Totalcount = in.readInt();
        this.FilePath = in.readString();
        this.OrderId = in.readString();
        this.FeeViewPopTime = in.readInt();
        this.NoLoginPopTime = in.readInt();
        this.meetingCommentList = in.createTypedArrayList(VideoComment.CREATOR);
        this.H5ElementList = in.createTypedArrayList(VideoDescriptionIcon.CREATOR);
        this.IsOffLine = in.readInt();
        this.BookInstruction = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<com.example.onlinestudy.model.VideoPlayInfo> CREATOR = new Parcelable.Creator<com.example.onlinestudy.model.VideoPlayInfo>() {
        @Override
        public VideoPlayInfo createFromParcel(Parcel source) {
            return new VideoPlayInfo(source);
        }

        @Override
        public VideoPlayInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new VideoPlayInfo[size];
        }
    };
}
