/*
 * Adds to ApiResponse a single MyInfo object in data, with a plain getter and setter.
 */
package com.example.onlinestudy.model;

import com.example.okhttp.response.ApiResponse;

public class JsonMyInfo extends ApiResponse {
    private MyInfo data;

    public MyInfo getData() {
        return data;
    }

    public void setData(MyInfo data) {
        this.data = data;
    }
}
