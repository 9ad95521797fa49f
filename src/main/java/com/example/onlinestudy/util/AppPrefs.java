/*
 * Static helpers that read and write string, boolean, int and long values by key in one private
 * SharedPreferences file. Each getter opens the file and returns the stored value or a default.
 * Each setter opens it, edits one key and commits. Reads and writes of one setting must use the
 * same key constant and the same value type.
 */
package com.example.onlinestudy.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * This value matches the literal that each method passes to getSharedPreferences, so both must
     * change together. Mode 0 there is MODE_PRIVATE, which limits the file to this app.
     */
    private static final String PREFS_NAME = "24HMBapp";
    public static final String FIRST_OPEN_KEY = "first_open";
    public static final String CC_FIRST_OPEN_KEY = "cc_first_open";
    public static final String VERSION_KEY = "version";
    public static final String APP_OPEN_TIME_KEY = "app_open_time";
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    public static final long ONE_WEEK_MILLIS = 604800000L;

    public static String getString(Context context, String key, String def) {
        // SharedPreferences throws ClassCastException if a key is read with a different type than
        // it was written with, for example a long read through this string getter.
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);
        return settings.getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);

        // commit writes to disk before it returns and blocks the calling thread meanwhile. A read
        // made right after the call sees the new value.
        editor.commit();
    }

    /**
     * -1 marks a missing key, so a stored -1 cannot be told apart from an absent one.
     */
    public static long getLongOrMinusOne(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);
        return settings.getLong(key, -1L);
    }

    public static String getStringOrEmpty(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);
        return settings.getString(key, "");
    }

    public static Boolean getBooleanOrFalse(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);
        return settings.getBoolean(key, false);
    }

    public static Boolean getBoolean(Context context, String key, Boolean def) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);
        return settings.getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int def) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);
        return settings.getInt(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);
        return settings.getLong(key, def);
    }

    public static int getIntOrMinusOne(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);
        return settings.getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);

        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences("24HMBapp", 0);

        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);

        editor.commit();
    }
}
