/*
 * Describes an expert profile: identifiers, names, organisation and department details,
 * certificate and card fields, contact fields, several counters, a follow flag and integer status
 * and sex codes. It is Parcelable so a profile can be handed between Android components. Nearly
 * every accessor reads or writes one field unchanged. getFirstCode alone computes its value,
 * deriving an upper-case initial from ExpertName through CharacterParser and StringUtil.
 * writeToParcel and the protected Parcel constructor move all 35 fields in one shared order, and
 * CREATOR is how Android rebuilds an instance.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.onlinestudy.util.CharacterParser;
import com.example.onlinestudy.util.StringUtil;

public class Expert implements Parcelable {
    /**
     * ID and expertId are separate fields with separate accessors and separate Parcel slots, so
     * setting one leaves the other unchanged.
     */
    private String ID;
    private String ExpertName;
    private String Signature;
    /**
     * UserId and UserID differ only in case, yet they are two independent fields, each with its
     * own getter and setter (getUserId/getUserID) and its own Parcel slot. Reading one after
     * setting the other returns a different value.
     */
    private String UserId;
    /**
     * Set by setFirstCode and carried through the Parcel, but getFirstCode never reads it and
     * recomputes from ExpertName each time.
     */
    private String FirstCode;
    private String ExpertPhonePic;
    private String ExpertDesc;
    private String Job;
    private String OrgName;
    private String DepartName;
    private String ExpertHead;
    private int CourseCount;
    private int LiteratureCount;
    private int FollowCount;
    private int UserPostCount;
    private int VideoCount;
    /**
     * Exposed as isFollow and setFollow, and parcelled as a single byte.
     */
    private boolean IsFollow;
    private int Status;
    private String Commpany;
    private String expertId;
    private String UserID;
    private String UserName;
    private String NickName;
    private String UserPic;
    private String ExpertTitle;
    private String CertificateCode;
    private String CertificatePic;
    private String CardNo;
    private String CardImage;
    /**
     * Kept as a raw int code; no accessor maps it to a meaning.
     */
    private int Sex;
    private String DepartmentID;
    private String OrgID;
    private String NoReason;
    private String Tel;
    private String UserNo;

    /**
     * Leaves every string null, every int 0 and IsFollow false until the setters run.
     */
    public Expert() {
    }

    public String getCardImage() {
        return CardImage;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getCertificateCode() {
        return CertificateCode;
    }

    public String getCertificatePic() {
        return CertificatePic;
    }

    public String getCommpany() {
        return Commpany;
    }

    public int getCourseCount() {
        return CourseCount;
    }

    public String getDepartName() {
        return DepartName;
    }

    public String getDepartmentID() {
        return DepartmentID;
    }

    public String getExpertDesc() {
        return ExpertDesc;
    }

    public String getExpertHead() {
        return ExpertHead;
    }

    public String getExpertId() {
        return expertId;
    }

    public String getExpertName() {
        return ExpertName;
    }

    public String getExpertPhonePic() {
        return ExpertPhonePic;
    }

    public String getExpertTitle() {
        return ExpertTitle;
    }

    // Upper-case first letter of the name's pinyin, or "#" when it is not A-Z
    public String getFirstCode() {
        // When StringUtil.isBlank reports the name blank, the conversion is skipped and the
        // fallback is returned.
        if (!StringUtil.isBlank(ExpertName)) {
            // Only the first character of the trimmed name is converted, and only the first
            // character of the result is kept. For example, a conversion result of "zhang" becomes
            // "z" and then "Z".
            String pinyin = CharacterParser.getInstance().convert(ExpertName.trim().substring(0, 1)).substring(0, 1).toUpperCase();
            char ch = pinyin.charAt(0);
            // A result such as "1" fails this range test and falls through to the fallback return
            // below.
            if (ch >= 'A' && ch <= 'Z') {
                return pinyin;
            }
        }
        return "#";
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public String getID() {
        return ID;
    }

    public String getJob() {
        return Job;
    }

    public int getLiteratureCount() {
        return LiteratureCount;
    }

    public String getNickName() {
        return NickName;
    }

    public String getNoReason() {
        return NoReason;
    }

    public String getOrgID() {
        return OrgID;
    }

    public String getOrgName() {
        return OrgName;
    }

    public int getSex() {
        return Sex;
    }

    public String getSignature() {
        return Signature;
    }

    public int getStatus() {
        return Status;
    }

    public String getTel() {
        return Tel;
    }

    public String getUserID() {
        return UserID;
    }

    /**
     * Returns UserId; the similarly named getUserID returns the other field.
     */
    public String getUserId() {
        return UserId;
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

    public int getUserPostCount() {
        return UserPostCount;
    }

    public int getVideoCount() {
        return VideoCount;
    }

    /**
     * Getter for IsFollow, paired with setFollow rather than setIsFollow.
     */
    public boolean isFollow() {
        return IsFollow;
    }

    public void setCardImage(String cardImage) {
        CardImage = cardImage;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setCertificateCode(String certificateCode) {
        CertificateCode = certificateCode;
    }

    public void setCertificatePic(String certificatePic) {
        CertificatePic = certificatePic;
    }

    public void setCommpany(String commpany) {
        Commpany = commpany;
    }

    public void setCourseCount(int courseCount) {
        CourseCount = courseCount;
    }

    public void setDepartName(String departName) {
        DepartName = departName;
    }

    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }

    public void setExpertDesc(String expertDesc) {
        ExpertDesc = expertDesc;
    }

    public void setExpertHead(String expertHead) {
        ExpertHead = expertHead;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setExpertName(String expertName) {
        ExpertName = expertName;
    }

    public void setExpertPhonePic(String expertPhonePic) {
        ExpertPhonePic = expertPhonePic;
    }

    public void setExpertTitle(String expertTitle) {
        ExpertTitle = expertTitle;
    }

    /**
     * Does not change getFirstCode's result; it only changes what writeToParcel sends.
     */
    public void setFirstCode(String firstCode) {
        FirstCode = firstCode;
    }

    public void setFollow(boolean follow) {
        IsFollow = follow;
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setJob(String job) {
        Job = job;
    }

    public void setLiteratureCount(int literatureCount) {
        LiteratureCount = literatureCount;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setNoReason(String noReason) {
        NoReason = noReason;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserId(String userId) {
        UserId = userId;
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

    public void setUserPostCount(int userPostCount) {
        UserPostCount = userPostCount;
    }

    public void setVideoCount(int videoCount) {
        VideoCount = videoCount;
    }

    /**
     * Returns 0: the parcelled form holds only strings, ints and one byte, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 35 fields in declaration order, with ints and strings interleaved and the boolean
     * as byte 1 or 0. A new field must be appended here and read at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.ExpertName);
        dest.writeString(this.Signature);
        dest.writeString(this.UserId);
        dest.writeString(this.FirstCode);
        dest.writeString(this.ExpertPhonePic);
        dest.writeString(this.ExpertDesc);
        dest.writeString(this.Job);
        dest.writeString(this.OrgName);
        dest.writeString(this.DepartName);
        dest.writeString(this.ExpertHead);
        dest.writeInt(this.CourseCount);
        dest.writeInt(this.LiteratureCount);
        dest.writeInt(this.FollowCount);
        dest.writeInt(this.UserPostCount);
        dest.writeInt(this.VideoCount);
        dest.writeByte(this.IsFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Status);
        dest.writeString(this.Commpany);
        dest.writeString(this.expertId);
        dest.writeString(this.UserID);
        dest.writeString(this.UserName);
        dest.writeString(this.NickName);
        dest.writeString(this.UserPic);
        dest.writeString(this.ExpertTitle);
        dest.writeString(this.CertificateCode);
        dest.writeString(this.CertificatePic);
        dest.writeString(this.CardNo);
        dest.writeString(this.CardImage);
        dest.writeInt(this.Sex);
        dest.writeString(this.DepartmentID);
        dest.writeString(this.OrgID);
        dest.writeString(this.NoReason);
        dest.writeString(this.Tel);
        dest.writeString(this.UserNo);
    }

    /**
     * Mirrors writeToParcel value for value; if one read is out of order, every value after it is
     * misread.
     */
    protected Expert(Parcel in) {
        this.ID = in.readString();
        this.ExpertName = in.readString();
        this.Signature = in.readString();
        this.UserId = in.readString();
        this.FirstCode = in.readString();
        this.ExpertPhonePic = in.readString();
        this.ExpertDesc = in.readString();
        this.Job = in.readString();
        this.OrgName = in.readString();
        this.DepartName = in.readString();
        this.ExpertHead = in.readString();
        this.CourseCount = in.readInt();
        this.LiteratureCount = in.readInt();
        this.FollowCount = in.readInt();
        this.UserPostCount = in.readInt();
        this.VideoCount = in.readInt();
        // Any nonzero byte becomes true, so the 1 or 0 written for IsFollow round-trips exactly.
        this.IsFollow = in.readByte() != 0;
        this.Status = in.readInt();
        this.Commpany = in.readString();
        this.expertId = in.readString();
        this.UserID = in.readString();
        this.UserName = in.readString();
        this.NickName = in.readString();
        this.UserPic = in.readString();
        this.ExpertTitle = in.readString();
        this.CertificateCode = in.readString();
        this.CertificatePic = in.readString();
        this.CardNo = in.readString();
        this.CardImage = in.readString();
        this.Sex = in.readInt();
        this.DepartmentID = in.readString();
        this.OrgID = in.readString();
        this.NoReason = in.readString();
        this.Tel = in.readString();
        this.UserNo = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an Expert and newArray when it needs a typed array
     * whose slots start null.
     */
    public static final Creator<Expert> CREATOR = new Creator<Expert>() {
        @Override
        public Expert createFromParcel(Parcel source) {
            return new Expert(source);
        }

        @Override
        public Expert[] newArray(int size) {
            return new Expert[size];
        }
    };
}
