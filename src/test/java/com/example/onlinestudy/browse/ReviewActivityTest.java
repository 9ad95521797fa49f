/*
 * Opens VideoPlayActivity with a meeting id and the IntentKeys.reviewActivity extra, which must
 * make iv_review visible; tapping it must start ReviewActivity. In ReviewActivity, choosing reject
 * and submitting with no reason sends nothing to /api/AuditMeeting. After a reason is typed, the
 * next submit sends the meeting id, auditstatus "2" and the reason.
 */
package com.example.onlinestudy.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ReviewActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** A meeting opened for review goes to the review screen, where a rejection needs its reason. */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    @Test
    public void aRejectionIsSentOnlyWithItsReason() {
        StubServer server = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.MEET_ID_KEY, "M1001")
                .putExtra(com.example.onlinestudy.base.IntentKeys.reviewActivity, VideoPlayActivity.DEFAULT_TYPE);
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        View review = page.findViewById(R.id.iv_review);
        assertEquals(View.VISIBLE, review.getVisibility());
        // VideoPlayActivity ignores a click that follows another one too soon, so this tap waits
        // in real time first.
        BrowseScreens.tapAfterClickGuard(review);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), started.getComponent().getClassName());

        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, started).setup().get();
        activity.findViewById(R.id.rb_reject).performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        // A full second of main-looper time gives any request from the empty submit time to show
        // up; lastRequest stays null only if none was sent.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(server.lastRequest("/api/AuditMeeting"));

        ((EditText) activity.findViewById(R.id.et_reason)).setText("资料不全");
        activity.findViewById(R.id.btn_submit).performClick();
        // before is 0 because nothing had reached this endpoint, as the assertNull above
        // confirmed.
        StubServer.Recorded sent = BrowseScreens.awaitRequest(server, "/api/AuditMeeting", 0);
        assertEquals("M1001", sent.params.get("meetid"));
        assertEquals("2", sent.params.get("auditstatus"));
        assertEquals("资料不全", sent.params.get("noreason"));
    }
}
