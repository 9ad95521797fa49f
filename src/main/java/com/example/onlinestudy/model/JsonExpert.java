/*
 * Adds to ApiResponse a single Expert in data, reached through getData and setData.
 */
package com.example.onlinestudy.model;

import com.example.okhttp.response.ApiResponse;

public class JsonExpert extends ApiResponse {
    private Expert data;

    public Expert getData() {
        return data;
    }

    public void setData(Expert data) {
        this.data = data;
    }
}
