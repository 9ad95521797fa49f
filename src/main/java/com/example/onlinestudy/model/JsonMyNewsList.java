/*
 * Adds to ApiResponse a data field holding a List of MyNews entries, with getter and setter.
 */
package com.example.onlinestudy.model;

import com.example.okhttp.response.ApiResponse;

import java.util.List;

public class JsonMyNewsList extends ApiResponse {
    private List<MyNews> data;

    public List<MyNews> getData() {
        return data;
    }

    public void setData(List<MyNews> data) {
        this.data = data;
    }
}
