package com.example.okhttp.callback;

import okhttp3.Call;

/**
 * Result of one request, delivered on the main thread. T is the type the reply is parsed into
 * (usually an ApiResponse of the payload). The network layer calls onSuccess and onFailure;
 * their defaults hand on to onResponse and onError, so a callback overrides whichever pair it
 * likes.
 */
public class ResponseCallback<T> {

    public void onSuccess(T response) {
        onResponse(response);
    }

    public void onResponse(T response) {
    }

    /**
     * @param call    the failed call
     * @param e       what went wrong
     * @param message the server's message for a non-zero code, else a description of the error
     */
    public void onFailure(Call call, Exception e, String message) {
        onError(call, e, message);
    }

    public void onError(Call call, Exception e, String message) {
    }

    /** Download progress, 0..1. */
    public void onProgress(float progress) {
    }
}
