/*
 * Typed get and put helpers over one SharedPreferences file, which each subclass picks by
 * implementing getPrefs. Every read passes the caller's default through, and that default is
 * returned when the key is absent. Every write opens a fresh editor and commits synchronously, so
 * the value is on disk before the call returns.
 */
package com.example.onlinestudy.auth;

import android.content.SharedPreferences;

/**
 * SharedPreferences 抽象类
 */

public abstract class PreferenceStore {

    /**
     * Called on each get or put, so the file is looked up again every time instead of being held
     * here.
     */
    abstract public SharedPreferences getPrefs();

    public String getString(String key, String defaultVal) {
        return getPrefs().getString(key, defaultVal);
    }

    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    public int getInt(String key, int defaultVal) {
        return getPrefs().getInt(key, defaultVal);
    }

    /**
     * Unlike putString and putFloat, this returns commit's result: true when the write reached
     * storage.
     */
    public boolean putInt(String key, int value) {
        return getPrefs().edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return getPrefs().getBoolean(key, defaultVal);
    }

    public boolean putBoolean(String key, boolean value) {
        return getPrefs().edit().putBoolean(key, value).commit();
    }

    public long getLong(String key, long defaultVal) {
        return getPrefs().getLong(key, defaultVal);
    }

    public boolean putLong(String key, long value) {
        return getPrefs().edit().putLong(key, value).commit();
    }

    public float getFloat(String key, float defaultVal) {
        return getPrefs().getFloat(key, defaultVal);
    }

    public void putFloat(String key, float value) {
        getPrefs().edit().putFloat(key, value).commit();
    }

    /**
     * Clears only this subclass's file; stores backed by other file names keep their keys.
     */
    public void clearAll() {
        getPrefs().edit().clear().commit();
    }

    public void removeKey(String key) {
        getPrefs().edit().remove(key).commit();
    }
}
