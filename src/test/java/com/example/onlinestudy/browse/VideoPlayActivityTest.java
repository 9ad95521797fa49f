/*
 * Tests VideoPlayActivity, the product page for meeting M1001, against StubServer and the
 * TXVodPlayer held by the TXCloudVideoView. Most tests open the page through open(), which waits
 * for the schedule list. They then act through the page's buttons, popups and layers and check the
 * player, the parameters of the request sent, or the activity started. Tests that need a different
 * meeting call server.reply before the page starts. Tests that need a user call signIn first, so
 * requests carry userid U1. Taps on guarded buttons go through tapAfterClickGuard, which takes
 * real time.
 */
package com.example.onlinestudy.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.model.UserInfo;
import com.example.onlinestudy.model.dbModel.UserTryWatchHistoryModel;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.ExpertDetailActivity;
import com.example.onlinestudy.ui.activity.LoginActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.util.FileUtil;
import com.tencent.rtmp.TXVodPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Before;
import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The product page against the server stand-in and the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Saves a user with id U1 and a token into the prefs the app reads its user from. Tests call
     * it before the page is built, or, in the last test, while the page is stopped.
     */
    private static void signIn() {
        UserInfo user = new UserInfo();
        user.setID("U1");
        user.setToken("token-1");
        user.setUserType(2);
        PrefsProvider.getUserInfoPrefs().saveUserInfo(user);
    }

    /** Opens the product page and waits for its schedules. */
    private VideoPlayActivity open() {
        // The schedule list has no adapter until its data arrives, so the wait checks for an
        // adapter with at least one room group.
        final VideoPlayActivity activity = start();
        final ExpandableListView schedules = (ExpandableListView) activity.findViewById(R.id.video_list);
        TestServer.idleUntil(() -> schedules.getExpandableListAdapter() != null
                && schedules.getExpandableListAdapter().getGroupCount() > 0);
        // Laying out the comment list binds its rows, which showsText needs in order to find a
        // comment's text.
        BrowseScreens.layout(activity.findViewById(R.id.comment_list));
        return activity;
    }

    /**
     * Builds the page and returns at once without waiting for schedules. Tests that supply their
     * own meeting reply use it and wait for some other sign.
     */
    private VideoPlayActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.MEET_ID_KEY, "M1001");
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    /** Taps schedule child of the first room in the schedule layer. */
    private static void chooseSchedule(VideoPlayActivity activity, int child) {
        // play_btn opens the schedule layer first, and this button also checks for clicks that
        // come too quickly.
        BrowseScreens.tapAfterClickGuard(activity.findViewById(R.id.play_btn));
        ExpandableListView schedules = (ExpandableListView) activity.findViewById(R.id.video_list);
        // In flat positions the first room's group row is 0, so its child c is at 1 + c; for
        // example, child 1 is tapped at position 2.
        schedules.performItemClick(null, 1 + child, 0);
        // Runs the main-thread work the tap queued before the caller checks the player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TXVodPlayer player(VideoPlayActivity activity) {
        return ((TXCloudVideoView) activity.findViewById(R.id.video_view)).getPlayer();
    }

    @Test
    public void showsTheTitleSchedulesAndComments() {
        VideoPlayActivity activity = open();
        // The meeting request carries the id from the intent extra.
        assertEquals("M1001", server.lastRequest("/api/GetMeetPlay").params.get("meetid"));
        assertEquals("心血管介入新进展研讨会", ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
        ExpandableListView schedules = (ExpandableListView) activity.findViewById(R.id.video_list);
        // The first room in the server's default data has two schedules.
        assertEquals(2, schedules.getExpandableListAdapter().getChildrenCount(0));
        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.comment_list);
        // showsText looks only at visible TextViews, so this also checks that the comment row is
        // on screen.
        assertTrue(BrowseScreens.showsText(comments, "讲得很清楚"));
    }

    @Test
    public void choosingAScheduleStartsThePlayerWithItsUrl() {
        VideoPlayActivity activity = open();
        chooseSchedule(activity, 1);
        // Child 1 is the second schedule, so its URL is the one loaded, and playback starts
        // without another tap.
        assertEquals("https://media.example/vod/s2.m3u8", player(activity).getPlayUrl());
        assertTrue(player(activity).isPlaying());

        // The controller's button pauses and resumes it.
        activity.findViewById(R.id.pause).performClick();
        assertFalse(player(activity).isPlaying());
        activity.findViewById(R.id.pause).performClick();
        assertTrue(player(activity).isPlaying());
    }

    @Test
    public void aGuestPastTheTrialTimeIsAskedToSignIn() {
        VideoPlayActivity activity = open();
        chooseSchedule(activity, 0);
        TXVodPlayer player = player(activity);
        // The trial of the stand-in's meeting is one minute; the viewer is past it.
        player.seek(90);
        // 90 seconds is past the one-minute trial; one second of main-looper time lets the page
        // react to the new position.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The sign-in prompt pauses playback.
        assertFalse(player.isPlaying());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads to LoginActivity; idling runs any work the click posted before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postingACommentSendsIt() {
        signIn();
        VideoPlayActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_comment)).setText("讲得真好");
        // The send button checks for clicks that come too quickly, so the tap waits first.
        BrowseScreens.tapAfterClickGuard(activity.findViewById(R.id.bt_send));
        // before is 0 because no comment had been posted in this test.
        StubServer.Recorded sent = BrowseScreens.awaitRequest(server, "/api/AddComment", 0);
        assertEquals("讲得真好", sent.params.get("content"));
        assertEquals("M1001", sent.params.get("meetid"));
        // The author id is the user saved by signIn.
        assertEquals("U1", sent.params.get("userid"));
    }

    @Test
    public void followSendsItsRequest() {
        signIn();
        VideoPlayActivity activity = open();
        activity.findViewById(R.id.small_attention).performClick();
        // The follow request carries the signed-in user's id.
        StubServer.Recorded sent = BrowseScreens.awaitRequest(server, "/api/AddFollow", 0);
        assertEquals("U1", sent.params.get("userid"));
    }

    @Test
    public void aPackageChoiceOpensTheOrderScreenOrGoesIntoTheCart() {
        signIn();
        VideoPlayActivity activity = open();
        BrowseScreens.tapAfterClickGuard(activity.findViewById(R.id.bt_tobuy));
        // getLatestPopupWindow returns the popup shown most recently in the app, here the package
        // chooser.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        final View content = popup.getContentView();
        // The chips appear once the package data arrives; waiting for two means both packages
        // exist before one is tapped.
        TestServer.idleUntil(() -> ((ViewGroup) content.findViewById(R.id.layout_video_type)).getChildCount() == 2);
        ViewGroup chips = (ViewGroup) content.findViewById(R.id.layout_video_type);
        ((ViewGroup) chips.getChildAt(1)).getChildAt(0).performClick();
        // Tapping the inner view of the second chip chooses package P2; confirm then creates an
        // order with count 1.
        content.findViewById(R.id.btn_confirm).performClick();

        StubServer.Recorded order = BrowseScreens.awaitRequest(server, "/api/CreateOrder", 0);
        assertEquals("P2", order.params.get("packageid"));
        assertEquals("1", order.params.get("count"));
        // The order screen starts only after the order reply is handled. The wait peeks without
        // using up the intent, and the next line takes it.
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PO20261216001", started.getStringExtra(IntentKeys.payOrderNo));
        // The pay order number and order id from the order reply are passed on as extras.
        assertEquals("ORD1001", started.getStringExtra(IntentKeys.orderId));

        // This second tap on the buy button comes soon after earlier clicks, so it waits on the
        // guard again.
        BrowseScreens.tapAfterClickGuard(activity.findViewById(R.id.bt_tobuy));
        // The latest popup is now a new chooser, and this time its add-to-cart button is used.
        final View cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestServer.idleUntil(() -> ((ViewGroup) cart.findViewById(R.id.layout_video_type)).getChildCount() == 2);
        ((ViewGroup) ((ViewGroup) cart.findViewById(R.id.layout_video_type)).getChildAt(1)).getChildAt(0).performClick();
        ((EditText) cart.findViewById(R.id.et_count)).setText("");
        // Even with an empty count, a CreateBuyCar request goes out; the wait with before 0 is met
        // by that request.
        cart.findViewById(R.id.btn_add_cart).performClick();
        BrowseScreens.awaitRequest(server, "/api/CreateBuyCar", 0);
        ((EditText) cart.findViewById(R.id.et_count)).setText("2");
        cart.findViewById(R.id.btn_add_cart).performClick();
        // before is 1, which skips the request with the empty count, so this reads the request
        // sent with count 2.
        StubServer.Recorded added = BrowseScreens.awaitRequest(server, "/api/CreateBuyCar", 1);
        assertEquals("P2", added.params.get("packageid"));
        assertEquals("2", added.params.get("count"));
        BGABadgeTextView badge = (BGABadgeTextView) activity.findViewById(R.id.shoppingcar_tx);
        // The page's cart badge must reach "3" once the add's reply is handled.
        TestServer.idleUntil(() -> "3".equals(badge.getBadgeViewHelper().getBadgeText()));
    }

    @Test
    public void aDownloadWritesTheFile() throws Exception {
        // This meeting reply marks the meeting free and points FilePath at a file on the same
        // server; the test then waits for the buy button to show the download label.
        server.reply("/api/GetMeetPlay", "{\"ID\":\"M1001\",\"MeetName\":\"高血压诊疗指南解读\",\"MeetType\":4,\"MeetStyle\":1,"
                + "\"PurchaseStyle\":5,\"PurchaseStatus\":4,\"IsFree\":true,\"FilePath\":\"" + server.getUrl() + "/files/meeting-guide.txt\","
                + "\"BookSetting\":{\"BuyStartTime\":\"2026-01-01 00:00:00\",\"BuyEndTime\":\"2030-12-31 00:00:00\"}}");
        VideoPlayActivity activity = start();
        final Button buy = (Button) activity.findViewById(R.id.bt_tobuy);
        TestServer.idleUntil(() -> "资料下载".contentEquals(buy.getText()));
        // The file is expected in the app's download dir, under the name at the end of FilePath.
        final File target = new File(FileUtil.getDownloadDir(activity), "meeting-guide.txt");
        // The file is deleted first, so a non-zero length can only come from this run's download.
        target.delete();
        BrowseScreens.tapAfterClickGuard(activity.findViewById(R.id.bt_tobuy));
        // The test waits for the written bytes and also for a dialog to appear.
        TestServer.idleUntil(() -> target.length() > 0 && ShadowDialog.getLatestDialog() != null);
        // The bytes are decoded as UTF-8 and must match the server's file exactly, newline
        // included.
        assertEquals("会议资料：心血管介入新进展研讨会日程与讲义。\n",
                new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aGuestPickingAPaidScheduleInTheHallListIsSentToSignIn() {
        // A paid meeting whose first schedule may be tried without signing in.
        server.reply("/api/GetMeetPlay", "{\"ID\":\"M1001\",\"MeetName\":\"心血管介入新进展研讨会\",\"MeetType\":1,\"MeetStyle\":1,"
                + "\"PurchaseStyle\":4,\"PurchaseStatus\":4,\"IsFree\":false}");
        // One room holds two schedules: S1 has IsTry 1 and S2 has IsTry 0.
        server.reply("/api/GetRoomScheduleList", "[{\"ID\":\"R1\",\"RoomTitle\":\"主会场\",\"RoomName\":\"主会场\",\"Status\":3,"
                + "\"MeetScheduleList\":["
                + "{\"ID\":\"S1\",\"ScheduleTitle\":\"开幕致辞\",\"IsTry\":1,\"Status\":1,\"ViewUrl\":\"https://media.example/vod/s1.m3u8\","
                + "\"PlayInfo\":{\"isCanPlay\":true,\"playUrl\":\"https://media.example/vod/s1.m3u8\"}},"
                + "{\"ID\":\"S2\",\"ScheduleTitle\":\"病例讨论\",\"IsTry\":0,\"Status\":1,\"ViewUrl\":\"https://media.example/vod/s2.m3u8\","
                + "\"PlayInfo\":{\"isCanPlay\":true,\"playUrl\":\"https://media.example/vod/s2.m3u8\"}}]}]");
        VideoPlayActivity activity = open();
        // The guest plays schedule child 0, which is S1.
        chooseSchedule(activity, 0);
        assertEquals("https://media.example/vod/s1.m3u8", player(activity).getPlayUrl());

        // metting_place opens the hall list in a popup.
        activity.findViewById(R.id.metting_place).performClick();
        PopupWindow hall = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rooms = (RecyclerView) hall.getContentView().findViewById(R.id.recyclerview);
        BrowseScreens.layout(rooms);
        // The tap goes to rl_item inside the row at adapter position 2, not to the row itself.
        rooms.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The guest is sent to LoginActivity, and the player keeps S1's URL instead of switching.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://media.example/vod/s1.m3u8", player(activity).getPlayUrl());
    }

    @Test
    public void theIconGridOpensTheMeetingsCommentsViewersAndExperts() {
        VideoPlayActivity activity = open();
        // The first child of layout_icon holds the icon cells: cell 0 opens comments, 1 experts, 2
        // viewers and 3 the web introduction.
        ViewGroup icons = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layout_icon)).getChildAt(0);

        icons.getChildAt(0).findViewById(R.id.iv_icon_img).performClick();
        final RecyclerView comments = (RecyclerView) activity.findViewById(R.id.layout_commentlayer).findViewById(R.id.comment_list);
        // awaitRows idles for the pager's delayed refresh and waits for two comments.
        BrowseScreens.awaitRows(comments, 2);
        assertEquals("M1001", server.lastRequest("/api/GetOnlineCommentList").params.get("meetid"));

        icons.getChildAt(2).findViewById(R.id.iv_icon_img).performClick();
        final RecyclerView viewers = (RecyclerView) activity.findViewById(R.id.recyclerview_watch_user);
        BrowseScreens.awaitRows(viewers, 2);
        assertEquals("M1001", server.lastRequest("/api/GetMeetingViewUserList").params.get("meetid"));

        icons.getChildAt(1).findViewById(R.id.iv_icon_img).performClick();
        final ListView experts = (ListView) activity.findViewById(R.id.lv_expert);
        // The expert list is read through its adapter, because a ListView that has not been laid
        // out has no row views; two experts are expected.
        TestServer.idleUntil(() -> experts.getAdapter() != null && experts.getAdapter().getCount() == 2);
        // A-Z order: 李 (L) before 张 (Z).
        View first = experts.getAdapter().getView(0, null, experts);
        // getView builds row 0 by itself, and a click on its avatar still starts
        // ExpertDetailActivity.
        first.findViewById(R.id.rv_expert_avatar).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), started.getComponent().getClassName());
        // The expert id E2 is looked for in the extras' string form, whatever key holds it.
        assertTrue(started.getExtras().toString().contains("E2"));

        icons.getChildAt(3).findViewById(R.id.iv_icon_img).performClick();
        View web = activity.findViewById(R.id.layout_webviewlayer);
        assertEquals("会议介绍", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The web layer loads the server's guide file with meetingId and meettype added as query
        // parameters.
        assertEquals(server.getUrl() + "/files/meeting-guide.txt?meetingId=M1001&meettype=1",
                shadowOf((WebView) web.findViewById(R.id.wb_content)).getLastLoadedUrl());
    }

    @Test
    public void anOfflineMeetingIsAppliedForThroughTheFormAndGoesOnToItsOrder() {
        signIn();
        // This meeting reply sets IsOffLine and BookSetting.BuyOO to 1; the buy button must show
        // the direct-ticket label before the test taps it.
        server.reply("/api/GetMeetPlay", "{\"ID\":\"M1002\",\"MeetName\":\"基层医生继续教育培训\",\"MeetType\":1,\"MeetStyle\":2,"
                + "\"PurchaseStyle\":4,\"PurchaseStatus\":4,\"IsFree\":false,\"IsOffLine\":1,"
                + "\"BookSetting\":{\"BuyOO\":1,\"BuyStartTime\":\"2026-01-01 00:00:00\",\"BuyEndTime\":\"2030-12-31 00:00:00\"}}");
        // The apply reply carries the order id that the order screen must receive.
        server.reply("/api/OfflineApply", "[{\"OrderID\":\"ORD2002\"}]");
        VideoPlayActivity activity = start();
        final Button buy = (Button) activity.findViewById(R.id.bt_tobuy);
        TestServer.idleUntil(() -> buy.getText().length() > 0 && "直接购票".contentEquals(buy.getText()));
        BrowseScreens.tapAfterClickGuard(buy);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final View form = popup.getContentView();
        // The test waits until the form shows the meeting name before typing into its fields.
        TestServer.idleUntil(() -> ((TextView) form.findViewById(R.id.meeting_name)).getText().length() > 0);
        ((EditText) form.findViewById(R.id.editText_name)).setText("王医生");
        ((EditText) form.findViewById(R.id.editText_phone)).setText("13800138000");
        ((EditText) form.findViewById(R.id.editText_email)).setText("wang@example.com");
        ((EditText) form.findViewById(R.id.editText_org)).setText("示例医院");
        ((EditText) form.findViewById(R.id.editText_cdepartment)).setText("内科");
        EditText count = (EditText) form.findViewById(R.id.et_count);
        // With the field emptied, one reduce and one add must leave the count at 1.
        count.setText("");
        form.findViewById(R.id.iv_reduce).performClick();
        form.findViewById(R.id.iv_add).performClick();
        assertEquals("1", count.getText().toString());
        form.findViewById(R.id.tobuy_bt).performClick();

        // linkman and mobile carry the name and phone typed into the form.
        StubServer.Recorded apply = BrowseScreens.awaitRequest(server, "/api/OfflineApply", 0);
        assertEquals("王医生", apply.params.get("linkman"));
        assertEquals("13800138000", apply.params.get("mobile"));
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), started.getComponent().getClassName());
        // The order id comes from the OfflineApply reply.
        assertEquals("ORD2002", started.getStringExtra(IntentKeys.orderId));
    }

    @Test
    public void aLiveTrialCarriesItsWatchedTimeAcrossVisitsAndEndsInTheBuyPrompt() {
        signIn();
        // A paid live session with a one-minute trial, of which 59 s were watched on an earlier visit.
        UserTryWatchHistoryModel earlier = new UserTryWatchHistoryModel();
        // This LitePal row records 59 seconds already watched for schedule S5; the page finds it
        // through videoID.
        earlier.setVideoID("S5");
        earlier.setTime(59);
        // The row is saved before the page starts, so the page can read it when S5 plays.
        earlier.save();
        server.reply("/api/GetMeetPlay", "{\"ID\":\"M1001\",\"MeetName\":\"心血管介入新进展研讨会\",\"MeetType\":1,\"MeetStyle\":1,"
                + "\"PurchaseStyle\":4,\"PurchaseStatus\":4,\"IsFree\":false,\"FeeViewPopTime\":1,\"NoLoginPopTime\":1}");
        server.reply("/api/GetRoomScheduleList", "[{\"ID\":\"R1\",\"RoomTitle\":\"主会场\",\"RoomName\":\"主会场\",\"Status\":3,"
                + "\"MeetScheduleList\":[{\"ID\":\"S5\",\"ScheduleTitle\":\"直播\",\"IsTry\":0,\"Status\":3,"
                + "\"ViewUrl\":\"rtmp://media.example/live/s5\",\"PlayInfo\":{\"isCanPlay\":true,\"isNeedPurchase\":true,"
                + "\"playUrl\":\"rtmp://media.example/live/s5\"}}]}]");
        VideoPlayActivity activity = open();
        chooseSchedule(activity, 0);
        assertEquals("rtmp://media.example/live/s5", player(activity).getPlayUrl());
        // One second of looper time gives 59 + 1 = 60 seconds, the full one-minute trial, so the
        // buy prompt appears and playback stops.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(player(activity).isPlaying());
        // There is still only one row for S5, now updated to 60, instead of a second row being
        // added.
        List<UserTryWatchHistoryModel> history = DataSupport.where("videoID = ?", "S5").find(UserTryWatchHistoryModel.class);
        assertEquals(1, history.size());
        assertEquals(60, history.get(0).getTime());
    }

    @Test
    public void sharingTheMeetingReportsThePlatformItWentTo() {
        VideoPlayActivity activity = open();
        activity.findViewById(R.id.small_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no result set, sharing reports SINA as cancelled.
        assertEquals(SHARE_MEDIA.SINA + " 分享取消了", ShadowToast.getTextOfLatestToast());

        // setResult makes the next share report WEIXIN as successful.
        ShareAction.setResult(SHARE_MEDIA.WEIXIN);
        try {
            activity.findViewById(R.id.small_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SHARE_MEDIA.WEIXIN + " 分享成功啦", ShadowToast.getTextOfLatestToast());
        } finally {
            // Clears the share result so later tests get the default again, even if the assertion
            // fails.
            ShareAction.setResult(null);
        }
    }

    @Test
    public void signingInElsewhereReloadsThePageForTheUserOnReturn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.MEET_ID_KEY, "M1001");
        // The controller is kept so the page can later be paused, stopped and brought back.
        ActivityController<VideoPlayActivity> page = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        // The test waits for the first meeting request before counting, so the count includes it.
        BrowseScreens.awaitRequest(server, "/api/GetMeetPlay", 0);
        int before = BrowseScreens.count(server, "/api/GetMeetPlay");

        // The user signs in while the page is stopped, as if on another screen.
        page.pause().stop();
        signIn();
        page.restart().start().resume();
        // Coming back triggers a new meeting request, which now carries the user's id.
        assertEquals("U1", BrowseScreens.awaitRequest(server, "/api/GetMeetPlay", before).params.get("userid"));
    }
}
