package com.example.onlinestudy.account;

import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.model.UserInfo;
import com.google.gson.Gson;

/** A signed-in user for the account tests, as /api/Login's data file gives it. */
final class Accounts {
    private Accounts() {
    }

    static void signIn() {
        PrefsProvider.getUserInfoPrefs().saveUserInfo(new Gson().fromJson(
                "{\"ID\":\"u1001\",\"UserName\":\"张三\",\"Token\":\"u1001\",\"UserType\":2,"
                        + "\"Phone\":\"13800000001\",\"UserNo\":\"zhangsan\"}", UserInfo.class));
    }
}
