/*
 * Adds to ApiResponse one JsonOrder in data, so the order list and its total sit in one payload.
 */
package com.example.onlinestudy.model;

import com.example.okhttp.response.ApiResponse;

public class JsonOrderList extends ApiResponse {
    private JsonOrder data;

    public JsonOrder getData() {
        return data;
    }

    public void setData(JsonOrder data) {
        this.data = data;
    }
}
