/*
 * Opens the expert and organisation hub screens, taps each row and checks which screen it starts,
 * then builds list screens and waits until each shows two items. showsTwoItems builds whatever
 * activity an intent names and waits on its adapter's data; tap clicks a hub row and returns the
 * intent it started. The second test runs a table of my-item and follow list screens, checking the
 * type each sends to MyFollowList.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.UserInfoPrefs;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.AgencyManageActivity;
import com.example.onlinestudy.ui.activity.AgencyMeetingActivity;
import com.example.onlinestudy.ui.activity.AgencyTrainActivity;
import com.example.onlinestudy.ui.activity.ExpertCourseActivity;
import com.example.onlinestudy.ui.activity.ExpertLiteratureActivity;
import com.example.onlinestudy.ui.activity.ExpertManageActivity;
import com.example.onlinestudy.ui.activity.FollowAgencyActivity;
import com.example.onlinestudy.ui.activity.FollowExpertActivity;
import com.example.onlinestudy.ui.activity.MyCourseActivity;
import com.example.onlinestudy.ui.activity.MyLiteratureActivity;
import com.example.onlinestudy.ui.activity.MyMeetingActivity;
import com.example.onlinestudy.ui.activity.MyTrainActivity;
import com.example.onlinestudy.ui.activity.TransactionQueryActivity;
import com.example.onlinestudy.ui.adapter.LoadMoreAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The expert and organisation hubs open their lists, and every list shows the stand-in's items. */
@RunWith(RobolectricTestRunner.class)
public class HubsAndMyListsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Signed-in id u1 and token tk are stored before any screen is built.
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_ID, "u1");
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_TOKEN, "tk");
    }

    /** Starts the list screen and waits until its first page of the stand-in's data is shown. */
    private static void showsTwoItems(Intent intent, int recyclerId) {
        // The class comes from the intent's component, so the same helper builds a screen from a
        // hub's intent or from a new one.
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // Advances the main looper by one second, so delayed loading starts before the adapter is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final LoadMoreAdapter<?, ?> adapter = (LoadMoreAdapter<?, ?>)
                ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        // Waits on the adapter's data list reaching exactly two entries.
        TestServer.idleUntil(() -> adapter.getData().size() == 2);
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            // An unknown class name fails the test as an AssertionError.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row and returns the screen it starts. */
    private static Intent tap(Activity hub, int rowId, Class<?> expected) {
        hub.findViewById(rowId).performClick();
        // Each tap must start exactly the expected screen; the intent returned is the one the hub
        // built.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void hubsOpenTheirListsAndTheListsShowTheItems() {
        Activity expertHub = Robolectric.buildActivity(ExpertManageActivity.class).setup().get();
        showsTwoItems(tap(expertHub, R.id.expert_lesson, ExpertCourseActivity.class), R.id.recyclerview_literature);
        // The userid parameter carries the token tk, not the user id u1.
        assertEquals("tk", server.lastRequest("/api/GetExpertCourseList").params.get("userid"));
        showsTwoItems(tap(expertHub, R.id.expert_literature, ExpertLiteratureActivity.class), R.id.recyclerview_literature);
        // Only the screen the row starts is checked here; the trade screen itself is not built.
        tap(expertHub, R.id.deal_query, TransactionQueryActivity.class);

        Activity agencyHub = Robolectric.buildActivity(AgencyManageActivity.class).setup().get();
        showsTwoItems(tap(agencyHub, R.id.agency_meeting, AgencyMeetingActivity.class), R.id.recyclerview_meeting);
        // Organisation meetings ask GetOrgProductList with type 1, trainings with type 2.
        assertEquals("1", server.lastRequest("/api/GetOrgProductList").params.get("type"));
        showsTwoItems(tap(agencyHub, R.id.agency_train, AgencyTrainActivity.class), R.id.recyclerview_meeting);
        assertEquals("2", server.lastRequest("/api/GetOrgProductList").params.get("type"));
        tap(agencyHub, R.id.deal_query, TransactionQueryActivity.class);
    }

    @Test
    public void myAndFollowListsAskForTheirKindAndShowTheItems() {
        // Each row gives the screen class, the id of its list view and the type it must send to
        // MyFollowList.
        Object[][] lists = {
                {MyMeetingActivity.class, R.id.recyclerview_meeting, "1"},
                {MyTrainActivity.class, R.id.recyclerview_meeting, "2"},
                {MyLiteratureActivity.class, R.id.recyclerview_literature, "5"},
                {MyCourseActivity.class, R.id.recyclerview_meeting, "6"},
                {FollowAgencyActivity.class, R.id.recyclerview_agency, "3"},
                {FollowExpertActivity.class, R.id.recyclerview_expert, "4"},
        };
        for (Object[] list : lists) {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), (Class<?>) list[0]);
            showsTwoItems(intent, (Integer) list[1]);
            // lastRequest is read right after each screen has shown its items, so it holds that
            // screen's request and not the previous one's.
            assertEquals(list[2], server.lastRequest("/api/MyFollowList").params.get("type"));
        }
    }
}
