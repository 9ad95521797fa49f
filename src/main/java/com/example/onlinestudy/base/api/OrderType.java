/*
 * How an order was created, coded 1 to 5. The code is stored explicitly rather than taken from
 * ordinal(), so reordering the constants keeps each code.
 */
package com.example.onlinestudy.base.api;

public enum OrderType {
    IndividualRegistration("个人报名",1),
    TeamRegistration("团队报名",2),
    DirectPurchase("直接购买",3),
    BackgroundImport("后台导入",4),
    SiteRegistration("现场报名",5);

    private int type;

    OrderType(String code, int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
