/*
 * Describes a user's own profile: account details, role and identity codes, follow and message
 * counters, and flags. It carries them across Android Parcels. The public constants name the codes
 * that UserType, IdentityType, IdentityStatus and ApplyStatus hold, but nothing in the class
 * checks that a stored value is one of them. writeToParcel and the Parcel constructor move all
 * twenty-two fields in one fixed order that the two methods must share.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyInfo implements Parcelable {
    /**
     * User type codes 1 to 8, the same numbering that Member.getTypeStr labels; LIVE_SIGN_ER is
     * code 8 despite its different prefix.
     */
    public static final int USER_TYPE_SYSTEM_MANAGER = 1;//系统管理员
    public static final int USER_TYPE_USER = 2;//普通用户
    public static final int USER_TYPE_ORG_MANAGER = 3;//机构管理员
    public static final int USER_TYPE_ORG_MAN = 4;//机构业务员
    public static final int USER_TYPE_MEMBER = 5;//会员用户
    public static final int USER_TYPE_GROUP_USER = 6;//团体用户
    public static final int USER_TYPE_EXPERT = 7;//专家
    public static final int LIVE_SIGN_ER = 8;//现场签到员

    /**
     * -1 marks no identity; the real identity codes start at 1.
     */
    public static final int IDENTITY_TYPE_NONE = -1;
    public static final int IDENTITY_TYPE_ORG = 1;//本人身份：机构
    public static final int IDENTITY_TYPE_EXPERT = 2;//本人身份：专家

    /**
     * -1 means no request; 10, 20 and 21 are the waiting, approved and rejected states, the same
     * values the ApplyStatus comment lists.
     */
    public static final int IDENTITY_STATUS_NONE = -1;
    public static final int IDENTITY_STATUS_WAIT_CHECK = 10;//请求身份：待审核
    public static final int IDENTITY_STATUS_CHECKED = 20;//请求身份：已审核通过
    public static final int IDENTITY_STATUS_CHECK_REJECT = 21;//请求身份：被审核拒绝

    private String UserName;//用户名称
    private String Email;//邮箱
    private String CardNo;//证件号
    private String Commpany;//所属单位
    private String Signature;//签名
    private int UserType;// 用户类型
    /**
     * Compare against the IDENTITY_TYPE constants; a newly constructed object holds 0, which
     * matches none of them, including IDENTITY_TYPE_NONE.
     */
    private int IdentityType;// 本人身份类型
    /**
     * Compare against the IDENTITY_STATUS constants; the default 0 matches none of them.
     */
    private int IdentityStatus;// 请求身份状态
    private String UserPic;// 用户头像图片地址
    private int FollowExpertCount;// 关注专家数
    private int FollowOrganizationCount;// 关注机构数
    private int MyNewsCount;// 我的消息数
    /**
     * Uses the same code set as IdentityStatus, but is kept and parcelled as a separate field.
     */
    private int ApplyStatus;// 审核状态 -1无 10待审核 20已审核 21未通过
    private int Sex;// 性别
    /**
     * An int flag rather than a boolean; it is parcelled with writeInt, so any value, not just 0
     * or 1, survives the round trip.
     */
    private int IsSignManager;//是否是小签到员
    private String NickName;//昵称
    private String UserDesc;//会员介绍
    private String UserNo;//用户编号
    private String Phone;//手机号
    private String OrganizationId;//团体的ID
    private String QRUrl;
    private String RoleID;//角色ID

    public int getApplyStatus() {
        return ApplyStatus;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getCommpany() {
        return Commpany;
    }

    public String getEmail() {
        return Email;
    }

    public int getFollowExpertCount() {
        return FollowExpertCount;
    }

    public int getFollowOrganizationCount() {
        return FollowOrganizationCount;
    }

    public int getIdentityStatus() {
        return IdentityStatus;
    }

    public int getIdentityType() {
        return IdentityType;
    }

    public int getIsSignManager() {
        return IsSignManager;
    }

    public int getMyNewsCount() {
        return MyNewsCount;
    }

    public String getNickName() {
        return NickName;
    }

    public String getOrganizationId() {
        return OrganizationId;
    }

    public String getPhone() {
        return Phone;
    }

    public String getQRUrl() {
        return QRUrl;
    }

    public String getRoleID() {
        return RoleID;
    }

    public int getSex() {
        return Sex;
    }

    public String getSignature() {
        return Signature;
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

    public void setApplyStatus(int applyStatus) {
        ApplyStatus = applyStatus;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setCommpany(String commpany) {
        Commpany = commpany;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFollowExpertCount(int followExpertCount) {
        FollowExpertCount = followExpertCount;
    }

    public void setFollowOrganizationCount(int followOrganizationCount) {
        FollowOrganizationCount = followOrganizationCount;
    }

    public void setIdentityStatus(int identityStatus) {
        IdentityStatus = identityStatus;
    }

    public void setIdentityType(int identityType) {
        IdentityType = identityType;
    }

    public void setIsSignManager(int isSignManager) {
        IsSignManager = isSignManager;
    }

    public void setMyNewsCount(int myNewsCount) {
        MyNewsCount = myNewsCount;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setOrganizationId(String organizationId) {
        OrganizationId = organizationId;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setQRUrl(String QRUrl) {
        this.QRUrl = QRUrl;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setSignature(String signature) {
        Signature = signature;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these twenty-two writes is the parcel layout. The Parcel constructor reads
        // ints and strings back by position, so a field added or moved here must be added or moved
        // there at the same slot, or every later field is read from the wrong bytes.
        dest.writeString(this.UserName);
        dest.writeString(this.Email);
        dest.writeString(this.CardNo);
        dest.writeString(this.Commpany);
        dest.writeString(this.Signature);
        dest.writeInt(this.UserType);
        dest.writeInt(this.IdentityType);
        dest.writeInt(this.IdentityStatus);
        dest.writeString(this.UserPic);
        dest.writeInt(this.FollowExpertCount);
        dest.writeInt(this.FollowOrganizationCount);
        dest.writeInt(this.MyNewsCount);
        dest.writeInt(this.ApplyStatus);
        dest.writeInt(this.Sex);
        dest.writeInt(this.IsSignManager);
        dest.writeString(this.NickName);
        dest.writeString(this.UserDesc);
        dest.writeString(this.UserNo);
        dest.writeString(this.Phone);
        dest.writeString(this.OrganizationId);
        dest.writeString(this.QRUrl);
        dest.writeString(this.RoleID);
    }

    public MyInfo() {
    }

    /**
     * Mirrors writeToParcel one to one; for example, the three ints UserType, IdentityType and
     * IdentityStatus sit between Signature and UserPic on both sides.
     */
    protected MyInfo(Parcel in) {
        this.UserName = in.readString();
        this.Email = in.readString();
        this.CardNo = in.readString();
        this.Commpany = in.readString();
        this.Signature = in.readString();
        this.UserType = in.readInt();
        this.IdentityType = in.readInt();
        this.IdentityStatus = in.readInt();
        this.UserPic = in.readString();
        this.FollowExpertCount = in.readInt();
        this.FollowOrganizationCount = in.readInt();
        this.MyNewsCount = in.readInt();
        this.ApplyStatus = in.readInt();
        this.Sex = in.readInt();
        this.IsSignManager = in.readInt();
        this.NickName = in.readString();
        this.UserDesc = in.readString();
        this.UserNo = in.readString();
        this.Phone = in.readString();
        this.OrganizationId = in.readString();
        this.QRUrl = in.readString();
        this.RoleID = in.readString();
    }

    /**
     * Lets the framework rebuild a MyInfo from a Parcel through the protected constructor, and
     * size arrays for typed array reads.
     */
    public static final Creator<MyInfo> CREATOR = new Creator<MyInfo>() {
        @Override
        public MyInfo createFromParcel(Parcel source) {
            return new MyInfo(source);
        }

        @Override
        public MyInfo[] newArray(int size) {
            return new MyInfo[size];
        }
    };
}
