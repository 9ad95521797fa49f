/*
 * Holds the name of one category tab, its only field.
 */
package com.example.onlinestudy.model;

/**
 * 分类页签。
 */
public class CategoryEntity {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
