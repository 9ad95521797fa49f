/*
 * Models a circle post with author data, text, counters, tags, a status, a clap flag and a list of
 * image paths, and moves it through a Parcel. The post's fields are written in a fixed order that
 * differs from their declaration order, and the Parcel constructor reads them back in that same
 * order. Images travel as a plain list whose elements are Serializable ImageListBean objects, each
 * holding one file path.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Circle  implements Parcelable{
    @Override
    public String toString() {
        return "Circle{" +
                "CommentCount=" + CommentCount +
                ", ID='" + ID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", NickName='" + NickName + '\'' +
                ", UserName='" + UserName + '\'' +
                ", UserPic='" + UserPic + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Contents='" + Contents + '\'' +
                ", Likes=" + Likes +
                ", Hate=" + Hate +
                ", Tags='" + Tags + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", Status=" + Status +
                ", IsClaped=" + IsClaped +
                ", ImageList=" + ImageList +
                '}';
    }
    private int CommentCount;
    private String ID;
    private String UserID;
    private String NickName;
    private String UserName;
    private String UserPic;
    private String Phone;
    private String Contents;
    private int Likes;
    private int Hate;
    private String Tags;
    private String CreateDate;
    private int Status;
    /**
     * Exposed through isIsClaped and setIsClaped, whose names follow the field name.
     */
    private boolean IsClaped;
    private List<ImageListBean> ImageList;

    public Circle() {
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public String getContents() {
        return Contents;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getHate() {
        return Hate;
    }

    public String getID() {
        return ID;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     * setImageList likewise keeps the reference it is given.
     */
    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public int getLikes() {
        return Likes;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhone() {
        return Phone;
    }

    public int getStatus() {
        return Status;
    }

    public String getTags() {
        return Tags;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public boolean isIsClaped() {
        return IsClaped;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setHate(int hate) {
        Hate = hate;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setImageList(List<ImageListBean> imageList) {
        ImageList = imageList;
    }

    public void setIsClaped(boolean isClaped) {
        IsClaped = isClaped;
    }

    public void setLikes(int likes) {
        Likes = likes;
    }


    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is ID, UserID, NickName, UserName, UserPic, Phone, Contents, Likes, Hate,
        // CommentCount, Tags, CreateDate, Status, IsClaped, ImageList. CommentCount comes after
        // Hate here even though it is declared first.
        dest.writeString(this.ID);
        dest.writeString(this.UserID);
        dest.writeString(this.NickName);
        dest.writeString(this.UserName);
        dest.writeString(this.UserPic);
        dest.writeString(this.Phone);
        dest.writeString(this.Contents);
        dest.writeInt(this.Likes);
        dest.writeInt(this.Hate);
        dest.writeInt(this.CommentCount);
        dest.writeString(this.Tags);
        dest.writeString(this.CreateDate);
        dest.writeInt(this.Status);
        dest.writeByte(this.IsClaped ? (byte) 1 : (byte) 0);
        // writeList writes each element with writeValue, which stores an ImageListBean through
        // Java serialization because it is Serializable rather than Parcelable.
        dest.writeList(this.ImageList);
    }

    protected Circle(Parcel in) {
        this.ID = in.readString();
        this.UserID = in.readString();
        this.NickName = in.readString();
        this.UserName = in.readString();
        this.UserPic = in.readString();
        this.Phone = in.readString();
        this.Contents = in.readString();
        this.Likes = in.readInt();
        this.Hate = in.readInt();
        this.CommentCount = in.readInt();
        this.Tags = in.readString();
        this.CreateDate = in.readString();
        this.Status = in.readInt();
        this.IsClaped = in.readByte() != 0;
        // readList fills a fresh list. A null list written above is stored with length -1, which
        // adds nothing, so it comes back as an empty list, not null.
        this.ImageList = new ArrayList<ImageListBean>();
        // ImageListBean's class loader lets deserialization find that class.
        in.readList(this.ImageList, ImageListBean.class.getClassLoader());
    }

    public static final Creator<Circle> CREATOR = new Creator<Circle>() {
        @Override
        public Circle createFromParcel(Parcel source) {
            return new Circle(source);
        }

        @Override
        public Circle[] newArray(int size) {
            return new Circle[size];
        }
    };

    /**
     * Serializable rather than Parcelable, so it can go through writeList and readList without a
     * CREATOR. Its only state is one file path.
     */
    public static class ImageListBean implements Serializable {
        private String FilePath;

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }

        @Override
        public String toString() {
            return "ImageListBean{" +
                    "FilePath='" + FilePath + '\'' +
                    '}';
        }
    }
}
