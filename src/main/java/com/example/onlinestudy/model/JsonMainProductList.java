/*
 * Adds to ApiResponse one MainProductList object in data, exposed through a plain getter and
 * setter.
 */
package com.example.onlinestudy.model;

import com.example.okhttp.response.ApiResponse;

public class JsonMainProductList extends ApiResponse {
    private MainProductList data;

    public MainProductList getData() {
        return data;
    }

    public void setData(MainProductList data) {
        this.data = data;
    }
}
