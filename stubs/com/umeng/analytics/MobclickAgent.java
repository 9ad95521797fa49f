package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' {@code com.umeng.analytics.MobclickAgent} (the served jar lacks
 * {@code UMAnalyticsConfig}/{@code startWithConfigure}). Nothing is sent anywhere: it keeps the
 * configuration and the page currently open, so the app's calls run.
 */
public class MobclickAgent {

    private static UMAnalyticsConfig config;
    private static String currentPage;

    public static class UMAnalyticsConfig {
        public final Context context;
        public final String appKey;
        public final String channel;

        public UMAnalyticsConfig(Context context, String appKey, String channel) {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig configure) {
        config = configure;
    }

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
