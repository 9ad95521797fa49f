package com.example.onlinestudy.util;

import android.content.Context;

import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.ui.activity.LoginActivity;

/**
 * Guards actions that need a signed-in user.
 */
public class LoginChecker {

    /**
     * True when a user is signed in; otherwise opens the sign-in screen and returns false.
     */
    public static boolean ensureLoggedIn(Context context) {
        if (PrefsProvider.getUserInfoPrefs().isLoggedIn()) {
            return true;
        }
        LoginActivity.start(context);
        return false;
    }
}
