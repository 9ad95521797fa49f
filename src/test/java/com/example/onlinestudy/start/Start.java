package com.example.onlinestudy.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.model.UserInfo;
import com.google.gson.Gson;

import java.time.Duration;

/** Helpers of the start tests: a signed-in user, and running the main looper with its clock. */
final class Start {
    private Start() {
    }

    static void signIn() {
        PrefsProvider.getUserInfoPrefs().saveUserInfo(new Gson().fromJson(
                "{\"ID\":\"u1001\",\"UserName\":\"student01\",\"Token\":\"u1001\",\"UserType\":2,"
                        + "\"Phone\":\"13800000001\",\"UserNo\":\"10001\"}", UserInfo.class));
    }

    /**
     * Like TestServer.idleUntil, but lets the main looper's clock run on, so delayed posts (the
     * screens start their loads 600 ms late) and countdowns happen.
     */
    static void runUntil(final TestServer.Condition condition) {
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return condition.done();
            }
        });
    }

    /** Lets replies already on their way arrive and be handled (about a second). */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Whether a TextView showing exactly this text is in the tree and not gone. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
