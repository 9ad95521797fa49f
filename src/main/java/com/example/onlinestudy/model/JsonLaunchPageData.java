/*
 * Adds to ApiResponse one LaunchPageData object in data, exposed through a plain getter and
 * setter.
 */
package com.example.onlinestudy.model;

import com.example.okhttp.response.ApiResponse;

public class JsonLaunchPageData extends ApiResponse {
    private LaunchPageData data;

    public LaunchPageData getData() {
        return data;
    }

    public void setData(LaunchPageData data) {
        this.data = data;
    }
}
