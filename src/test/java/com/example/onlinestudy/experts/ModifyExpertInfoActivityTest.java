/*
 * Drives the expert profile screen against the stub server. Preferences seed the logged-in user
 * and sex code 0, and the test waits for the server-filled user number before touching any row.
 * The locked name row, the sex picker and the submit button are then tapped in that order. The
 * last ModifyExpert request must carry the expert id, the new sex code and the unchanged
 * signature.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.UserInfoPrefs;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ModifyExpertInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Editing a certified expert's profile: locked rows only say so, the chosen sex is sent as its code. */
@RunWith(RobolectricTestRunner.class)
public class ModifyExpertInfoActivityTest {
    private ModifyExpertInfoActivity activity;

    /** Taps after the screen's fast-click window (800 ms of the real clock) has passed. */
    private void tap(int id) throws InterruptedException {
        Thread.sleep(810);
        // Idling the main looper after the sleep runs work queued by the previous tap, such as a
        // toast or a dialog, before the next click lands.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    @Test
    public void lockedNameAndChosenSexAreHandledOnSubmit() throws InterruptedException {
        StubServer server = TestServer.start();
        UserInfoPrefs prefs = PrefsProvider.getUserInfoPrefs();
        prefs.putString(UserInfoPrefs.KEY_ID, "u1");
        prefs.putString(UserInfoPrefs.KEY_TOKEN, "tk");
        prefs.putString(UserInfoPrefs.KEY_USER_NAME, "王明");
        prefs.putInt(UserInfoPrefs.KEY_SEX, 0);
        activity = Robolectric.buildActivity(ModifyExpertInfoActivity.class).setup().get();
        // The user number only appears once the profile reply is bound, so later assertions see
        // server data and not layout defaults.
        TestServer.idleUntil(() -> activity.findViewById(R.id.tv_user_no) != null
                && "10001".equals(((TextView) activity.findViewById(R.id.tv_user_no)).getText().toString()));
        TextView sex = (TextView) activity.findViewById(R.id.tv_sex);
        // The label expected here is the one shown for the sex code 0 stored in preferences above.
        assertEquals("男", sex.getText().toString());

        tap(R.id.ll_name);
        // The expected toast is the can_not_change format filled with the expert_name label, so
        // tapping the locked row reports that it is locked instead of opening an editor.
        assertEquals(String.format(activity.getString(R.string.can_not_change), activity.getString(R.string.expert_name)),
                ShadowToast.getTextOfLatestToast());

        // The sex row opens a list dialog, and position 1 picks its second entry, which is later
        // sent as code "1".
        tap(R.id.ll_sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("女", sex.getText().toString());

        tap(R.id.tv_approve_now);
        // Submitting is asynchronous and the screen finishes only after the reply, so the recorded
        // request is read after this wait.
        TestServer.idleUntil(activity::isFinishing);
        StubServer.Recorded sent = server.lastRequest("/api/ModifyExpert");
        assertEquals("e1", sent.params.get("expertid"));
        assertEquals("1", sent.params.get("sex"));
        // The signature was never edited, so it goes back exactly as it was loaded.
        assertEquals("医者仁心", sent.params.get("sign"));
        assertTrue(activity.isFinishing());
    }
}
