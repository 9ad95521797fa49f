/*
 * Holds the booking and purchase settings of one meeting: two time windows kept as strings, two
 * int fields, instruction text, a hotel reservation switch and a payment-type code, with parcel
 * support. getPayType turns a payment-type code into a display label by comparing it with the
 * three code constants. writeToParcel and the Parcel constructor list the fields in the same
 * order, which is the declaration order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookSetting implements Parcelable {
    private String ID;
    private String MeetingID;
    private int    IndividualOO;
    /**
     * Start and end times are kept as the strings received. Nothing here parses them or checks
     * that start comes before end.
     */
    private String IndividualBookStartTime;
    private String IndividualBookEndTime;
    private int    BuyOO;
    private String BuyStartTime;
    private String BuyEndTime;
    private String IndividualInstructions;
    private boolean IsOpenHotelReservation;
    private int IndividualPaymentType;
    /**
     * These are the payment-type codes that getPayType compares against; 3 stands for online and
     * offline payment together.
     */
    public static int SUPPORT_ONLINE_PAY = 1;
    public static int SUPPORT_OFFLINE_PAY = 2;
    public static int SUPPORT_ONLNIE_OFFLINE_PAY = 3;

    public BookSetting() {
    }

    public String getBuyEndTime() {
        return BuyEndTime;
    }

    public int getBuyOO() {
        return BuyOO;
    }

    public String getBuyStartTime() {
        return BuyStartTime;
    }

    public String getID() {
        return ID;
    }

    public String getIndividualBookEndTime() {
        return IndividualBookEndTime;
    }

    public String getIndividualBookStartTime() {
        return IndividualBookStartTime;
    }

    public String getIndividualInstructions() {
        return IndividualInstructions;
    }

    public int getIndividualOO() {
        return IndividualOO;
    }

    public int getIndividualPaymentType() {
        return IndividualPaymentType;
    }

    public String getMeetingID() {
        return MeetingID;
    }

    /**
     * Labels the argument, not the stored IndividualPaymentType; pass getIndividualPaymentType()
     * to label this setting. Code 1 gives the online label, 2 the offline label, and 3 both labels
     * joined by a full-width comma. Any other value, such as 0 or 4, falls back to the online
     * label.
     */
    public String  getPayType(int id) {
       if(id==SUPPORT_ONLINE_PAY)
           return "线上支付";
       if(id==SUPPORT_OFFLINE_PAY)
           return "线下支付";
        if(id== SUPPORT_ONLNIE_OFFLINE_PAY)
            return "线上支付，线下支付";
        return "线上支付";
    }


    public boolean isOpenHotelReservation() {
        return IsOpenHotelReservation;
    }

    public void setBuyEndTime(String buyEndTime) {
        BuyEndTime = buyEndTime;
    }

    public void setBuyOO(int buyOO) {
        BuyOO = buyOO;
    }

    public void setBuyStartTime(String buyStartTime) {
        BuyStartTime = buyStartTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIndividualBookEndTime(String individualBookEndTime) {
        IndividualBookEndTime = individualBookEndTime;
    }

    public void setIndividualBookStartTime(String individualBookStartTime) {
        IndividualBookStartTime = individualBookStartTime;
    }

    public void setIndividualInstructions(String individualInstructions) {
        IndividualInstructions = individualInstructions;
    }

    public void setIndividualOO(int individualOO) {
        IndividualOO = individualOO;
    }

    public void setIndividualPaymentType(int individualPaymentType) {
        IndividualPaymentType = individualPaymentType;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public void setOpenHotelReservation(boolean openHotelReservation) {
        IsOpenHotelReservation = openHotelReservation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.MeetingID);
        dest.writeInt(this.IndividualOO);
        dest.writeString(this.IndividualBookStartTime);
        dest.writeString(this.IndividualBookEndTime);
        dest.writeInt(this.BuyOO);
        dest.writeString(this.BuyStartTime);
        dest.writeString(this.BuyEndTime);
        dest.writeString(this.IndividualInstructions);
        // The boolean is written as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.IsOpenHotelReservation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.IndividualPaymentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding a field in only one
     * of the two places would misalign every later read.
     */
    protected BookSetting(Parcel in) {
        this.ID = in.readString();
        this.MeetingID = in.readString();
        this.IndividualOO = in.readInt();
        this.IndividualBookStartTime = in.readString();
        this.IndividualBookEndTime = in.readString();
        this.BuyOO = in.readInt();
        this.BuyStartTime = in.readString();
        this.BuyEndTime = in.readString();
        this.IndividualInstructions = in.readString();
        this.IsOpenHotelReservation = in.readByte() != 0;
        this.IndividualPaymentType = in.readInt();
    }

    public static final Creator<BookSetting> CREATOR = new Creator<BookSetting>() {
        @Override
        public BookSetting createFromParcel(Parcel source) {
            return new BookSetting(source);
        }

        @Override
        public BookSetting[] newArray(int size) {
            return new BookSetting[size];
        }
    };
}
