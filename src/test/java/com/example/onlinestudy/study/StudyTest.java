/*
 * Covers the study flow under Robolectric: plan list to video list to the player, the timed
 * check-in dialog raised during playback, posting a comment, and the sign history. setUp scripts
 * the play-info reply so the first check-in falls due after one second and the video URL points
 * back at the test server. Tests then advance the main looper and poll the server until views
 * fill. Two helpers open the player from a hand-built intent and play it until the check-in dialog
 * shows. The two sign tests therefore differ only in the doSign reply they script.
 */
package com.example.onlinestudy.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.model.study.StudyVideo;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.StudyPlanActivity;
import com.example.onlinestudy.ui.activity.StudySignHistoryActivity;
import com.example.onlinestudy.ui.activity.StudyVideoListActivity;
import com.example.onlinestudy.ui.activity.StudyVideoPlayActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Study plans, their videos, the study player with its timed check-in and comments, and the sign history. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    /**
     * Kept from setUp so tests can override replies and read the parameters of recorded requests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // the first check-in falls due after one second of play
        server.reply("/web/study/videoPlayInfo", "{\"videoName\":\"高血压的规范诊疗\",\"signTime1\":\"1\","
                + "\"signTime2\":\"3600\",\"checkType\":0,\"videoNumber\":\"V1001\","
                + "\"videoUrl\":\"" + server.getUrl() + "/video/V1001.mp4\"}");
    }

    /**
     * Returns a list only once its adapter holds items and at least one row is laid out, so
     * callers can click getChildAt(0) directly. The one-second idle passes the delayed first
     * request, and idleUntil then keeps idling while the reply arrives.
     */
    private static RecyclerView filled(final Activity activity, int id) {
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        // the list helper sends its first request 600 ms after it is built
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
            }
        });
        return list;
    }

    @Test
    public void planListsItsVideosAndAVideoOpensThePlayer() {
        // The plan screen gets the user number through IntentKeys.userNo. The plan query must send
        // it as userName.
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), StudyPlanActivity.class)
                .putExtra(IntentKeys.userNo, "zhangsan");
        Activity plans = Robolectric.buildActivity(StudyPlanActivity.class, plan).setup().get();
        RecyclerView planList = filled(plans, R.id.rv_study_plan);
        assertEquals("zhangsan", server.lastRequest("/web/study/queryStudyList").params.get("userName"));

        // Clicking the first plan row must start the video list for that plan.
        planList.getChildAt(0).performClick();
        Intent videos = shadowOf(plans).getNextStartedActivity();
        assertEquals(StudyVideoListActivity.class.getName(), videos.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(StudyVideoListActivity.class, videos).setup().get();
        RecyclerView videoList = filled(list, R.id.rv_study_video);
        // The video-list request carries the clicked plan's id as the text "7". The player intent
        // below carries it as an int.
        StubServer.Recorded sent = server.lastRequest("/web/study/videoListByStudy");
        assertEquals("7", sent.params.get("studyPlanId"));

        videoList.getChildAt(0).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(StudyVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of matching.
        assertEquals(7, play.getIntExtra(IntentKeys.studyPlanId, -1));
        assertNotNull(play.getStringExtra(IntentKeys.videoNumber));
    }

    /**
     * Builds the player the way the video list launches it: plan 7, video number V1001 and a
     * StudyVideo with only its number set. V1001 matches the play-info reply scripted in setUp.
     */
    private StudyVideoPlayActivity openPlayer() {
        StudyVideo video = new StudyVideo();
        video.setVideoNumber("V1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyVideoPlayActivity.class)
                .putExtra(IntentKeys.studyPlanId, 7)
                .putExtra(IntentKeys.videoNumber, "V1001")
                .putExtra(IntentKeys.studyVideo, video);
        return Robolectric.buildActivity(StudyVideoPlayActivity.class, intent).setup().get();
    }

    /** Plays the video and waits for its check-in dialog. */
    private Dialog playUntilCheckIn(final StudyVideoPlayActivity player) {
        final TXCloudVideoView view = (TXCloudVideoView) player.findViewById(R.id.video_view);
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                // The wait ends once the view has a player and that player reports playing.
                return view.getPlayer() != null && view.getPlayer().isPlaying();
            }
        });
        // The URL played is the one from the play-info reply, built on the server's own address.
        assertEquals(server.getUrl() + "/video/V1001.mp4", view.getPlayer().getPlayUrl());
        // Two seconds of looper time pass the first check-in at one second and stay far below the
        // second at 3600.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no check-in dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void videoPlaysItsUrlAndTheCheckInSignsIn() {
        StudyVideoPlayActivity player = openPlayer();
        final Dialog dialog = playUntilCheckIn(player);
        // tv_btn is the dialog's check-in button. The dialog closing is the sign that the check-in
        // succeeded.
        dialog.findViewById(R.id.tv_btn).performClick();
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return !dialog.isShowing();
            }
        });
        // The first check-in is sent with checkType "1". The first-sign label must then show its
        // success text.
        assertEquals("1", server.lastRequest("/web/study/doSign").params.get("checkType"));
        assertEquals(player.getString(R.string.first_sign_success_tv),
                ((TextView) player.findViewById(R.id.tv_first_sign)).getText().toString());
    }

    @Test
    public void aRefusedCheckInShowsTheWrongState() {
        // A non-zero code in the doSign reply makes the sign fail.
        server.reply("/web/study/doSign", "{\"code\":1,\"message\":\"签到失败\"}");
        StudyVideoPlayActivity player = openPlayer();
        final Dialog dialog = playUntilCheckIn(player);
        dialog.findViewById(R.id.tv_btn).performClick();
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                // The close icon turning visible shows the dialog has switched to its wrong state.
                // The dialog stays open with the click_wrong title.
                return dialog.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(player.getString(R.string.click_wrong),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aCommentIsSent() {
        StudyVideoPlayActivity player = openPlayer();
        // Idles once so posted work runs before the add-comment row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.ll_add_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("讲得很好");
        dialog.findViewById(R.id.tv_publish).performClick();
        // Publishing is asynchronous, so the test polls until the comment request is recorded
        // before reading its parameters.
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return server.lastRequest("/web/studyVideoDiscuss/insertDiscuss") != null;
            }
        });
        StubServer.Recorded sent = server.lastRequest("/web/studyVideoDiscuss/insertDiscuss");
        assertEquals("讲得很好", sent.params.get("info"));
        // The comment is tied to the video by its number, the V1001 that openPlayer passed in.
        assertEquals("V1001", sent.params.get("videoNumber"));
    }

    @Test
    public void signHistoryShowsTheRecords() {
        // The history screen is built with no extras.
        Activity history = Robolectric.buildActivity(StudySignHistoryActivity.class).setup().get();
        RecyclerView list = filled(history, R.id.rv_study_video);
        // The first row's title must equal the video name that also appears in the play-info
        // reply.
        assertEquals("高血压的规范诊疗",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
