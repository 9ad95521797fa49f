/*
 * Tests the registration form against the StubServer. It starts from a cleared user, so the saved
 * id after registering is set by the registration. The main test requests an SMS code and waits
 * until that request is recorded and the code button is disabled. It then fills the rest of the
 * form and submits. The other test gets a malformed phone refused before any request.
 */
package com.example.onlinestudy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering with a phone number, an SMS code, a password and an invite code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private StubServer server;
    private RegisterActivity activity;
    private TextInputLayout phone;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Cleared before the activity is built, so the u1001 checked later cannot be left over
        // from another test.
        PrefsProvider.getUserInfoPrefs().clear();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The phone layout is kept as a field because both tests type into it and one reads its
        // error.
        phone = activity.findViewById(R.id.til_phone_number);
    }

    @Test
    public void registeredUserIsSavedAndTheScreenCloses() {
        phone.getEditText().setText("13800000001");
        activity.findViewById(R.id.btn_get_code).performClick();
        // Waits for both the recorded code request and the disabled code button, so the reply has
        // been handled before the form is filled and submitted.
        TestServer.idleUntil(() -> server.lastRequest("/api/SmsIdentifyingCodeByGet") != null
                && !activity.findViewById(R.id.btn_get_code).isEnabled());
        ((EditText) activity.findViewById(R.id.et_code)).setText("1234");
        ((EditText) activity.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) activity.findViewById(R.id.eT_invitationcode)).setText("INV1");
        activity.findViewById(R.id.btn_register).performClick();
        TestServer.idleUntil(activity::isFinishing);

        StubServer.Recorded request = server.lastRequest("/api/Register");
        assertEquals("13800000001", request.params.get("mobile"));
        assertEquals("1234", request.params.get("phone_code"));
        assertEquals("abc123", request.params.get("password"));
        // The invitation code field's text is sent as invitationcode.
        assertEquals("INV1", request.params.get("invitationcode"));
        // u1001 comes from the /api/Register reply and is saved as the signed-in user.
        assertEquals("u1001", PrefsProvider.getUserInfoPrefs().getUserId());
    }

    @Test
    public void badPhoneNumberIsRefusedBeforeAnyRequest() {
        // Five digits fail the phone format check, so the code button sets an error instead of
        // sending a request.
        phone.getEditText().setText("12345");
        activity.findViewById(R.id.btn_get_code).performClick();
        assertEquals(activity.getString(R.string.enter_correct_phone), phone.getError().toString());
        assertNull(server.lastRequest("/api/SmsIdentifyingCodeByGet"));
        // The screen stays open after the refusal.
        assertFalse(activity.isFinishing());
    }
}
