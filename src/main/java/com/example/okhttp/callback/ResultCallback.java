package com.example.okhttp.callback;

/**
 * A callback that answers through onResponse / onError.
 */
public class ResultCallback<T> extends ResponseCallback<T> {
}
