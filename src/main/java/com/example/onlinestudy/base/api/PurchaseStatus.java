/*
 * How a user bought a meeting, coded 1 to 4, where 4 means never purchased. Read the code through
 * status().
 */
package com.example.onlinestudy.base.api;

public enum PurchaseStatus {
    Online("线上购买",1),
    Offline("线下报名",2),
    OnlineAndOffline("线上+线下购买",3),
    NotPurchase("未购买过",4);
    private int status;

    PurchaseStatus(String code, int status) {
        this.status = status;
    }

    public int status(){
        return status;
    }
}
