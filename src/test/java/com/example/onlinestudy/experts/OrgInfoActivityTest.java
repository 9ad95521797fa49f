/*
 * Checks the organisation detail page for the id "o1" passed in the "orgId" extra. The header is
 * filled from GetOrganizationById, and two OrgTabFragment tabs each load one product from
 * GetProductList. Then every recorded GetProductList request is scanned to confirm that both type
 * ids 1 and 2 were requested, each with the same organisation id.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.expert.fragment.OrgTabFragment;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.OrgInfoActivity;
import com.example.onlinestudy.ui.adapter.LoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The organisation page: header from the server, and a tab of its meetings and one of its trainings. */
@RunWith(RobolectricTestRunner.class)
public class OrgInfoActivityTest {

    @Test
    public void headerAndTabsShowTheOrganisation() {
        StubServer server = TestServer.start();
        // Both tabs receive this same one-item reply, so each adapter has to end with exactly one
        // row.
        server.reply("/api/GetProductList", "[{\"ID\":\"p1\",\"MeetName\":\"心血管病诊疗进展\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgInfoActivity.class).putExtra("orgId", "o1");
        final OrgInfoActivity activity = Robolectric.buildActivity(OrgInfoActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.tv_org_name);
        // The header name is the signal that the organisation reply has been bound.
        TestServer.idleUntil(() -> "第一人民医院".equals(name.getText().toString()));
        assertEquals("6", ((TextView) activity.findViewById(R.id.tv_meeting_num)).getText().toString());
        assertEquals("o1", server.lastRequest("/api/GetOrganizationById").params.get("orgid"));

        // Moves the main looper clock forward one second so delayed work, such as creating and
        // loading the tabs, runs before the fragments are listed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int tabs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Other fragments in the manager are skipped, so only tab fragments count toward the
            // expected two.
            if (!(fragment instanceof OrgTabFragment)) continue;
            tabs++;
            final LoadMoreAdapter<?, ?> adapter = (LoadMoreAdapter<?, ?>)
                    ((RecyclerView) fragment.getView().findViewById(R.id.rv_org_tab)).getAdapter();
            // Each tab's load is awaited on its own, so both requests are recorded before the scan
            // below.
            TestServer.idleUntil(() -> adapter.getData().size() == 1);
        }
        assertEquals(2, tabs);
        boolean meetings = false;
        boolean trainings = false;
        for (StubServer.Recorded sent : server.requests()) {
            if (!sent.path.equals("/api/GetProductList")) continue;
            assertEquals("o1", sent.params.get("organization_id"));
            // The flags are ORed across all requests, so the order in which the tabs made their
            // calls does not matter.
            meetings |= "1".equals(sent.params.get("type_id"));
            trainings |= "2".equals(sent.params.get("type_id"));
        }
        assertTrue(meetings && trainings);
    }
}
