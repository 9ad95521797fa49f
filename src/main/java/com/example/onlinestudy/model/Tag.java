/*
 * Holds one tag or hot search keyword. It is Serializable, so it can be put in a Bundle or Intent
 * as is.
 */
package com.example.onlinestudy.model;

import java.io.Serializable;

/**
 * 标签 / 热门关键词（/api/GetTagList, /api/GetHotKeywordList）。
 */
public class Tag implements Serializable {

    private String Keywords;

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    @Override
    public String toString() {
        return "Tag{" + "Keywords='" + Keywords + '\'' + '}';
    }
}
