/*
 * Product categories (meeting, training, course and literature), coded 1 to 4 and read through
 * type().
 */
package com.example.onlinestudy.base.api;

public enum ProductType {
    Meet("会议", 1),
    Train("培训", 2),
    Course("课程", 3),
    Literature("文献", 4);

    private int type;

    ProductType(String code, int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
