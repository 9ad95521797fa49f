/*
 * Exercises the password-change form against the StubServer, with a user already signed in through
 * Accounts.signIn. One test gets a mismatched repeat refused locally. The other sends matching
 * passwords and waits for the screen to close. The fill helper returns the layout it filled, so a
 * test can read that field's error afterwards.
 */
package com.example.onlinestudy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TextInputLayout;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ModifyPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the password: the form's checks, then /api/ModifyPassword. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {
    private StubServer server;
    private ModifyPasswordActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Signs in before the activity is built, so the screen starts with a saved user.
        Accounts.signIn();
        activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    }

    private TextInputLayout fill(int id, String text) {
        TextInputLayout layout = activity.findViewById(id);
        layout.getEditText().setText(text);
        return layout;
    }

    @Test
    public void mismatchedPasswordsAreRefusedBeforeAnyRequest() {
        fill(R.id.til_original_password, "old123");
        fill(R.id.til_new_password, "new123");
        // new124 differs from new123 by one character, which is enough to fail the repeat check.
        // The error is set on the repeat field's layout.
        TextInputLayout repeat = fill(R.id.til_repeat_password, "new124");
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("两次密码不一致！", repeat.getError().toString());
        // The refusal is local: no request is recorded and the screen stays open.
        assertNull(server.lastRequest("/api/ModifyPassword"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changedPasswordIsSentAndTheScreenCloses() {
        fill(R.id.til_original_password, "old123");
        fill(R.id.til_new_password, "new123");
        fill(R.id.til_repeat_password, "new123");
        activity.findViewById(R.id.btn_commit).performClick();
        TestServer.idleUntil(activity::isFinishing);
        StubServer.Recorded request = server.lastRequest("/api/ModifyPassword");
        assertEquals("old123", request.params.get("password"));
        // Only the original and new passwords are checked as parameters. The repeat is not
        // asserted as sent.
        assertEquals("new123", request.params.get("newpassword"));
        // The success toast is read after the screen has finished, so it outlives the screen.
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }
}
