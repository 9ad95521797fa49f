/*
 * Drives the schedule screen of meeting M1001 against a stub server whose schedule list holds one
 * room with one H5 schedule, taps that schedule, then builds the activity the tap started from the
 * captured intent. The test checks that the web view was handed the schedule's playUrl, and that a
 * dialog is showing once the guest trial has elapsed on the main looper's clock.
 */
package com.example.onlinestudy.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.activity.WebViewPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** A schedule with an H5 source plays in the web player, where the guest's trial time still runs out. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPlayerActivityTest {

    @Test
    public void anH5ScheduleOpensTheWebPlayerWhichAsksAGuestToSignInAfterTheTrial() {
        StubServer server = TestServer.start();
        // The single schedule's PlayInfo sets isH5 and carries the URL that the player is expected
        // to load, which the assertion further down compares against.
        server.reply("/api/GetRoomScheduleList", "[{\"ID\":\"R1\",\"RoomTitle\":\"主会场\",\"RoomName\":\"主会场\",\"Status\":3,"
                + "\"MeetScheduleList\":[{\"ID\":\"S9\",\"ScheduleTitle\":\"网页直播\",\"IsTry\":0,\"Status\":1,"
                + "\"ViewUrl\":\"https://media.example/h5/s9\",\"PlayInfo\":{\"isCanPlay\":true,\"isH5\":true,"
                + "\"playUrl\":\"https://media.example/h5/s9\"}}]}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.MEET_ID_KEY, "M1001");
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        final ExpandableListView schedules = (ExpandableListView) page.findViewById(R.id.video_list);
        // The adapter fills only after the reply is handled, so the test polls for a non-empty
        // list; clicking earlier would hit an empty list.
        TestServer.idleUntil(() -> schedules.getExpandableListAdapter() != null
                && schedules.getExpandableListAdapter().getGroupCount() > 0);
        BrowseScreens.tapAfterClickGuard(page.findViewById(R.id.play_btn));
        // Flat position 1 is the row after the group row at position 0.
        schedules.performItemClick(null, 1, 0);
        // Runs the posted click work so that the next activity's start is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewPlayerActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the player is built by
        // hand from that intent.
        WebViewPlayerActivity player = Robolectric.buildActivity(WebViewPlayerActivity.class, started).setup().get();
        WebView web = (WebView) player.findViewById(R.id.wb_player);
        assertEquals("https://media.example/h5/s9", shadowOf(web).getLastLoadedUrl());

        // The stand-in's meeting is free with a one-minute trial for guests.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        // getLatestDialog gives null when no dialog was made, which the next assertion catches.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
