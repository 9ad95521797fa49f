/*
 * Adds to ApiResponse a data field holding a List of ExpertVideo items, with a plain getter and
 * setter.
 */
package com.example.onlinestudy.model;

import com.example.okhttp.response.ApiResponse;

import java.util.List;

public class JsonExpertVideoLIst extends ApiResponse {
    private List<ExpertVideo> data;

    public List<ExpertVideo> getData() {
        return data;
    }

    public void setData(List<ExpertVideo> data) {
        this.data = data;
    }
}
