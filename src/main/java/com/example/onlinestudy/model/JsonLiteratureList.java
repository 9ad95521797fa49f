/*
 * Adds to ApiResponse a data field holding a List of Literature entries, exposed through a getter
 * and setter.
 */
package com.example.onlinestudy.model;

import com.example.okhttp.response.ApiResponse;

import java.util.List;

public class JsonLiteratureList extends ApiResponse {
    private List<Literature> data;

    public List<Literature> getData() {
        return data;
    }

    public void setData(List<Literature> data) {
        this.data = data;
    }
}
