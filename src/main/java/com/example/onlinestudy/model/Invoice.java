/*
 * Carries invoice details (title, detail, tax number, style and type codes, contact, phone,
 * postcode, remark and mailing address) through setters and a Parcel. Strings and ints are written
 * and read in one fixed order, and the static type codes are not part of the parcel.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Invoice implements Parcelable {
    /**
     * PERSONAL and COMPANY are the two InvoiceType codes, 1 and 2; as class-level values they are
     * shared by every instance and writeToParcel never writes them.
     */
    public static int PERSONAL = 1;
    public static int  COMPANY = 2;

    private String InvoiceTitle;  //发票抬头
    private String InvoiceDetail; //发票明细
    private String DutyParagraph; //纳税号
    /**
     * InvoiceStyle is an int code separate from InvoiceType, and this class gives neither of them
     * a meaning or a range check.
     */
    private int InvoiceStyle;
    private int InvoiceType;      //1为个人；2为公司
    private String LinkMan;       //联系人
    private String Phone;         //手机号码
    private String PostCode;      //邮政编码;
    private String Remark;        //备注
    private String Address;       //邮寄地址;

    public Invoice() {
    }

    public String getAddress() {
        return Address;
    }

    public String getDutyParagraph() {
        return DutyParagraph;
    }

    public String getInvoiceDetail() {
        return InvoiceDetail;
    }

    public int getInvoiceStyle() {
        return InvoiceStyle;
    }

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public int getInvoiceType() {
        return InvoiceType;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPostCode() {
        return PostCode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setDutyParagraph(String DutyParagraph) {
        this.DutyParagraph = DutyParagraph;
    }

    public void setInvoiceDetail(String InvoiceDetail) {
        this.InvoiceDetail = InvoiceDetail;
    }

    public void setInvoiceStyle(int InvoiceStyle) {
        this.InvoiceStyle = InvoiceStyle;
    }

    public void setInvoiceTitle(String InvoiceTitle) {
        this.InvoiceTitle = InvoiceTitle;
    }

    /**
     * Stores any int as given; nothing compares it with PERSONAL or COMPANY, so 0 or 3 is
     * accepted.
     */
    public void setInvoiceType(int InvoiceType) {
        this.InvoiceType = InvoiceType;
    }

    public void setLinkMan(String LinkMan) {
        this.LinkMan = LinkMan;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setPostCode(String PostCode) {
        this.PostCode = PostCode;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.InvoiceTitle);
        dest.writeString(this.InvoiceDetail);
        dest.writeString(this.DutyParagraph);
        // The two ints sit between DutyParagraph and LinkMan, style before type, and the
        // constructor reads them at the same position.
        dest.writeInt(this.InvoiceStyle);
        dest.writeInt(this.InvoiceType);
        dest.writeString(this.LinkMan);
        dest.writeString(this.Phone);
        dest.writeString(this.PostCode);
        dest.writeString(this.Remark);
        dest.writeString(this.Address);
    }

    /**
     * Mirrors writeToParcel field for field: a null string written by writeString reads back as
     * null, and an int that was never set travels as 0.
     */
    protected Invoice(Parcel in) {
        this.InvoiceTitle = in.readString();
        this.InvoiceDetail = in.readString();
        this.DutyParagraph = in.readString();
        this.InvoiceStyle = in.readInt();
        this.InvoiceType = in.readInt();
        this.LinkMan = in.readString();
        this.Phone = in.readString();
        this.PostCode = in.readString();
        this.Remark = in.readString();
        this.Address = in.readString();
    }

    /**
     * Android finds this static CREATOR by name, and createFromParcel delegates to the Parcel
     * constructor above.
     */
    public static final Parcelable.Creator<Invoice> CREATOR = new Parcelable.Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel source) {
            return new Invoice(source);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };
}
