/*
 * One package of a meeting: name, type, price, quantity, restriction quantity, introduction,
 * discount flag and id. Its fields are parcelled in a fixed order. ProductInfo parcels a list of
 * these and rebuilds them through CREATOR, so changing the field order here changes what every
 * ProductInfo reads back.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductMenu implements Parcelable {

    /**
     * MeetingID : 6680DAFC3F9F4B95BE4142D0A6A8D887
     * Name : 标准
     * Type : 2
     * Price : 200
     * Quantity : 1000
     * RestrictionQuantity : 1
     * IsDiscount : 0
     * ID : F170F90444A940C5A865FE9375D2DD7D
     */
    public static final int SUPPORT_OFFLINE_PAY = 1;
    private String MeetingID;
    private String Name;
    private int Type;
    /**
     * Price is a float, while the sample shows whole numbers such as 200 and 0.
     */
    private float Price;
    private int Quantity;
    private int RestrictionQuantity;
    private String Introduction;
    /**
     * This field is spelled isDiscount in lowercase, unlike the other fields; its accessors are
     * getIsDiscount and setIsDiscount.
     */
    private int isDiscount;
    private String ID;

    /**
     * Leaves strings null and numbers 0, so an empty package can be filled through the setters.
     */
    public ProductMenu() {
    }

    public String getID() {
        return ID;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public String getMeetingID() {
        return MeetingID;
    }

    public String getName() {
        return Name;
    }

    public float getPrice() {
        return Price;
    }

    public int getQuantity() {
        return Quantity;
    }

    public int getRestrictionQuantity() {
        return RestrictionQuantity;
    }

    public int getType() {
        return Type;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setMeetingID(String MeetingID) {
        this.MeetingID = MeetingID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * Takes an int that is widened to float on assignment; for example, 200 is stored as 200.0f. A
     * price with a fractional part can only arrive through the Parcel constructor.
     */
    public void setPrice(int Price) {
        this.Price = Price;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public void setRestrictionQuantity(int RestrictionQuantity) {
        this.RestrictionQuantity = RestrictionQuantity;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Price goes out with writeFloat, so the reader must use readFloat at the same position. Every
     * other value follows the same paired order as the constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MeetingID);
        dest.writeString(this.Name);
        dest.writeInt(this.Type);
        dest.writeFloat(this.Price);
        dest.writeInt(this.Quantity);
        dest.writeInt(this.RestrictionQuantity);
        dest.writeString(this.Introduction);
        dest.writeInt(this.isDiscount);
        dest.writeString(this.ID);
    }

    /**
     * Reads the 9 values in exactly the order writeToParcel wrote them.
     */
    protected ProductMenu(Parcel in) {
        this.MeetingID = in.readString();
        this.Name = in.readString();
        this.Type = in.readInt();
        this.Price = in.readFloat();
        this.Quantity = in.readInt();
        this.RestrictionQuantity = in.readInt();
        this.Introduction = in.readString();
        this.isDiscount = in.readInt();
        this.ID = in.readString();
    }

    /**
     * ProductInfo passes this CREATOR to createTypedArrayList, so it is used both directly and
     * when package lists are rebuilt.
     */
    public static final Parcelable.Creator<ProductMenu> CREATOR = new Parcelable.Creator<ProductMenu>() {
        @Override
        public ProductMenu createFromParcel(Parcel source) {
            return new ProductMenu(source);
        }

        @Override
        public ProductMenu[] newArray(int size) {
            return new ProductMenu[size];
        }
    };
}
