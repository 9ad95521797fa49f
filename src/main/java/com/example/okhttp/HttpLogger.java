/*
 * Writes debug messages to the Android log, by default under the OkHttp tag.
 */
package com.example.okhttp;

import android.util.Log;

/**
 * Debug log of the network layer.
 */
public class HttpLogger {
    public static final String TAG = "OkHttp";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf logs a null message as "null" rather than passing null on.
        Log.d(tag, String.valueOf(msg));
    }
}
