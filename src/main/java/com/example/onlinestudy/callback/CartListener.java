/*
 * Callbacks for cart requests: a refresh signal, the loaded carts, a server result code with its
 * message, or a failed request with its handle and exception text.
 */
package com.example.onlinestudy.callback;

import com.example.onlinestudy.model.ShoppingCart;
import com.example.okhttp.request.RequestHandle;

import java.util.List;

public interface CartListener {
    void onCartRefresh(boolean withAddedGood);

    void onCartLoaded(List<ShoppingCart> carts);

    void onCartMessage(String resultCode, String message);

    void onCartError(RequestHandle handle, String exceptionMessage);
}
