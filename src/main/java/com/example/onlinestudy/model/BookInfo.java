/*
 * Holds the user fields to be filled in before booking, which Gson reads from UserFieldList.
 */
package com.example.onlinestudy.model;

import java.util.List;

/**
 * 报名前信息（/api/BookBefore2）：需要填写的用户字段。
 */
public class BookInfo {

    private List<UserAttr> UserFieldList;

    public List<UserAttr> getUserFieldList() {
        return UserFieldList;
    }
}
