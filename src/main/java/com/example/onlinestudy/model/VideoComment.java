/*
 * Holds a single comment: its text, the commenter's picture, nickname and username, and a creation
 * time, all as strings. getters and setters move the values in and out, toString prints every
 * field, and Parcelable support lets a comment travel alone or inside VideoCommentData's typed
 * list. The parcel layout is whatever order writeToParcel uses, and the Parcel constructor must
 * match it.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoComment implements Parcelable {
    private String Content;
    private String UserPic;
    private String NickName;
    private String UserName;
    private String CreateTime;

    public VideoComment() {
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getNickName() {
        return NickName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    @Override
    public String toString() {
        return "VideoComment{" +
                "Content='" + Content + '\'' +
                ", UserPic='" + UserPic + '\'' +
                ", NickName='" + NickName + '\'' +
                ", UserName='" + UserName + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserPic);
        dest.writeString(this.NickName);
        dest.writeString(this.UserName);
        dest.writeString(this.CreateTime);
        dest.writeString(this.Content);
    }

    /**
     * Reads back in the exact order writeToParcel wrote: UserPic, NickName, UserName, CreateTime,
     * Content.
     */
    protected VideoComment(Parcel in) {
        this.UserPic = in.readString();
        this.NickName = in.readString();
        this.UserName = in.readString();
        this.CreateTime = in.readString();
        this.Content = in.readString();
    }

    public static final Parcelable.Creator<VideoComment> CREATOR = new Parcelable.Creator<VideoComment>() {
        @Override
        public VideoComment createFromParcel(Parcel source) {
            return new VideoComment(source);
        }

        @Override
        public VideoComment[] newArray(int size) {
            return new VideoComment[size];
        }
    };
}
