/*
 * Callbacks for order flows: a loaded order detail, a new order id, a result code with its
 * message, or an error text.
 */
package com.example.onlinestudy.callback;

import com.example.onlinestudy.model.OrderDetail;

public interface OrderListener {
    void onOrderDetail(OrderDetail orderDetail);

    void onOrderId(String orderId);

    void onOrderResult(String resultCode, String resultMessage);

    void onOrderError(String error);
}
