/*
 * Covers the settings screen with a signed-in user: choosing a server from a dialog, signing out,
 * clearing the cache folder and opening the about screen. setUp starts the server and signs in
 * before the activity is built. tearDown calls TestServer.start again after each test, including
 * the one that changes the stored and live base URL. After the dialog item click, the main looper
 * is idled before the results are read.
 */
package com.example.onlinestudy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.example.okhttp.core.HttpConfig;
import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.ui.activity.AboutUsActivity;
import com.example.onlinestudy.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Settings: the server choice, signing out, the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private SettingActivity activity;

    @Before
    public void setUp() {
        // Only the server setup is needed here, so the returned StubServer is not kept.
        TestServer.start();
        Accounts.signIn();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestServer.start();
    }

    @Test
    public void serverChoiceWritesTheServerSettingAndSignsOut() {
        activity.findViewById(R.id.layout_dev_cdt).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the list item at position 1, whose label and URL are asserted below.
        dialog.getListView().performItemClick(null, 1, 1);
        // Idles the main looper so the item click has been handled before the label and settings
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("测试服务器", ((TextView) activity.findViewById(R.id.tv_develop_condition)).getText().toString());
        assertEquals("http://test.meeting-two.example", PrefsProvider.getServerConfigPrefs().getBaseUrl());
        // Both the stored base URL and the live HttpConfig must hold the new server.
        assertEquals("http://test.meeting-two.example", HttpConfig.getInstance().getBaseUrl());
        // Changing the server also signs the user out.
        assertFalse(PrefsProvider.getUserInfoPrefs().isLoggedIn());
    }

    @Test
    public void signOutForgetsTheUserAndCloses() {
        View logout = activity.findViewById(R.id.tv_logout);
        // The logout row is visible because a user is signed in.
        assertEquals(View.VISIBLE, logout.getVisibility());
        // Signing out is synchronous: the user is cleared, the screen finishes and the toast shows
        // with no waiting.
        logout.performClick();
        assertFalse(PrefsProvider.getUserInfoPrefs().isLoggedIn());
        assertTrue(activity.isFinishing());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws IOException {
        // The file sits in a subfolder of the external cache dir, so clearing must reach nested
        // files too.
        File cached = new File(activity.getExternalCacheDir(), "images/cover.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        activity.findViewById(R.id.tv_del_cache).performClick();
        assertFalse(cached.exists());
    }

    @Test
    public void aboutRowOpensTheAboutScreen() {
        activity.findViewById(R.id.tv_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
