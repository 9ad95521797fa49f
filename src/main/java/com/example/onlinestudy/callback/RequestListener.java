/*
 * Callback that asks the implementer to send its request.
 */
package com.example.onlinestudy.callback;

public interface RequestListener {
    void sendRequest();
}
