/*
 * Calls ViewHistoryRecorder.recordViewHistory against the stub server and reads the recorded
 * /api/AddViewHistory request to see how the arguments become parameters. The user ID, the
 * schedule's ID, the watched time and the type arrive as userid, rsid, vtime and vtype. After
 * reset, a call with a null user must leave no recorded request.
 */
package com.example.onlinestudy.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.util.ViewHistoryRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's watched time reaches the viewing history on the server; nothing is sent for a guest. */
@RunWith(RobolectricTestRunner.class)
public class ViewHistoryRecorderTest {

    @Test
    public void watchedTimeOfAScheduleIsRecorded() {
        final StubServer server = TestServer.start();
        VideoUrl schedule = new VideoUrl();
        schedule.setID("rs7");

        // The arguments are the context, 95 watched, user u1001, type 1 and the schedule. The
        // asserts below show the number 95 sent as the text "95".
        ViewHistoryRecorder.recordViewHistory(RuntimeEnvironment.getApplication(), 95, "u1001", 1, schedule);
        // The request is sent asynchronously, so the test idles until the server has recorded it.
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return server.lastRequest("/api/AddViewHistory") != null;
            }
        });
        StubServer.Recorded sent = server.lastRequest("/api/AddViewHistory");
        assertEquals("u1001", sent.params.get("userid"));
        assertEquals("rs7", sent.params.get("rsid"));
        assertEquals("95", sent.params.get("vtime"));
        assertEquals("1", sent.params.get("vtype"));

        // reset drops the recorded requests, so lastRequest below can see only what the guest call
        // sent.
        server.reset();
        // A null user ID is the guest case.
        ViewHistoryRecorder.recordViewHistory(RuntimeEnvironment.getApplication(), 30, null, 1, schedule);
        assertNull(server.lastRequest("/api/AddViewHistory"));
    }
}
