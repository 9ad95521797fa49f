/*
 * Starts the stub server and opens OrderListActivity. It then opens MemberInfoActivity in add mode
 * and clicks its add_account menu item, proving the effect by counting the recorded requests for
 * each path. Requests complete off the main thread, so waitForCount alternates idling the main
 * looper with short real sleeps until the expected count appears or the rounds run out.
 */
package com.example.onlinestudy.shared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.mvp.MemberInfoActivity;
import com.example.onlinestudy.ui.activity.mvp.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A member added on one screen reaches, as a ModifyMemberEvent, the order list open behind it, which reloads. */
@RunWith(RobolectricTestRunner.class)
public class MemberEventTest {
    private StubServer server;

    /**
     * Counts the recorded requests whose path equals the argument exactly.
     */
    private int sent(String path) {
        int n = 0;
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) n++;
        }
        return n;
    }

    /**
     * Runs at most 200 rounds of 100 ms of looper time plus a 10 ms real sleep each. The final
     * assert is an exact match, so an extra request fails the test just as a missing one does. An
     * interrupt is turned into an AssertionError.
     */
    private void waitForCount(final String path, final int count) {
        for (int i = 0; i < 200 && sent(path) < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(count, sent(path));
    }

    @Test
    public void addedMemberReloadsTheOrderList() {
        server = TestServer.start();
        Robolectric.buildActivity(OrderListActivity.class).setup();
        // The first OrderList request comes from the activity's own setup. Waiting for exactly one
        // fixes the baseline before the member is added.
        waitForCount("/api/OrderList", 1);

        Member member = new Member();
        member.setUserName("lisi");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity.class)
                .putExtra(IntentKeys.memberInfoType, MemberInfoActivity.MODE_ADD)
                .putExtra(IntentKeys.userInfo, member);
        MemberInfoActivity adding = Robolectric.buildActivity(MemberInfoActivity.class, add).setup().get();
        shadowOf(adding).clickMenuItem(R.id.add_account);
        waitForCount("/api/AddMeetManager", 1);
        // The second OrderList request is the reload made after AddMeetManager was sent.
        waitForCount("/api/OrderList", 2);
    }
}
