/*
 * Remembers the last login name in its own preference file, separate from the session file, so
 * clearing UserInfoPrefs leaves it intact. It returns an empty string when no name was saved.
 */
package com.example.onlinestudy.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.onlinestudy.base.CustomApplication;

/**
 * 存储登录用户名
 */

public class UserNamePrefs extends PreferenceStore {

    private static final String USER_PREF_NAME = "userNamePref";
    public static final String LOGIN_NAME_KEY = "loginName";

    @Override
    public SharedPreferences getPrefs() {
        return CustomApplication.getInstance().getSharedPreferences(USER_PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getUserName() {
        return getString(LOGIN_NAME_KEY, "");
    }

    public void saveUserName(String name) {
        putString(LOGIN_NAME_KEY, name);
    }
}
