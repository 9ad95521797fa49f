/*
 * Each test starts the stub server and signs in. It clears both first-open flags and opens
 * MainActivity on the circle tab, waiting until a known post text appears in the fragment
 * container. The tests then act on the first post in rcview_circle or on the send_circle menu, and
 * check both the screen and the last recorded request for each path. Start.runUntil keeps driving
 * the app until the given condition holds.
 */
package com.example.onlinestudy.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.MainActivity;
import com.example.onlinestudy.ui.activity.NewArticleActivity;
import com.example.onlinestudy.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The circle tab: the stand-in's posts show; a like sends /api/ClapPost; a comment is sent and counted;
 * a new post is sent and the feed reloads. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {

    /**
     * These are shared by openFeed and the tests, and are set again before each test.
     */
    private StubServer server;
    private RecyclerView list;
    private MainActivity host;

    @Before
    public void openFeed() {
        server = TestServer.start();
        Start.signIn();
        // The flags are written before buildActivity, so they are already in place when
        // MainActivity starts.
        AppPrefs.putBoolean(RuntimeEnvironment.getApplication(), "cc_first_open", false);
        AppPrefs.putBoolean(RuntimeEnvironment.getApplication(), "first_open", false);
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.radio_circle).performClick();
        // Idling lets the tab switch finish before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list = host.findViewById(R.id.rcview_circle);
        View content = host.findViewById(R.id.fragment_container);
        Start.runUntil(() -> Start.shows(content, "今天的心血管专题会议收获很大，推荐大家看回放。"));
    }

    @Test
    public void postsShowAndALikeSendsItsRequest() {
        // The feed request for this signed-in user carried isexpert "0".
        assertEquals("0", server.lastRequest("/api/FriendCircleList").params.get("isexpert"));

        // This is the view laid out for the first post. The like count 3, and the comment count 2
        // in the next test, come from the server's reply for post-1.
        View first = list.getLayoutManager().findViewByPosition(0);
        TextView likes = first.findViewById(R.id.tv_like_count);
        assertEquals("3", likes.getText().toString());
        first.findViewById(R.id.view_thumb).performClick();
        // The test waits for the shown count to go from 3 to 4 before reading the ClapPost
        // parameters.
        Start.runUntil(() -> "4".equals(likes.getText().toString()));
        StubServer.Recorded clap = server.lastRequest("/api/ClapPost");
        assertEquals("post-1", clap.params.get("postid"));
        assertEquals("u1001", clap.params.get("userid"));
    }

    @Test
    public void aCommentIsSentAndCountedWhenThePopupCloses() {
        // The count stays at 2 while the popup is open.
        TextView comments = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_comment_count);
        assertEquals("2", comments.getText().toString());
        comments.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        Start.runUntil(() -> Start.shows(content, "同感，讲得很清楚。"));
        ((EditText) content.findViewById(R.id.et_comment)).setText("学习了");
        content.findViewById(R.id.bt_send).performClick();
        // Sending happens asynchronously, so the test waits for the request before checking postid
        // and contents.
        Start.runUntil(() -> server.lastRequest("/api/CommentPost") != null);
        assertEquals("post-1", server.lastRequest("/api/CommentPost").params.get("postid"));
        assertEquals("学习了", server.lastRequest("/api/CommentPost").params.get("contents"));
        Start.settle();

        content.findViewById(R.id.close_tv).performClick();
        Start.settle();
        // The row is looked up again after the popup closes, and its count now reads 3.
        TextView after = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_comment_count);
        assertEquals("3", after.getText().toString());
    }

    @Test
    public void aNewPostIsSentAndTheFeedReloads() {
        // This is the request count before posting. The reload must come after at least CreatePost
        // and one more request.
        int loads = server.requests().size();
        shadowOf(host).clickMenuItem(R.id.send_circle);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        NewArticleActivity article = Robolectric.buildActivity(NewArticleActivity.class, started.intent).setup().get();
        ((EditText) article.findViewById(R.id.et_article_content)).setText("今天学习了新的指南。");
        article.findViewById(R.id.bt_article_send).performClick();
        Start.runUntil(article::isFinishing);
        assertEquals("今天学习了新的指南。", server.lastRequest("/api/CreatePost").params.get("contents"));

        // Hands the article's result code back to MainActivity, as the framework would when the
        // article finishes.
        shadowOf(host).receiveResult(started.intent, shadowOf(article).getResultCode(), null);
        // The condition holds once more than loads + 1 requests are recorded and the newest one is
        // FriendCircleList, meaning the feed reloaded after the post.
        Start.runUntil(() -> server.requests().size() > loads + 1
                && "/api/FriendCircleList".equals(server.requests().get(server.requests().size() - 1).path));
    }
}
