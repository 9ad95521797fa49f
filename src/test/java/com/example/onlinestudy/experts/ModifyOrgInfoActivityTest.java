/*
 * Runs the organisation edit screen against the stub server: once the form is filled from the
 * server, the contact row's text dialog sets a number and submit either refuses it locally or
 * posts ModifyOrganization and finishes. The bad-then-good order matters, since the first submit
 * must leave no recorded request and the activity open before the second one changes both.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.UserInfoPrefs;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ModifyOrgInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Editing an organisation: a contact number that is no mobile number is refused, a good one is sent. */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrgInfoActivityTest {
    private ModifyOrgInfoActivity activity;

    /** Taps after the screen's fast-click window (800 ms of the real clock) has passed. */
    private void tap(int id) throws InterruptedException {
        Thread.sleep(810);
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    /**
     * Searches the view tree depth first and returns the first EditText, or null if there is none,
     * so the dialog's input can be found without knowing its id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so if there are several inputs the earliest in
            // layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps the row to open its dialog, types the value into the dialog's input and confirms with
     * the positive button, which commits the text to the form.
     */
    private void enter(int rowId, String value) throws InterruptedException {
        tap(rowId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // If the dialog has no EditText, findEditText returns null and this line throws
        // NullPointerException.
        findEditText(dialog.getWindow().getDecorView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void badContactNumberIsRefusedAndAGoodOneIsSent() throws InterruptedException {
        StubServer server = TestServer.start();
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_ID, "u1");
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_TOKEN, "tk");
        activity = Robolectric.buildActivity(ModifyOrgInfoActivity.class).setup().get();
        // The organisation name field is filled from the server reply, and waiting for it keeps a
        // late load from overwriting the edits that follow.
        TestServer.idleUntil(() -> activity.findViewById(R.id.et_org_name) != null
                && "第一人民医院".equals(((TextView) activity.findViewById(R.id.et_org_name)).getText().toString()));

        // Five digits fail the mobile number check, so the submit below only shows a toast.
        enter(R.id.ll_contact_num, "12345");
        tap(R.id.tv_approve_now);
        assertEquals(activity.getString(R.string.enter_correct_phone_mobile), ShadowToast.getTextOfLatestToast());
        // Null here shows the check ran before any network call.
        assertNull(server.lastRequest("/api/ModifyOrganization"));
        assertFalse(activity.isFinishing());

        // Eleven digits pass the check, and the dialog replaces the rejected value entirely.
        enter(R.id.ll_contact_num, "13900139000");
        tap(R.id.tv_approve_now);
        TestServer.idleUntil(activity::isFinishing);
        StubServer.Recorded sent = server.lastRequest("/api/ModifyOrganization");
        assertEquals("o1", sent.params.get("orgid"));
        assertEquals("13900139000", sent.params.get("org_tel"));
        // The contact person was not edited, so it comes back as loaded.
        assertEquals("张三", sent.params.get("link_man"));
        assertTrue(activity.isFinishing());
    }
}
