/*
 * Maps a live-session status code 0 to 4 to its Chinese label: not started, live, ended, recorded,
 * not joined. Any other code gives an empty string.
 */
package com.example.onlinestudy.util;

public class LiveStatus {
    public static String statusText(int statusCode) {
        if (statusCode == 0) {
            return "未开始";
        }
        if (statusCode == 1) {
            return "直播中";
        }
        if (statusCode == 2) {
            return "已结束";
        }
        if (statusCode == 3) {
            return "录播";
        }
        if (statusCode == 4) {
            return "未参播";
        }
        return "";
    }
}
