package com.example.onlinestudy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.onlinestudy.auth.PrefsProvider;

/**
 * Guards actions that need a signed-in user.
 */
public class LoginChecker {
    /**
     * The sign-in screen, named here so that this class does not need the screen (and all it
     * opens) to build.
     */
    private static final String LOGIN_ACTIVITY = "com.example.onlinestudy.ui.activity.LoginActivity";

    /**
     * True when a user is signed in; otherwise opens the sign-in screen and returns false.
     */
    public static boolean ensureLoggedIn(Context context) {
        if (PrefsProvider.getUserInfoPrefs().isLoggedIn()) {
            return true;
        }
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }
}
