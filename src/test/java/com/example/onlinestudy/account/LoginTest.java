/*
 * Drives the sign-in screen under Robolectric against the StubServer. Each test types into the
 * form, clicks, waits with TestServer.idleUntil on a visible effect, then checks the recorded
 * request, the saved preferences and the screen that was started. setUp starts the server and
 * clears the saved user before the activity is built, so every test begins signed out. tearDown
 * resets the QQ result given to UMShareAPI so that a profile set by one test does not reach the
 * next. The third-party test goes on into the phone-binding screen, built from the intent the
 * sign-in screen started.
 */
package com.example.onlinestudy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.BindMobileActivity;
import com.example.onlinestudy.ui.activity.LoginActivity;
import com.example.onlinestudy.ui.activity.MainActivity;
import com.example.onlinestudy.ui.activity.RegisterActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Signing in with account and password or a third-party platform, and binding a phone after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The saved user is cleared before the activity is built, so the screen starts with nobody
        // signed in, and the null user-id check in the wrong-password test can only pass from that
        // blank state.
        PrefsProvider.getUserInfoPrefs().clear();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // UMShareAPI.setResult is static, so the QQ profile set in
        // unknownThirdPartyUserBindsAPhoneAndEntersTheApp is put back to null after every test.
        UMShareAPI.setResult(SHARE_MEDIA.QQ, null);
    }

    /**
     * Both fields are TextInputLayouts, so the text is set on each layout's inner EditText.
     */
    private void fill(String name, String password) {
        ((TextInputLayout) activity.findViewById(R.id.textInputLayout_name)).getEditText().setText(name);
        ((TextInputLayout) activity.findViewById(R.id.textInputLayout_password)).getEditText().setText(password);
    }

    @Test
    public void signedInUserIsSavedAndTheScreenCloses() {
        fill("13800000001", "abc123");
        activity.findViewById(R.id.login_bt).performClick();
        // The login reply arrives asynchronously, so the test waits for the screen to finish
        // instead of asserting right after the click.
        TestServer.idleUntil(activity::isFinishing);
        StubServer.Recorded request = server.lastRequest("/api/Login");
        assertEquals("13800000001", request.params.get("mobile"));
        assertEquals("abc123", request.params.get("password"));
        // u1001 comes from the StubServer's default /api/Login reply, not from the typed account.
        assertEquals("u1001", PrefsProvider.getUserInfoPrefs().getUserId());
        assertTrue(PrefsProvider.getUserInfoPrefs().isLoggedIn());
        // The typed account, 13800000001, is remembered separately from the user id.
        assertEquals("13800000001", PrefsProvider.getUserNamePrefs().getUserName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        // A non-zero code replaces the default reply. The screen must show the message as a toast
        // and save no user.
        server.reply("/api/Login", "{\"code\":1,\"message\":\"密码错误\",\"data\":null}");
        fill("13800000001", "wrong1");
        activity.findViewById(R.id.login_bt).performClick();
        // The screen does not finish on failure, so the test waits on the toast text instead.
        TestServer.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(PrefsProvider.getUserInfoPrefs().getUserId());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        fill("", "abc123");
        activity.findViewById(R.id.login_bt).performClick();
        TextInputLayout name = activity.findViewById(R.id.textInputLayout_name);
        // Validation runs synchronously, so the error can be read right after the click without
        // waiting.
        assertEquals(activity.getString(R.string.empty_phone), name.getError().toString());
        // A null lastRequest means no request reached the server at all.
        assertNull(server.lastRequest("/api/Login"));
    }

    @Test
    public void registerButtonOpensRegistration() {
        // The shadow records the started activity at once, so no waiting is needed.
        activity.findViewById(R.id.tv_fast_login).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownThirdPartyUserBindsAPhoneAndEntersTheApp() {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "qq-openid-1");
        profile.put("screen_name", "QQ用户");
        profile.put("profile_image_url", "http://127.0.0.1/head.png");
        // Sets the profile UMShareAPI hands back for QQ, so the click yields this openid and name.
        UMShareAPI.setResult(SHARE_MEDIA.QQ, profile);
        activity.findViewById(R.id.iv_qq).performClick();
        // Uses peek, which leaves the intent queued, so getNextStartedActivity below still gets
        // it.
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        StubServer.Recorded thirdLogin = server.lastRequest("/api/ThirdLogin");
        assertEquals("qq-openid-1", thirdLogin.params.get("Thr_account"));
        // The QQ button sends thr_type 1, and the same number reaches the bind screen as the
        // thirdType extra.
        assertEquals("1", thirdLogin.params.get("thr_type"));
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("QQ用户", bind.getStringExtra(IntentKeys.thirdName));
        // The default of -1 makes a missing extra fail this check.
        assertEquals(1, bind.getIntExtra(IntentKeys.thirdType, -1));

        // The bind screen is built from the very intent that was started, so it gets the
        // third-party name and type extras.
        final BindMobileActivity bindMobile = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        ((TextInputLayout) bindMobile.findViewById(R.id.til_phone_number)).getEditText().setText("13800000001");
        ((EditText) bindMobile.findViewById(R.id.et_code)).setText("1234");
        ((EditText) bindMobile.findViewById(R.id.et_password)).setText("abc123");
        bindMobile.findViewById(R.id.btn_find).performClick();
        TestServer.idleUntil(bindMobile::isFinishing);

        // The bind request must carry both the typed phone and the QQ openid from the first step.
        StubServer.Recorded request = server.lastRequest("/api/ThirdRegistriterBind");
        assertEquals("13800000001", request.params.get("mobile"));
        assertEquals("qq-openid-1", request.params.get("Thr_account"));
        assertEquals("u1001", PrefsProvider.getUserInfoPrefs().getUserId());
        // After binding, the user is saved and the main screen is started.
        assertEquals(MainActivity.class.getName(),
                shadowOf(bindMobile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badPhoneNumberIsRefusedWhenBinding() {
        // The screen is built with no intent extras, since only the phone check is exercised.
        BindMobileActivity bindMobile = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        TextInputLayout phone = bindMobile.findViewById(R.id.til_phone_number);
        // Seven digits are too short for a mobile number, so the check fails before any code
        // request is made.
        phone.getEditText().setText("1380000");
        bindMobile.findViewById(R.id.btn_get_code).performClick();
        assertEquals(bindMobile.getString(R.string.enter_correct_phone), phone.getError().toString());
        assertNull(server.lastRequest("/api/SmsIdentifyingCodeByGet"));
    }
}
