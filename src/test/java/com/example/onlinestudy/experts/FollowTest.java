/*
 * Follows and unfollows from the expert detail page and the organisation page, and checks each
 * AddFollow and CancelFollow request and the follower count on screen. setUp stores a signed-in
 * user id and token; the last test removes the token and checks that tapping follow sends nothing.
 * Expert follows go out with type 4 and organisation follows with type 3, and linkid carries the
 * page's id.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.UserInfoPrefs;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ExpertDetailActivity;
import com.example.onlinestudy.ui.activity.OrgInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Follow, then unfollow, from the expert and the organisation pages: both requests go out. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh server per test, so lastRequest only sees that test's requests.
        server = TestServer.start();
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_ID, "u1");
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_TOKEN, "tk");
    }

    @Test
    public void expertPageFollowsThenUnfollows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra(ExpertDetailActivity.EXPERT_ID, "e1").putExtra(ExpertDetailActivity.USER_ID, "u101");
        ExpertDetailActivity activity = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
        final TextView followers = (TextView) activity.findViewById(R.id.tv_follower_count);
        // No GetExpertById reply is registered here, so the count 10 comes from the server's own
        // answer; the test waits for it before tapping.
        TestServer.idleUntil(() -> "10".equals(followers.getText().toString()));
        Button follow = (Button) activity.findViewById(R.id.tv_follow);

        // The count rises from 10 to 11 once AddFollow is answered, and the button text switches
        // to cancel_follow.
        follow.performClick();
        TestServer.idleUntil(() -> "11".equals(followers.getText().toString()));
        StubServer.Recorded added = server.lastRequest("/api/AddFollow");
        assertEquals("4", added.params.get("type"));
        assertEquals("e1", added.params.get("linkid"));
        assertEquals(activity.getString(R.string.cancel_follow), follow.getText().toString());

        // The second tap sends CancelFollow with the same type and linkid, and the count returns
        // to 10.
        follow.performClick();
        TestServer.idleUntil(() -> "10".equals(followers.getText().toString()));
        StubServer.Recorded cancelled = server.lastRequest("/api/CancelFollow");
        assertEquals("4", cancelled.params.get("type"));
        assertEquals("e1", cancelled.params.get("linkid"));
        assertEquals(activity.getString(R.string.add_follow), follow.getText().toString());
    }

    @Test
    public void anExpertWithoutADescriptionOpensAndCanBeFollowed() {
        // This reply has no ExpertDesc field, so the page must load and follow with the
        // description missing.
        server.reply("/api/GetExpertById", "{\"ID\":\"e2\",\"UserID\":\"u102\",\"ExpertName\":\"李华\",\"FollowCount\":3}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra(ExpertDetailActivity.EXPERT_ID, "e2").putExtra(ExpertDetailActivity.USER_ID, "u102");
        ExpertDetailActivity activity = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
        final TextView followers = (TextView) activity.findViewById(R.id.tv_follower_count);
        TestServer.idleUntil(() -> "3".equals(followers.getText().toString()));
        activity.findViewById(R.id.tv_follow).performClick();
        // The count moves from 3 to 4, one above the reply's FollowCount.
        TestServer.idleUntil(() -> "4".equals(followers.getText().toString()));
        assertEquals("e2", server.lastRequest("/api/AddFollow").params.get("linkid"));
    }

    @Test
    public void organisationPageFollowsThenUnfollows() {
        // The organisation id travels under the plain "orgId" key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgInfoActivity.class).putExtra("orgId", "o1");
        OrgInfoActivity activity = Robolectric.buildActivity(OrgInfoActivity.class, intent).setup().get();
        final TextView followers = (TextView) activity.findViewById(R.id.tv_follow_num);
        TestServer.idleUntil(() -> "12".equals(followers.getText().toString()));
        Button follow = (Button) activity.findViewById(R.id.btn_attention);

        follow.performClick();
        // Count 12 becomes 13 after the follow, then returns to 12 after the cancel.
        TestServer.idleUntil(() -> "13".equals(followers.getText().toString()));
        assertEquals("o1", server.lastRequest("/api/AddFollow").params.get("linkid"));
        // Type 3 marks an organisation; the expert page sends 4.
        assertEquals("3", server.lastRequest("/api/AddFollow").params.get("type"));

        follow.performClick();
        TestServer.idleUntil(() -> "12".equals(followers.getText().toString()));
        StubServer.Recorded cancelled = server.lastRequest("/api/CancelFollow");
        assertEquals("3", cancelled.params.get("type"));
        assertEquals("o1", cancelled.params.get("linkid"));
    }

    @Test
    public void notSignedInOpensNoRequest() {
        // Only the token is removed; the user id set in setUp stays, and the intent carries no
        // USER_ID.
        PrefsProvider.getUserInfoPrefs().removeKey(UserInfoPrefs.KEY_TOKEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra(ExpertDetailActivity.EXPERT_ID, "e1");
        ExpertDetailActivity activity = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
        final TextView followers = (TextView) activity.findViewById(R.id.tv_follower_count);
        // The page still loads its data without a token.
        TestServer.idleUntil(() -> "10".equals(followers.getText().toString()));
        activity.findViewById(R.id.tv_follow).performClick();
        // An extra idle pass gives any request the tap might start a chance to reach the server
        // before the check that none did.
        TestServer.idleUntil(() -> true);
        assertNull(server.lastRequest("/api/AddFollow"));
    }
}
