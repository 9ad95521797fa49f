/*
 * Holds a single name for a test data item.
 */
package com.example.onlinestudy.model;

/**
 * 测试数据项（名称）。
 */
public class TestModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
