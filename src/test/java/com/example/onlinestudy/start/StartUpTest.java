/*
 * Exercises WelcomeActivity and the first MainActivity under Robolectric. It covers the privacy
 * consent dialog and the preferences it writes, the launch page fetched from the test server with
 * its countdown and tappable ad, deep links straight to the player, and the clearing of old trial
 * watch history. Each test first sets AppPrefs flags to choose the branch the splash takes: with
 * cc_first_open unset or true, consent is asked for. Navigation is read from the shadow's next
 * started activity, and waits use Start.runUntil so that delayed posts on the main looper fire.
 */
package com.example.onlinestudy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.model.dbModel.UserTryWatchHistoryModel;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.MainActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.activity.WebViewActivity;
import com.example.onlinestudy.ui.activity.WelcomeActivity;
import com.example.onlinestudy.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** The splash: privacy consent on first launch, the launch page and countdown to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Kept from setUp so tests can script replies before an activity asks and can inspect the
     * recorded requests afterwards.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void firstLaunchAsksForConsentAndAcceptingStoresIt() {
        // With fresh preferences, the consent dialog is already showing once setup returns.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.textView);
        Spanned spanned = (Spanned) text.getText();
        // The consent text must carry exactly two clickable spans. Each span's covered text is
        // compared against the two expected link titles, in text order.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("隐私政策", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("服务协议", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the accept handler run. cc_first_open is read with default true, so a key
        // that was never written fails the check. Push must be initialised, and the splash keeps
        // running instead of finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPrefs.getBoolean(RuntimeEnvironment.getApplication(), "cc_first_open", true));
        assertTrue(JPushInterface.isInitialized());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void mainScreenReachedWithoutConsentAsksForIt() {
        // first_open is false but cc_first_open is left unset, so the main screen itself must
        // still ask for consent.
        AppPrefs.putBoolean(RuntimeEnvironment.getApplication(), "first_open", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPrefs.getBoolean(RuntimeEnvironment.getApplication(), "cc_first_open", true));
    }

    @Test
    public void launchCountsDownToTheMainScreenWithBannersAndHomeList() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Both flags are false, so no consent prompt appears and setup goes on to the launch page.
        AppPrefs.putBoolean(app, "cc_first_open", false);
        AppPrefs.putBoolean(app, "first_open", false);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Robolectric does not deliver window focus on its own, so the test sends it the way a
        // device would.
        controller.windowFocusChanged(true);
        WelcomeActivity splash = controller.get();
        // The splash finishing marks the end of the countdown. The launch-page request is then
        // checked for os=android.
        Start.runUntil(() -> splash.isFinishing());
        assertEquals("android", server.lastRequest("/api/GetLaunchPage").params.get("os"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the splash's own intent, so it gets whatever extras the
        // splash passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View home = main.findViewById(R.id.fragment_container);
        // The home list counts as loaded once some visible TextView in the fragment container
        // shows the expected section title.
        Start.runUntil(() -> Start.shows(home, "会议视频"));
        ViewPager banners = main.findViewById(R.id.main_banner);
        // Banners arrive separately. The wait ends at a non-empty adapter, and the banner request
        // must then be on record.
        Start.runUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        assertNotNull(server.lastRequest("/api/GetBanner"));
    }

    @Test
    public void tappingTheLaunchAdOpensItsPageInsteadOfTheMainScreen() {
        AppPrefs.putBoolean(RuntimeEnvironment.getApplication(), "cc_first_open", false);
        // Replaces the launch-page reply with one that carries a page Url and an empty ImageUrl,
        // for the ad tap to open.
        server.reply("/api/GetLaunchPage", "{\"ID\":\"ad1\",\"ImageUrl\":\"\",\"IsLink\":3,\"SparkTime\":3,"
                + "\"Url\":\"https://www.example.com/ad.html\"}");
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.windowFocusChanged(true);
        WelcomeActivity splash = controller.get();
        View skip = splash.findViewById(R.id.enter);
        // The skip view turning visible shows the launch page is on screen, so the ad can be
        // tapped.
        Start.runUntil(() -> skip.getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.iv_ad).performClick();
        // The tap opens WebViewActivity and finishes the splash, instead of waiting for the
        // countdown.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Each settle advances the looper 20 × 100 ms = 2 s, so three give 6 s. Any countdown
        // still pending would fire in that time, yet no further activity may be started.
        for (int i = 0; i < 3; i++) {
            Start.settle();
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensThePlayerWithTheVideoUnderItsKey() {
        // The link carries meetingid and videoid as query parameters. The splash must pass them on
        // under the player's own key constants.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("onlinestudy://open?meetingid=m1&videoid=v1"));
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        // The player is started during setup, with no consent flags set and no countdown awaited.
        Intent player = shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("m1", player.getStringExtra(VideoPlayActivity.MEET_ID_KEY));
        assertEquals("v1", player.getStringExtra(VideoPlayActivity.VIDEO_ID_KEY));
    }

    @Test
    public void trialHistoryOlderThanAWeekIsCleared() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        AppPrefs.putBoolean(app, "cc_first_open", false);
        // One history row is saved. It must survive an open one day after the stored open time and
        // be cleared by one eight days after.
        new UserTryWatchHistoryModel().save();
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. The L suffix keeps the arithmetic in long.
        AppPrefs.putLong(app, "app_open_time", System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // where("1 = 1") matches every row, so this counts the whole table.
        assertEquals(1, DataSupport.where("1 = 1").count(UserTryWatchHistoryModel.class));

        // 8 × 86,400,000 = 691,200,000 ms, past a week, so building the splash this time deletes
        // the row.
        AppPrefs.putLong(app, "app_open_time", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(0, DataSupport.where("1 = 1").count(UserTryWatchHistoryModel.class));
    }
}
