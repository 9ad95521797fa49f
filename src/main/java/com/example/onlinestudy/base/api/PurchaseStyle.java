/*
 * Purchased viewing style coded 1 to 5: live, replay, both, never purchased and literature.
 * style() returns the code.
 */
package com.example.onlinestudy.base.api;

public enum PurchaseStyle {
    Live("直播",1),
    Replay("点播",2),
    LiveAndReplay("直播+点播",3),
    NotPurchase("未购买过",4),
    Literature("文献",5);
    private int style;

    PurchaseStyle(String str, int type) {
        this.style = type;
    }

    public int style(){
        return style;
    }
}
