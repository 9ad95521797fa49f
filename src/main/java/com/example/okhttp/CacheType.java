package com.example.okhttp;

/**
 * How a GET may fall back on a stored reply. A null CacheType means network only.
 */
public enum CacheType {
    /** Ask the network; when that fails, deliver the last reply stored for the same request. */
    NETWORK_ELSE_CACHED
}
