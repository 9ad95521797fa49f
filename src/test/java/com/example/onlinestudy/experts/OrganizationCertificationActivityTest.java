/*
 * Opens the organisation certification screen with review code 21 in its intent. It loads the
 * user's earlier application by user id and shows it as failed, with the server's reason in a
 * visible reason row. The test then submits without editing anything. ApplyOrganization must
 * receive every stored field again, from name, level and area through certificate type, picture
 * path and telephone, and then the screen finishes.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.UserInfoPrefs;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.OrganizationCertificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A rejected organisation application is loaded with its reason and can be sent again as it was. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationCertificationActivityTest {

    @Test
    public void rejectedApplicationIsReloadedAndSentAgain() throws InterruptedException {
        StubServer server = TestServer.start();
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_ID, "u1");
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_TOKEN, "tk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationCertificationActivity.class)
                .putExtra(IntentKeys.reviewCode, 21);
        final OrganizationCertificationActivity activity =
                Robolectric.buildActivity(OrganizationCertificationActivity.class, intent).setup().get();

        final TextView reason = (TextView) activity.findViewById(R.id.tv_reason);
        // The reason text is used as the signal that the application reply has been bound.
        TestServer.idleUntil(() -> "资料不全".equals(reason.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_reason).getVisibility());
        assertEquals(activity.getString(R.string.check_fail), ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        // The stored application is looked up by the user id from preferences, not by an
        // organisation id.
        assertEquals("u1", server.lastRequest("/api/GetOrganizationById").params.get("userid"));
        // The same application is later sent with certificatetype "1", the type shown here as the
        // business_license label.
        assertEquals(activity.getString(R.string.business_license),
                ((TextView) activity.findViewById(R.id.tv_certificate_type)).getText().toString());

        // Clear of the screen's fast-click window (800 ms of the real clock) after any earlier tap.
        Thread.sleep(810);
        // Submitting reuses the loaded values unchanged, so every field asserted below comes from
        // the loaded application.
        activity.findViewById(R.id.tv_approve_now).performClick();
        TestServer.idleUntil(activity::isFinishing);
        StubServer.Recorded sent = server.lastRequest("/api/ApplyOrganization");
        assertEquals("u1", sent.params.get("userid"));
        assertEquals("第一人民医院", sent.params.get("org_name"));
        assertEquals("lv1", sent.params.get("org_levelid"));
        assertEquals("c1", sent.params.get("areaid"));
        // The type goes back as its code and not as the label shown on screen.
        assertEquals("1", sent.params.get("certificatetype"));
        assertEquals("/upload/cert.jpg", sent.params.get("certificatepic"));
        assertEquals("13800138001", sent.params.get("org_tel"));
        assertTrue(activity.isFinishing());
    }
}
