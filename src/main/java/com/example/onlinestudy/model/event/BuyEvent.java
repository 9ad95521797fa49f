/*
 * Event carrying a single alertBuy flag for subscribers to read.
 */
package com.example.onlinestudy.model.event;

public class BuyEvent {
    public boolean alertBuy;
    public BuyEvent(boolean alertBuy) {
        this.alertBuy = alertBuy;
    }
}
