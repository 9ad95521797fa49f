/*
 * Walks the recovery flow across two screens against the StubServer. The account screen asks
 * /api/GetMoblie for the bound phone and starts the reset screen. That screen is built from the
 * started intent, requests an SMS code, then posts the reset. Each step waits via
 * TestServer.idleUntil on a visible effect, such as the screen finishing or a toast, before the
 * recorded request is read. The second test checks that the account screen stays put both on an
 * error code and on a success reply whose data is empty.
 */
package com.example.onlinestudy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.FindPasswordActivity;
import com.example.onlinestudy.ui.activity.GetPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password recovery: the account gives the bound phone, an SMS code and a new password reset it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void accountLeadsToResetWithTheBoundPhone() {
        final GetPhoneActivity getPhone = Robolectric.buildActivity(GetPhoneActivity.class).setup().get();
        ((EditText) getPhone.findViewById(R.id.et_account)).setText(" zhangsan ");
        // The account was typed with spaces around it, and the request checked below must carry it
        // trimmed.
        getPhone.findViewById(R.id.btn_next).performClick();
        TestServer.idleUntil(getPhone::isFinishing);
        // The userno parameter is the trimmed zhangsan.
        assertEquals("zhangsan", server.lastRequest("/api/GetMoblie").params.get("userno"));
        Intent next = shadowOf(getPhone).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());

        final FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
        // The account and phone shown come through the intent from the first screen. 13800000001
        // is the phone from the GetMoblie reply.
        assertEquals("zhangsan", ((TextView) find.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("13800000001", ((TextView) find.findViewById(R.id.tv_phone)).getText().toString());

        Button getCode = find.findViewById(R.id.btn_get_code);
        getCode.performClick();
        // The code request has no screen change to wait on, so the test waits for the sent toast.
        TestServer.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", server.lastRequest("/api/SmsIdentifyingCodeByGet").params.get("mobile"));
        // Checked right after the toast: the button stays disabled while its countdown runs.
        assertFalse("the code button counts down", getCode.isEnabled());

        ((EditText) find.findViewById(R.id.et_code)).setText("1234");
        ((EditText) find.findViewById(R.id.et_password)).setText("abc123");
        // The reset identifies the user by account, not by phone, and sends it with the SMS code
        // and the new password.
        find.findViewById(R.id.btn_find).performClick();
        TestServer.idleUntil(find::isFinishing);
        StubServer.Recorded reset = server.lastRequest("/api/ResetPassword");
        assertEquals("zhangsan", reset.params.get("userno"));
        assertEquals("1234", reset.params.get("phone_code"));
        assertEquals("abc123", reset.params.get("newpassword"));
    }

    @Test
    public void unknownAccountShowsTheServersMessageAndStays() {
        // A non-zero code with the server's message must produce that toast and start no screen.
        server.reply("/api/GetMoblie", "{\"code\":1,\"message\":\"帐号不存在\",\"data\":null}");
        final GetPhoneActivity getPhone = Robolectric.buildActivity(GetPhoneActivity.class).setup().get();
        ((EditText) getPhone.findViewById(R.id.et_account)).setText("nobody");
        getPhone.findViewById(R.id.btn_next).performClick();
        TestServer.idleUntil(() -> "帐号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(getPhone.isFinishing());
        assertNull(shadowOf(getPhone).getNextStartedActivity());

        // A success code with empty data gives no phone to pass on, so the screen must still not
        // move on.
        server.reply("/api/GetMoblie", "{\"code\":0,\"message\":\"\",\"data\":\"\"}");
        ActionProcessButton next = (ActionProcessButton) getPhone.findViewById(R.id.btn_next);
        next.performClick();
        // Waits until the button's progress is set to -1 after this reply, then checks the screen
        // is still open.
        TestServer.idleUntil(() -> next.getProgress() == -1);
        assertFalse(getPhone.isFinishing());
    }
}
