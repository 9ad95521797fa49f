/*
 * Describes one attribute of a sign-up form: its code, name, the user's current value, an IsMust
 * value, a control type and the options for a drop-down control. Besides these it carries isModify
 * and position, and all of it is copied through an Android Parcel. The option list is written by
 * hand rather than as a typed list: a count, then two strings per option, with a count of -1
 * standing for a null list.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名属性 model
 */
public class UserAttr implements Parcelable {

    /**
     * 为必选属性
     */
    public static final int MUST = 1;
    /**
     * 普通控件
     */
    public static final int NOMAL_WIDGET = 1;
    /**
     * 下拉控件
     */
    public static final int DROP_WIDGET = 2;
    /**
     * 下拉属性
     */
    public static final int DROP_WIDGET_ATTR = 3;
    /**
     * Public and written to the parcel, so a modified mark set by the caller survives the round
     * trip.
     */
    public boolean isModify = false;
    /**
     * Stays -1 until a caller assigns an index; it is parcelled too.
     */
    public int position = -1;
    /**
     * Code : StudentID
     * Name : 学号
     * IsMust : 0
     * ControlType : 1
     * SelectList : []
     */
    private String Code;
    private String Name;
    private String FromUserValue;
    private int IsMust;
    private int ControlType;
    private List<AttrList> SelectList;


    public static final Creator<UserAttr> CREATOR = new Creator<UserAttr>() {
        @Override
        public UserAttr createFromParcel(Parcel in) {
            return new UserAttr(in);
        }

        @Override
        public UserAttr[] newArray(int size) {
            return new UserAttr[size];
        }
    };

    public UserAttr() {
    }

    /**
     * Read order must match writeToParcel: Code, Name, FromUserValue, IsMust, ControlType,
     * SelectList, the isModify byte, then position.
     */
    protected UserAttr(Parcel in) {
        Code = in.readString();
        Name = in.readString();
        FromUserValue = in.readString();
        IsMust = in.readInt();
        ControlType = in.readInt();
        // A count of -1 from writeToParcel means the list was null; the check leaves SelectList
        // null in that case, while 0 yields an empty list.
        int selectCount = in.readInt();
        if (selectCount >= 0) {
            SelectList = new ArrayList<AttrList>(selectCount);
            for (int i = 0; i < selectCount; i++) {
                // AttrList is an inner, non-static class, so it can be created here because the
                // constructor runs with this UserAttr as its enclosing instance.
                AttrList attr = new AttrList();
                attr.MustList = in.readString();
                attr.selectKey = in.readString();
                SelectList.add(attr);
            }
        }
        isModify = in.readByte() != 0;
        position = in.readInt();
    }


    public String getCode() {
        return Code;
    }

    public int getControlType() {
        return ControlType;
    }

    public String getFromUserValue() {
        return FromUserValue;
    }

    public int getIsMust() {
        return IsMust;
    }

    public String getName() {
        return Name;
    }

    public List<AttrList> getSelectList() {
        return SelectList;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setControlType(int controlType) {
        ControlType = controlType;
    }

    public void setFromUserValue(String fromUserValue) {
        FromUserValue = fromUserValue;
    }

    public void setIsMust(int isMust) {
        IsMust = isMust;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSelectList(List<AttrList> selectList) {
        SelectList = selectList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeString(Name);
        dest.writeString(FromUserValue);
        dest.writeInt(IsMust);
        dest.writeInt(ControlType);
        if (SelectList == null) {
            dest.writeInt(-1);
        } else {
            // For two options this writes 2, then MustList and selectKey of the first, then of the
            // second: five values in all.
            dest.writeInt(SelectList.size());
            for (AttrList attr : SelectList) {
                dest.writeString(attr.MustList);
                dest.writeString(attr.selectKey);
            }
        }
        // The constructor reads isModify and position after the options, so these two writes have
        // to stay after the list.
        dest.writeByte((byte) (isModify ? 1 : 0));
        dest.writeInt(position);
    }

    /**
     * 下拉属性List集合
     */
    public class AttrList {
        private String MustList;
        private String selectKey;

        public String getMustList() {
            return MustList;
        }

        public String getSelectKey() {
            return selectKey;
        }

        public void setMustList(String mustList) {
            MustList = mustList;
        }

        public void setSelectKey(String selectKey) {
            this.selectKey = selectKey;
        }

    }
}
