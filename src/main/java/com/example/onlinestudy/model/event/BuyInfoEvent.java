/*
 * Event carrying a package ID and a cart count. ShopCartBiz.deleteGoods posts it with a null ID
 * and the number of shop groups left.
 */
package com.example.onlinestudy.model.event;

public class BuyInfoEvent {


    public String mPackAgeId;
    public int mShoppingCardCount;


    public BuyInfoEvent(String packAgeId, int shoppingCardCount) {
        mPackAgeId = packAgeId;
        mShoppingCardCount = shoppingCardCount;
    }

}
