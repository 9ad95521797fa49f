/*
 * Holds one user's account and profile data as a mutable bean, filled through the no-argument
 * constructor and setters, and read back through matching getters. getTypeStr turns the numeric
 * UserType into a display label. The object can be passed between Android components as a
 * Parcelable. writeToParcel fixes the parcel layout, and the protected Parcel constructor, reached
 * only through CREATOR, must read it back in that same order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    /**
     * These list-category codes run 1 to 6 and share values with the USER_TYPE codes below, so a
     * bare int does not tell which set it belongs to.
     */
    public final static int MINE_MEETING = 1;//我的会议
    public final static int MINE_TRAIN = 2;//我的培训
    public final static int MINE_ORGANIZATION = 3;//我的机构
    public final static int MINE_EXPERT = 4;//我的专家
    public final static int MINE_LITERATURE = 5;//我的文献
    public final static int MINE_COURSE = 6;//我的课程


    /**
     * 系统管理员 = 1;
     * 普通用户 = 2;
     * 机构管理员 = 3;
     * 机构业务员 = 4;
     * 会员用户 = 5;
     * 团体用户 = 6;
     * 专家 = 7;
     * 现场签到 = 8;
     */
    public final static int USER_TYPE_SYSTEM_MANAGER = 1;//系统管理员
    public final static int USER_TYPE_USER = 2;//普通用户
    public final static int USER_TYPE_ORG_MANAGER = 3;//机构管理员
    public final static int USER_TYPE_ORG_MAN = 4;//机构业务员
    public final static int USER_TYPE_MEMBER = 5;//会员用户
    public final static int USER_TYPE_GROUP_USER = 6;//团体用户
    public final static int USER_TYPE_EXPERT = 7;//专家
    public final static int LIVE_SIGN_ER = 8;//现场签到员


    /**
     * No setter checks or normalises its argument, so any String field may be null, and the ints
     * default to 0 until set.
     */
    private String ID;
    private String UserName;
    private String NickName;
    private String Token;
    private int Sex;
    private String headprotrait;//头像地址
    private String oganaization;//机构地址
    private int UserType;//1=系统管理员，2=普通用户，3=机构管理员，4=机构业务员,5=会员用户,6=团体用户,7=专家,8=现场签到员
    /**
     * On a new object this is false, and it travels through a parcel as a single byte.
     */
    private boolean isverfify;
    private String Phone;//手机
    private String Signature;//个性签名
    private String UserPic;
    private String CardNo;//身份证号
    private String Email;//邮箱
    private String QQ;
    private String UserDesc;//简介
    private String UserNo;//用户编号
    private String Weibo;//微博
    private String Weixin;//微信
    private String OrganizationId;

    public UserInfo() {
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getEmail() {
        return Email;
    }

    /**
     * 获取头像地址
     */
    public String getHeadprotrait() {
        return headprotrait;
    }

    public String getID() {
        return ID;
    }

    public String getNickName() {
        return NickName;
    }

    /**
     * 获取机构地址
     */
    public String getOganaization() {
        return oganaization;
    }

    public String getOrganizationId() {
        return OrganizationId;
    }

    public String getPhone() {
        return Phone;
    }

    public String getQQ() {
        return QQ;
    }

    public int getSex() {
        return Sex;
    }

    public String getSignature() {
        return Signature;
    }

    public String getToken() {
        return Token;
    }

    /**
     * The case values are literals 1 to 8 that mirror the USER_TYPE constants, so changing a
     * constant does not change this switch. A value with no case, such as 0 on an object whose
     * type was never set, falls through and returns an empty string rather than null.
     */
    public String getTypeStr(){
        String result = "";
        switch (UserType){
            case 1:
                result = "系统管理员";
                break;
            case 2:
                result = "普通用户";
                break;
            case 3:
                result = "机构管理员";
                break;
            case 4:
                result = "机构业务员";
                break;
            case 5:
                result = "会员用户";
                break;
            case 6:
                result = "团体用户";
                break;
            case 7:
                result = "专家";
                break;
            case 8:
                result = "现场签到员";
                break;
        }
        return result;
    }

    public String getUserDesc() {
        return UserDesc;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserNo() {
        return UserNo;
    }

    public String getUserPic() {
        return UserPic;
    }

    public int getUserType() {
        return UserType;
    }

    public String getWeibo() {
        return Weibo;
    }

    public String getWeixin() {
        return Weixin;
    }

    public boolean isverfify() {
        return isverfify;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setHeadprotrait(String headprotrait) {
        this.headprotrait = headprotrait;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsverfify(boolean isverfify) {
        this.isverfify = isverfify;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setOganaization(String oganaization) {
        this.oganaization = oganaization;
    }

    public void setOrganizationId(String organizationId) {
        OrganizationId = organizationId;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUserDesc(String userDesc) {
        UserDesc = userDesc;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public void setWeibo(String weibo) {
        Weibo = weibo;
    }

    public void setWeixin(String weixin) {
        Weixin = weixin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.UserName);
        dest.writeString(this.NickName);
        dest.writeString(this.Token);
        dest.writeInt(this.Sex);
        dest.writeString(this.headprotrait);
        dest.writeString(this.oganaization);
        dest.writeInt(this.UserType);
        // The boolean is stored as byte 1 for true and 0 for false.
        dest.writeByte(this.isverfify ? (byte) 1 : (byte) 0);
        dest.writeString(this.Phone);
        dest.writeString(this.Signature);
        dest.writeString(this.UserPic);
        dest.writeString(this.CardNo);
        dest.writeString(this.Email);
        dest.writeString(this.QQ);
        dest.writeString(this.UserDesc);
        dest.writeString(this.UserNo);
        dest.writeString(this.Weibo);
        dest.writeString(this.Weixin);
        dest.writeString(this.OrganizationId);
    }

    /**
     * Reads the values back in exactly the order, and with exactly the types, that writeToParcel
     * used.
     */
    protected UserInfo(Parcel in) {
        this.ID = in.readString();
        this.UserName = in.readString();
        this.NickName = in.readString();
        this.Token = in.readString();
        this.Sex = in.readInt();
        this.headprotrait = in.readString();
        this.oganaization = in.readString();
        this.UserType = in.readInt();
        // Any nonzero byte becomes true, so the 1 or 0 written above round-trips unchanged.
        this.isverfify = in.readByte() != 0;
        this.Phone = in.readString();
        this.Signature = in.readString();
        this.UserPic = in.readString();
        this.CardNo = in.readString();
        this.Email = in.readString();
        this.QQ = in.readString();
        this.UserDesc = in.readString();
        this.UserNo = in.readString();
        this.Weibo = in.readString();
        this.Weixin = in.readString();
        this.OrganizationId = in.readString();
    }

    /**
     * Android reads this static field by name to rebuild the class from a parcel. newArray only
     * allocates, so every entry of the returned array starts as null.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
