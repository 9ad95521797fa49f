/*
 * Each test starts from a reset server and a fully set-up AboutUsActivity, clicks the
 * check-for-update row and runs the main looper until the expected toast or dialog appears. The
 * second test then accepts the dialog and runs the started service by hand, because Robolectric
 * only records started services.
 */
package com.example.onlinestudy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.AboutUsActivity;
import com.example.onlinestudy.ui.service.VersionUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The version check on the about screen, and the download of a newer version. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    private StubServer server;
    private AboutUsActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    @Test
    public void sameVersionIsUpToDate() {
        activity.findViewById(R.id.ll_check_for_update).performClick();
        TestServer.idleUntil(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Also checks that the version endpoint was actually requested.
        assertTrue(server.lastRequest("/api/GetVersionNo") != null);
    }

    @Test
    public void newerVersionIsDownloadedAndOpened() {
        // Replaces the endpoint's reply with a newer version and a download URL; the test expects
        // a dialog for it.
        server.reply("/api/GetVersionNo", "{\"Version\":\"200403\",\"VersionDesc\":\"新功能\","
                + "\"UpdateUrl\":\"{{server}}/images/qr_10001.png\",\"IsEnforceUpdate\":false}");
        activity.findViewById(R.id.ll_check_for_update).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VersionUpdateService.class.getName(), service.getComponent().getClassName());
        // create() followed by handleIntent() runs the download on the test thread.
        Robolectric.buildIntentService(VersionUpdateService.class, service).create().handleIntent();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        File apk = new File(open.getData().getPath());
        // The download must end up in a non-empty file named update.apk, fetched from the URL in
        // the reply.
        assertTrue(apk.getName().equals("update.apk") && apk.length() > 0);
        assertNotNull(server.lastRequest("/images/qr_10001.png"));
    }
}
