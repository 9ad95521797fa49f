/*
 * Covers four flows, each against a fresh stub server. The message list opens a message and then
 * its product. Push notifications are routed by MyJPushReceiver. The web page screen loads its URL
 * with a stored login cookie, and the viewing history opens a product. List screens are polled
 * through filled until their RecyclerView has rows, and navigation is checked on the intent each
 * activity started.
 */
package com.example.onlinestudy.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.example.okhttp.cookie.store.AppCookieStore;
import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.MainActivity;
import com.example.onlinestudy.ui.activity.MyMessageActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.activity.ViewHistoryActivity;
import com.example.onlinestudy.ui.activity.WebViewActivity;
import com.example.onlinestudy.ui.activity.mvp.MessageListActivity;
import com.example.onlinestudy.ui.receiver.MyJPushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Messages, push, web pages and the viewing history against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A new server for each test keeps recorded requests and custom replies from one test out
        // of the next.
        server = TestServer.start();
    }

    /**
     * Polls up to 200 rounds, each advancing the main looper 100 ms and sleeping 10 ms of real
     * time so network threads can deliver. That gives about 20 s of looper time and 2 s of wall
     * time before the assertion fails. It counts child views, so rows must be laid out, not just
     * present in the adapter.
     */
    private static RecyclerView filled(Activity activity, int id) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("the list stayed empty", list.getChildCount() > 0);
        return list;
    }

    @Test
    public void theMessageListOpensAMessage() throws Exception {
        Activity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // The first message row is expected to open MyMessageActivity with the meeting id m1.
        filled(list, R.id.recycler_view).getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("m1", open.getStringExtra(IntentKeys.meetId));

        // The started intent is reused to launch the message screen, so its extras arrive exactly
        // as sent.
        Activity message = Robolectric.buildActivity(MyMessageActivity.class, open).setup().get();
        filled(message, R.id.recyclerview_message).getChildAt(0).performClick();
        // The reminder list is fetched by the meeting id that arrived in the extra.
        assertEquals("m1", server.lastRequest("/api/GetWarnList").params.get("meetid"));
        Intent product = shadowOf(message).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), product.getComponent().getClassName());
    }

    /**
     * Builds a JPush notification-opened broadcast with a title, alert text and the given extras
     * JSON. It delivers the broadcast directly to the receiver and returns the activity the
     * receiver started.
     */
    private Intent opened(String extras) {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "会议提醒")
                .putExtra("cn.jpush.android.ALERT", "会议即将开始")
                .putExtra("cn.jpush.android.EXTRA", extras);
        new MyJPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPushOpensItsScreen() {
        String meetId = "0f8fad5b-d9cb-469f-a165-70867728950e";
        // A meetid in GUID form routes to VideoPlayActivity, carrying that id.
        Intent product = opened("{\"meetid\":\"" + meetId + "\"}");
        assertEquals(VideoPlayActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(meetId, product.getStringExtra(VideoPlayActivity.MEET_ID_KEY));
        // A meetid not in that form falls back to MainActivity.
        assertEquals(MainActivity.class.getName(), opened("{\"meetid\":\"not-an-id\"}").getComponent().getClassName());
    }

    @Test
    public void aWebPageLoadsItsUrlWithTheLoginCookie() {
        String url = "https://help.example.com/web/help.html";
        HttpUrl login = HttpUrl.get(server.getUrl() + "/api/Login");
        // The cookie is saved for the stub server's login URL, yet the check below finds it in
        // CookieManager under the page's URL on another host.
        new AppCookieStore(RuntimeEnvironment.getApplication()).saveFromResponse(login,
                Collections.singletonList(Cookie.parse(login, "token=abc123; Path=/")));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start launches from the host, so the intent is taken from the host's shadow to build the
        // web screen.
        WebViewActivity.start(host, url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=abc123"));
    }

    @Test
    public void theHistoryListsViewedProducts() throws Exception {
        Activity history = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        // The first history row opens the product player with the meeting id m1.
        filled(history, R.id.recycler_view).getChildAt(0).performClick();
        Intent product = shadowOf(history).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("m1", product.getStringExtra(VideoPlayActivity.MEET_ID_KEY));
    }
}
