package com.example.okhttp.model;

/**
 * Reply of a call whose payload nobody reads: only its code and message.
 */
public class ResponseResult {
    public int code;
    public String message;

    @Override
    public String toString() {
        return "ResponseResult{code=" + code + ", message='" + message + "'}";
    }
}
