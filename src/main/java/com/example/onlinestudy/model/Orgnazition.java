/*
 * Carries one organisation record as a flat set of fields with getters and setters, plus a nested
 * MeetingBean holder for meeting summaries. Most accessors pass values through unchanged.
 * getFirstCode instead returns "#" for any stored code that does not start with an uppercase ASCII
 * letter. The record crosses Android component boundaries as a Parcelable: writeToParcel emits
 * fields in a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence, so the two lists must change together.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.onlinestudy.util.StringUtil;

/**
 * 机构实体类
 */

public class Orgnazition implements Parcelable{

    private String ID;
    private String OrgName;
    private String OrgAddress;
    private String OrgDesc;
    private String OrgPhonePic;
    /**
     * An int, so it is written with writeInt and read with readInt, unlike the string fields
     * around it.
     */
    private int OrgSource;
    private String OrgTitle;
    private String OrgWeb;
    private String Remark;
    private String OrgLevelID;
    private String Tel;
    private String City;
    private String Level;
    private String CertificateCode;
    private String CertificatePic;
    private String CertificateType;
    private String CheckBy;
    private String CheckDate;
    private String CreateDate;
    private String Email;
    /**
     * Kept as a String, unlike FollowCount, MeetCount and TrainingCount, which are ints. The
     * parcel code therefore uses writeString and readString for this field only.
     */
    private String ExpertCount;
    private int FollowCount;
    private String IsHot;
    private String LinkMan;
    private String Logo;
    /**
     * The raw code as set. getFirstCode filters it on the way out, but toString and writeToParcel
     * use this unfiltered value, so a parcelled copy keeps the original text.
     */
    private String FirstCode;
    private int MeetCount;
    private int TrainingCount;
    /**
     * Written by both setIsFollow and setFollow and read by isFollow. It travels through a parcel
     * as a single byte.
     */
    private boolean IsFollow;
    private String NoReason;
    /**
     * Written as the last int in writeToParcel and read last in the Parcel constructor.
     */
    private int Status;
    /**
     * AreaID, NoReason and userNickName are filled only through their setters. writeToParcel does
     * not write them, so an instance rebuilt from a parcel has these three fields null.
     */
    private String AreaID;
    private String userNickName;//用户全称

    public String getAreaID() {
        return AreaID;
    }

    public String getNoReason() {
        return NoReason;
    }

    public void setNoReason(String noReason) {
        NoReason = noReason;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setOrgName(String OrgName) {
        this.OrgName = OrgName;
    }

    public void setOrgAddress(String OrgAddress) {
        this.OrgAddress = OrgAddress;
    }

    public void setOrgDesc(String OrgDesc) {
        this.OrgDesc = OrgDesc;
    }

    public void setOrgPhonePic(String OrgPhonePic) {
        this.OrgPhonePic = OrgPhonePic;
    }

    public void setOrgSource(int OrgSource) {
        this.OrgSource = OrgSource;
    }

    public void setOrgTitle(String OrgTitle) {
        this.OrgTitle = OrgTitle;
    }

    public void setOrgWeb(String OrgWeb) {
        this.OrgWeb = OrgWeb;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setOrgLevelID(String OrgLevelID) {
        this.OrgLevelID = OrgLevelID;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public void setCertificateCode(String CertificateCode) {
        this.CertificateCode = CertificateCode;
    }

    public void setCertificatePic(String CertificatePic) {
        this.CertificatePic = CertificatePic;
    }

    public void setCertificateType(String CertificateType) {
        this.CertificateType = CertificateType;
    }

    public void setCheckBy(String CheckBy) {
        this.CheckBy = CheckBy;
    }

    public void setCheckDate(String CheckDate) {
        this.CheckDate = CheckDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setExpertCount(String ExpertCount) {
        this.ExpertCount = ExpertCount;
    }

    public void setFollowCount(int FollowCount) {
        this.FollowCount = FollowCount;
    }

    public void setIsHot(String IsHot) {
        this.IsHot = IsHot;
    }

    public void setLinkMan(String LinkMan) {
        this.LinkMan = LinkMan;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public void setFirstCode(String FirstCode) {
        this.FirstCode = FirstCode;
    }

    public void setMeetCount(int MeetCount) {
        this.MeetCount = MeetCount;
    }

    public void setTrainingCount(int TrainingCount) {
        this.TrainingCount = TrainingCount;
    }

    /**
     * Assigns the same IsFollow field that setFollow assigns; the two setters are interchangeable.
     */
    public void setIsFollow(boolean IsFollow) {
        this.IsFollow = IsFollow;
    }

    public String getID() {
        return ID;
    }

    public String getOrgName() {
        return OrgName;
    }

    public String getOrgAddress() {
        return OrgAddress;
    }

    public String getOrgDesc() {
        return OrgDesc;
    }

    public String getOrgPhonePic() {
        return OrgPhonePic;
    }

    public int getOrgSource() {
        return OrgSource;
    }

    public String getOrgTitle() {
        return OrgTitle;
    }

    public String getOrgWeb() {
        return OrgWeb;
    }

    public String getRemark() {
        return Remark;
    }

    public String getOrgLevelID() {
        return OrgLevelID;
    }

    public String getTel() {
        return Tel;
    }

    public String getCity() {
        return City;
    }

    public String getLevel() {
        return Level;
    }

    public String getCertificateCode() {
        return CertificateCode;
    }

    public String getCertificatePic() {
        return CertificatePic;
    }

    public String getCertificateType() {
        return CertificateType;
    }

    public String getCheckBy() {
        return CheckBy;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getEmail() {
        return Email;
    }

    public String getExpertCount() {
        return ExpertCount;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public String getIsHot() {
        return IsHot;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public String getLogo() {
        return Logo;
    }

    /**
     * Returns the whole stored code, not just its first character, when that first character is an
     * uppercase ASCII letter; otherwise, including when StringUtil.isBlank reports it blank, it
     * returns "#". For example, "BJ" gives "BJ", while "bj" or "1A" gives "#".
     */
    public String getFirstCode() {
        if (!StringUtil.isBlank(FirstCode)) {
            char firstCodeChar = FirstCode.charAt(0);
            // This is a plain char-range check, so only the 26 ASCII capitals pass. Lowercase
            // letters, digits, punctuation and any non-ASCII character, including full-width
            // capitals, fall through to "#".
            if (firstCodeChar >= 'A' && firstCodeChar <= 'Z')
                return FirstCode;
        }
        return "#";
    }

    public int getMeetCount() {
        return MeetCount;
    }

    public int getTrainingCount() {
        return TrainingCount;
    }

    public boolean isFollow() {
        return IsFollow;
    }

    /**
     * Same effect as setIsFollow; both write IsFollow.
     */
    public void setFollow(boolean follow) {
        IsFollow = follow;
    }

    /**
     * Debug text built from most fields. FirstCode shows the raw stored value, not the result of
     * getFirstCode, and FollowCount is printed in quotes even though it is an int.
     */
    @Override
    public String toString() {
        return "Orgnazition{" +
                "ID='" + ID + '\'' +
                ", OrgName='" + OrgName + '\'' +
                ", OrgAddress='" + OrgAddress + '\'' +
                ", OrgDesc='" + OrgDesc + '\'' +
                ", OrgPhonePic='" + OrgPhonePic + '\'' +
                ", OrgSource=" + OrgSource +
                ", OrgTitle='" + OrgTitle + '\'' +
                ", OrgWeb='" + OrgWeb + '\'' +
                ", Remark='" + Remark + '\'' +
                ", OrgLevelID='" + OrgLevelID + '\'' +
                ", Tel='" + Tel + '\'' +
                ", City='" + City + '\'' +
                ", Level='" + Level + '\'' +
                ", CertificateCode='" + CertificateCode + '\'' +
                ", CertificatePic='" + CertificatePic + '\'' +
                ", CertificateType='" + CertificateType + '\'' +
                ", CheckBy='" + CheckBy + '\'' +
                ", CheckDate='" + CheckDate + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", Email='" + Email + '\'' +
                ", ExpertCount='" + ExpertCount + '\'' +
                ", FollowCount='" + FollowCount + '\'' +
                ", IsHot='" + IsHot + '\'' +
                ", LinkMan='" + LinkMan + '\'' +
                ", Logo='" + Logo + '\'' +
                ", FirstCode='" + FirstCode + '\'' +
                ", MeetCount=" + MeetCount +
                ", TrainingCount=" + TrainingCount +
                ", IsFollow=" + IsFollow +
                ", Status=" + Status +
                '}';
    }

    /**
     * Returns 0 because nothing written is a file descriptor; the parcel holds only strings, ints
     * and one byte.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor mirrors one for one. Strings go
     * through writeString, nulls included, and the counts, source and status go through writeInt.
     * Inserting, removing or reordering one write without the same change in the reader shifts
     * every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.OrgName);
        dest.writeString(this.OrgAddress);
        dest.writeString(this.OrgDesc);
        dest.writeString(this.OrgPhonePic);
        dest.writeInt(this.OrgSource);
        dest.writeString(this.OrgTitle);
        dest.writeString(this.OrgWeb);
        dest.writeString(this.Remark);
        dest.writeString(this.OrgLevelID);
        dest.writeString(this.Tel);
        dest.writeString(this.City);
        dest.writeString(this.Level);
        dest.writeString(this.CertificateCode);
        dest.writeString(this.CertificatePic);
        dest.writeString(this.CertificateType);
        dest.writeString(this.CheckBy);
        dest.writeString(this.CheckDate);
        dest.writeString(this.CreateDate);
        dest.writeString(this.Email);
        dest.writeString(this.ExpertCount);
        dest.writeInt(this.FollowCount);
        dest.writeString(this.IsHot);
        dest.writeString(this.LinkMan);
        dest.writeString(this.Logo);
        dest.writeString(this.FirstCode);
        dest.writeInt(this.MeetCount);
        dest.writeInt(this.TrainingCount);
        // IsFollow travels as byte 1 for true and 0 for false.
        dest.writeByte(this.IsFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Status);
    }

    /**
     * The no-arg constructor leaves every field at its Java default (null, 0 or false) for callers
     * that fill it through setters.
     */
    public Orgnazition() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, matching readString to
     * writeString and readInt to writeInt at each position. CREATOR calls this for each
     * unparcelled instance.
     */
    protected Orgnazition(Parcel in) {
        this.ID = in.readString();
        this.OrgName = in.readString();
        this.OrgAddress = in.readString();
        this.OrgDesc = in.readString();
        this.OrgPhonePic = in.readString();
        this.OrgSource = in.readInt();
        this.OrgTitle = in.readString();
        this.OrgWeb = in.readString();
        this.Remark = in.readString();
        this.OrgLevelID = in.readString();
        this.Tel = in.readString();
        this.City = in.readString();
        this.Level = in.readString();
        this.CertificateCode = in.readString();
        this.CertificatePic = in.readString();
        this.CertificateType = in.readString();
        this.CheckBy = in.readString();
        this.CheckDate = in.readString();
        this.CreateDate = in.readString();
        this.Email = in.readString();
        this.ExpertCount = in.readString();
        this.FollowCount = in.readInt();
        this.IsHot = in.readString();
        this.LinkMan = in.readString();
        this.Logo = in.readString();
        this.FirstCode = in.readString();
        this.MeetCount = in.readInt();
        this.TrainingCount = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 written for IsFollow.
        this.IsFollow = in.readByte() != 0;
        this.Status = in.readInt();
    }

    /**
     * Static factory that Android looks up by name when unparcelling this class. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * with every slot null.
     */
    public static final Creator<Orgnazition> CREATOR = new Creator<Orgnazition>() {
        @Override
        public Orgnazition createFromParcel(Parcel source) {
            return new Orgnazition(source);
        }

        @Override
        public Orgnazition[] newArray(int size) {
            return new Orgnazition[size];
        }
    };


    /**
     * Plain value holder for a meeting's ID, name, picture, view count, start and end times and
     * MeetStyle code. Unlike its enclosing class it is not Parcelable, and Orgnazition has no
     * field of this type.
     */
    public static class MeetingBean {

        private String ID;
        private String MeetName;
        private String MeetPhonePic;
        private int ViewCount;
        /**
         * Start and end times are stored as raw strings; nothing here parses them or checks that
         * start precedes end.
         */
        private String StartTime;
        private String EndTime;
        private int MeetStyle;

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setMeetName(String MeetName) {
            this.MeetName = MeetName;
        }

        public void setMeetPhonePic(String MeetPhonePic) {
            this.MeetPhonePic = MeetPhonePic;
        }

        public void setViewCount(int ViewCount) {
            this.ViewCount = ViewCount;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setMeetStyle(int MeetStyle) {
            this.MeetStyle = MeetStyle;
        }

        public String getID() {
            return ID;
        }

        public String getMeetName() {
            return MeetName;
        }

        public String getMeetPhonePic() {
            return MeetPhonePic;
        }

        public int getViewCount() {
            return ViewCount;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public int getMeetStyle() {
            return MeetStyle;
        }
    }
}
