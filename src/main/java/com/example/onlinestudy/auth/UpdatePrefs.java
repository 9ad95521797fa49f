/*
 * Keeps the time of the last update check in its own preference file, where 0 means no check was
 * ever recorded.
 */
package com.example.onlinestudy.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.onlinestudy.base.CustomApplication;

public class UpdatePrefs extends PreferenceStore {
    private static final String UPDATE_PREF_NAME = "updatePref";
    /**
     * 24*60*60 gives 86400 as an int, then the 1000L factor makes the product long: 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final String LAST_CHECK_KEY = "lastCheck";

    @Override
    public SharedPreferences getPrefs() {
        return CustomApplication.getInstance().getSharedPreferences(UPDATE_PREF_NAME, Context.MODE_PRIVATE);
    }

    public long getLastCheckTime() {
        return getLong(LAST_CHECK_KEY, 0);
    }

    public void setLastCheckTime(long ms) {
        putLong(LAST_CHECK_KEY, ms);
    }
}
