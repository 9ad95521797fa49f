/*
 * Describes one item of an order (a type code, a name, start and end times and two further time
 * strings) and passes it through a Parcel. getDateAndPlace builds a display line from the start
 * date and the name, and getTypeString maps the type code to a label. The rest are plain
 * accessors, with writeToParcel and the Parcel constructor sharing one field order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.example.onlinestudy.util.StringUtil;

public class OrderItem implements Parcelable {

    private int Type;
    private String Name;
    private String StartTime;
    private String EndTime;
    private String PreCheckInTime;
    private String PreCutOffTime;

    /**
     * Only when StartTime passes StringUtil.isBlank and is longer than ten characters are its
     * first ten characters taken, with '-' replaced by '.' and a '-' appended, then followed by
     * Name. Example: "YYYY-MM-DD hh:mm" with Name "Hall" gives "YYYY.MM.DD-Hall". A StartTime of
     * exactly ten characters adds no date, so the result is just the name.
     */
    public String getDateAndPlace(){
        String date="";
        // The length test runs only after the blank check and keeps substring(0,10) from throwing
        // on shorter strings.
        if (!StringUtil.isBlank(StartTime)&&StartTime.length()>10){
            date=StartTime.substring(0,10).replace("-", ".")+"-";
        }
        // Both pieces are plain Strings, and the CharSequence returned by concat is cast back to
        // String.
        return (String) TextUtils.concat(date,Name);
    }
    public String getEndTime() {
        return EndTime;
    }

    public String getName() {
        return Name;
    }

    public String getPreCheckInTime() {
        return PreCheckInTime;
    }

    public String getPreCutOffTime() {
        return PreCutOffTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getType() {
        return Type;
    }

    public String getTypeString() {
        // Codes 1 to 7 and 9 get labels. Codes 0 and 8 set an empty string explicitly, and any
        // other code keeps this empty starting value, so the result is never null.
        String type="";
        switch (Type){
            case 0:
                type="";
                break;
            case 1:
                type="门票";
                break;
            case 2:
                type="酒店";
                break;
            case 3:
                type="直播";
                break;
            case 4:
                type="点播";
                break;
            case 5:
                type="直播+点播";
                break;
            case 6:
                type="文献";
                break;
            case 7:
                type="自助餐";
                break;
            case 8:
                type="";
                break;
            case 9:
                type="其他";
                break;
        }
        return type;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPreCheckInTime(String preCheckInTime) {
        PreCheckInTime = preCheckInTime;
    }

    public void setPreCutOffTime(String preCutOffTime) {
        PreCutOffTime = preCutOffTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setType(int type) {
        Type = type;
    }

    public OrderItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written first as an int and the five Strings follow. The constructor must read
        // them in the same order.
        dest.writeInt(this.Type);
        dest.writeString(this.Name);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeString(this.PreCheckInTime);
        dest.writeString(this.PreCutOffTime);
    }

    protected OrderItem(Parcel in) {
        this.Type = in.readInt();
        this.Name = in.readString();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.PreCheckInTime = in.readString();
        this.PreCutOffTime = in.readString();
    }

    /**
     * Required by Android to rebuild an OrderItem from a Parcel; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
