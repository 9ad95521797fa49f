/*
 * Event carrying one integer payment-type code, set by the constructor.
 */
package com.example.onlinestudy.model.event;

public class BookPayTypeEvent {
    public int payType=-1;

    public BookPayTypeEvent(int payType) {
        this.payType = payType;
    }
}
