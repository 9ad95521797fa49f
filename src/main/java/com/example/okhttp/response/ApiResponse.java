package com.example.okhttp.response;

/**
 * The server's reply envelope: code 0 means success, message describes the result, data carries
 * the payload and RecordCount the total number of rows of a paged list.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    public int RecordCount;
    public T data;

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message='" + message + "', RecordCount=" + RecordCount
                + ", data=" + data + '}';
    }
}
