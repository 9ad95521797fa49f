/*
 * Gathers the data of one order in a single mutable object: order and payment numbers, user,
 * meeting and package IDs, fee, invoice, settlement, audit and sign-in details, plus record fields
 * such as creator and modification dates. Callers fill it through the no-argument constructor and
 * the setters and read it through the getters, none of which validates or converts values. To
 * cross Android components it implements Parcelable: writeToParcel flattens all 38 fields into a
 * Parcel in declaration order, and CREATOR calls the protected Parcel constructor, which reads
 * them back in the identical order, so those two lists must always change together.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCartToOrder implements Parcelable {
    /**
     * 订单编号
     */
    private String OrderNo;
    /**
     * 支付订单号
     */
    private String PayOrderNo;
    /**
     * 用户ID
     */
    private String UserID;
    /**
     * 会议ID
     */
    private String MeetingID;
    /**
     * 套餐ID
     */
    private String PackageID;
    /**
     * 套餐名称
     */
    private String PackageName;
    /**
     * 支付金额
     */
    private float Fee;
    /**
     * 支付类型
     */
    private int PayType;
    /**
     * 是否需要发票
     */
    private boolean IsInvoice;
    /**
     * 下单时间
     */
    private String OrderTime;
    /**
     * 支付时间
     */
    private String PayTime;
    /**
     * 第三方支付流水号
     */
    private String ThirdOrderNo;
    /**
     * 商家支付账号
     */
    private String PayAccount;
    /**
     * 结算标志
     */
    private int SettleSign;
    /**
     * 结算编号
     */
    private String SettleNo;
    /**
     * 订单类型
     */
    private int OrderType;
    /**
     * 旧订单号
     */
    private String OldOrderNo;
    /**
     * 审核状态
     */
    private int AuditStatus;
    /**
     * 备注
     */
    private String Remark;
    /**
     * 收票方式
     */
    private int ReceiveInvoiceType;
    /**
     * 数量
     */
    private int Quantity;
    /**
     * 会议类型
     */
    private int MeetType;
    /**
     * 会议名称
     */
    private String MeetName;
    /**
     * 会议图片
     */
    private String MeetPCPic;
    /**
     * 是否签到
     */
    private int IsSign;
    /**
     * 是否预定
     */
    private int IsBooked;
    /**
     * 签到方式
     */
    private int SignStyle;
    /**
     * 签到时间
     */
    private String SignDate;
    /**
     * 签到图片
     */
    private String SignUrl;
    /**
     * 签到客户端
     */
    private String SignSource;
    /**
     * 是否允许线下支付
     */
    private int IsCanOffLinePay;
    /**
     * Held as one plain String rather than a structured type; this class neither parses nor builds
     * it, and it crosses the Parcel as text between IsCanOffLinePay and ID.
     */
    private String OrderDetails;
    /**
     * ID
     */
    private String ID;
    /**
     * 状态
     */
    private int Status;
    /**
     * 创建者
     */
    private String Creator;
    /**
     * 创建时间
     */
    private String CreateDate;
    /**
     * 修改人
     */
    private String ModifiedBy;
    /**
     * 修改时间
     */
    private String ModifiedDate;

    /**
     * Leaves every String null, every int and Fee at 0, and IsInvoice false until setters are
     * called.
     */
    public ShopCartToOrder() {
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getCreator() {
        return Creator;
    }

    /**
     * Returns the amount exactly as stored; being a float, a value such as 19.9 is held as the
     * nearest binary fraction, so rounding for display is left to the caller.
     */
    public float getFee() {
        return Fee;
    }

    public String getID() {
        return ID;
    }

    public int getIsBooked() {
        return IsBooked;
    }

    public int getIsCanOffLinePay() {
        return IsCanOffLinePay;
    }

    public int getIsSign() {
        return IsSign;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getMeetPCPic() {
        return MeetPCPic;
    }

    public int getMeetType() {
        return MeetType;
    }

    public String getMeetingID() {
        return MeetingID;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getOldOrderNo() {
        return OldOrderNo;
    }

    public String getOrderDetails() {
        return OrderDetails;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public int getOrderType() {
        return OrderType;
    }

    public String getPackageID() {
        return PackageID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPayAccount() {
        return PayAccount;
    }

    public String getPayOrderNo() {
        return PayOrderNo;
    }

    public String getPayTime() {
        return PayTime;
    }

    public int getPayType() {
        return PayType;
    }

    public int getQuantity() {
        return Quantity;
    }

    public int getReceiveInvoiceType() {
        return ReceiveInvoiceType;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSettleNo() {
        return SettleNo;
    }

    public int getSettleSign() {
        return SettleSign;
    }

    public String getSignDate() {
        return SignDate;
    }

    public String getSignSource() {
        return SignSource;
    }

    public int getSignStyle() {
        return SignStyle;
    }

    public String getSignUrl() {
        return SignUrl;
    }

    public int getStatus() {
        return Status;
    }

    public String getThirdOrderNo() {
        return ThirdOrderNo;
    }

    public String getUserID() {
        return UserID;
    }

    /**
     * Getter for the only boolean field; the bean-style is prefix is added to the name IsInvoice,
     * which gives isIsInvoice.
     */
    public boolean isIsInvoice() {
        return IsInvoice;
    }

    public void setAuditStatus(int value) {
        this.AuditStatus = value;
    }

    public void setCreateDate(String value) {
        this.CreateDate = value;
    }

    public void setCreator(String value) {
        this.Creator = value;
    }

    /**
     * No range check is made, so a negative or NaN fee is stored and parcelled as given.
     */
    public void setFee(float value) {
        this.Fee = value;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public void setIsBooked(int value) {
        this.IsBooked = value;
    }

    public void setIsCanOffLinePay(int value) {
        this.IsCanOffLinePay = value;
    }

    public void setIsInvoice(boolean value) {
        this.IsInvoice = value;
    }

    /**
     * IsSign, like IsBooked and IsCanOffLinePay, is an int, so this setter accepts any value, not
     * only 0 or 1, and writeToParcel passes it on unchanged.
     */
    public void setIsSign(int value) {
        this.IsSign = value;
    }

    public void setMeetName(String value) {
        this.MeetName = value;
    }

    public void setMeetPCPic(String value) {
        this.MeetPCPic = value;
    }

    public void setMeetType(int value) {
        this.MeetType = value;
    }

    public void setMeetingID(String value) {
        this.MeetingID = value;
    }

    public void setModifiedBy(String value) {
        this.ModifiedBy = value;
    }

    public void setModifiedDate(String value) {
        this.ModifiedDate = value;
    }

    public void setOldOrderNo(String value) {
        this.OldOrderNo = value;
    }

    /**
     * Stores the text as given; a null value stays null and is parcelled as null.
     */
    public void setOrderDetails(String value) {
        this.OrderDetails = value;
    }

    public void setOrderNo(String value) {
        this.OrderNo = value;
    }

    public void setOrderTime(String value) {
        this.OrderTime = value;
    }

    public void setOrderType(int value) {
        this.OrderType = value;
    }

    public void setPackageID(String value) {
        this.PackageID = value;
    }

    public void setPackageName(String value) {
        this.PackageName = value;
    }

    public void setPayAccount(String value) {
        this.PayAccount = value;
    }

    public void setPayOrderNo(String value) {
        this.PayOrderNo = value;
    }

    public void setPayTime(String value) {
        this.PayTime = value;
    }

    public void setPayType(int value) {
        this.PayType = value;
    }

    /**
     * Setting Quantity does not recompute Fee; the two fields are independent in this class.
     */
    public void setQuantity(int value) {
        this.Quantity = value;
    }

    public void setReceiveInvoiceType(int value) {
        this.ReceiveInvoiceType = value;
    }

    public void setRemark(String value) {
        this.Remark = value;
    }

    public void setSettleNo(String value) {
        this.SettleNo = value;
    }

    public void setSettleSign(int value) {
        this.SettleSign = value;
    }

    public void setSignDate(String value) {
        this.SignDate = value;
    }

    public void setSignSource(String value) {
        this.SignSource = value;
    }

    public void setSignStyle(int value) {
        this.SignStyle = value;
    }

    public void setSignUrl(String value) {
        this.SignUrl = value;
    }

    public void setStatus(int value) {
        this.Status = value;
    }

    public void setThirdOrderNo(String value) {
        this.ThirdOrderNo = value;
    }

    public void setUserID(String value) {
        this.UserID = value;
    }

    /**
     * Writes each field with a call matching its type: writeString for text, writeInt for codes
     * and counts, writeFloat for Fee, and one byte for IsInvoice. Because the Parcel keeps values
     * without names, the reading constructor depends only on this sequence and these types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrderNo);
        dest.writeString(this.PayOrderNo);
        dest.writeString(this.UserID);
        dest.writeString(this.MeetingID);
        dest.writeString(this.PackageID);
        dest.writeString(this.PackageName);
        // Fee is written with writeFloat so that it fills the slot the constructor's readFloat
        // expects.
        dest.writeFloat(this.Fee);
        dest.writeInt(this.PayType);
        // Encodes the boolean as one byte, 1 for true and 0 for false; the constructor reads it
        // with readByte and treats any nonzero value as true.
        dest.writeByte(this.IsInvoice ? (byte) 1 : (byte) 0);
        dest.writeString(this.OrderTime);
        dest.writeString(this.PayTime);
        dest.writeString(this.ThirdOrderNo);
        dest.writeString(this.PayAccount);
        dest.writeInt(this.SettleSign);
        dest.writeString(this.SettleNo);
        dest.writeInt(this.OrderType);
        dest.writeString(this.OldOrderNo);
        dest.writeInt(this.AuditStatus);
        dest.writeString(this.Remark);
        dest.writeInt(this.ReceiveInvoiceType);
        dest.writeInt(this.Quantity);
        dest.writeInt(this.MeetType);
        dest.writeString(this.MeetName);
        dest.writeString(this.MeetPCPic);
        dest.writeInt(this.IsSign);
        dest.writeInt(this.IsBooked);
        dest.writeInt(this.SignStyle);
        dest.writeString(this.SignDate);
        dest.writeString(this.SignUrl);
        dest.writeString(this.SignSource);
        dest.writeInt(this.IsCanOffLinePay);
        // OrderDetails sits between the sign-in fields and the ID, Status and record fields;
        // moving this write without moving its read would shift every value after it.
        dest.writeString(this.OrderDetails);
        dest.writeString(this.ID);
        dest.writeInt(this.Status);
        dest.writeString(this.Creator);
        dest.writeString(this.CreateDate);
        dest.writeString(this.ModifiedBy);
        dest.writeString(this.ModifiedDate);
    }

    /**
     * Rebuilds an order by consuming the Parcel in the order writeToParcel produced it. Each read
     * must match the type of its write, because reading an int where a string was written yields
     * wrong values and offsets every later field.
     */
    protected ShopCartToOrder(Parcel in) {
        this.OrderNo = in.readString();
        this.PayOrderNo = in.readString();
        this.UserID = in.readString();
        this.MeetingID = in.readString();
        this.PackageID = in.readString();
        this.PackageName = in.readString();
        // readFloat pairs with writeFloat, so the fee comes back bit for bit the same.
        this.Fee = in.readFloat();
        this.PayType = in.readInt();
        // Any nonzero byte gives true; since the writer emits only 1 or 0, the invoice flag
        // round-trips unchanged.
        this.IsInvoice = in.readByte() != 0;
        this.OrderTime = in.readString();
        this.PayTime = in.readString();
        this.ThirdOrderNo = in.readString();
        this.PayAccount = in.readString();
        this.SettleSign = in.readInt();
        this.SettleNo = in.readString();
        this.OrderType = in.readInt();
        this.OldOrderNo = in.readString();
        this.AuditStatus = in.readInt();
        this.Remark = in.readString();
        this.ReceiveInvoiceType = in.readInt();
        this.Quantity = in.readInt();
        this.MeetType = in.readInt();
        this.MeetName = in.readString();
        this.MeetPCPic = in.readString();
        this.IsSign = in.readInt();
        this.IsBooked = in.readInt();
        this.SignStyle = in.readInt();
        this.SignDate = in.readString();
        this.SignUrl = in.readString();
        this.SignSource = in.readString();
        this.IsCanOffLinePay = in.readInt();
        // Read as a String to match writeString, so OrderDetails stays text after the round trip.
        this.OrderDetails = in.readString();
        this.ID = in.readString();
        this.Status = in.readInt();
        this.Creator = in.readString();
        this.CreateDate = in.readString();
        this.ModifiedBy = in.readString();
        // ModifiedDate is the last value writeToParcel emits for this object; anything after it in
        // the Parcel belongs to other data.
        this.ModifiedDate = in.readString();
    }

    /**
     * Entry point the framework uses for unmarshalling: createFromParcel delegates to the
     * protected constructor, and newArray returns a null-filled array of the requested size for
     * typed array reads.
     */
    public static final Parcelable.Creator<ShopCartToOrder> CREATOR = new Parcelable.Creator<ShopCartToOrder>() {
        @Override
        public ShopCartToOrder createFromParcel(Parcel source) {
            return new ShopCartToOrder(source);
        }

        @Override
        public ShopCartToOrder[] newArray(int size) {
            return new ShopCartToOrder[size];
        }
    };

    /**
     * Returns 0 because every value written is a string, a number or a byte, and none is a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
