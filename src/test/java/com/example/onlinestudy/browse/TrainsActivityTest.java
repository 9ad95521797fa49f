/*
 * Drives the organisation filter of TrainsActivity. After the first page loads and the drawer
 * opens, entry 5 opens the organisation layer. That layer requests /api/GetOrgNameIdList and shows
 * a hot list of one. The A–Z tab then shows a sorted list of two. Picking position 1 sets the
 * drawer label, and confirm sends that organisation's id in a new product-list request.
 */
package com.example.onlinestudy.browse;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.TrainsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trainings list's organisation filter: an organisation picked from the A–Z tab is sent on confirm. */
@RunWith(RobolectricTestRunner.class)
public class TrainsActivityTest {

    @Test
    public void anOrganisationPickedFromTheAToZTabIsSent() {
        StubServer server = TestServer.start();
        TrainsActivity activity = Robolectric.buildActivity(TrainsActivity.class).setup().get();
        BrowseScreens.awaitRows((RecyclerView) activity.findViewById(R.id.id_recyclerview_type), 2);
        // The drawer slides open by drawing frames, which a test does not run; open it at once.
        ((DrawerLayout) activity.findViewById(R.id.id_drawerlayout)).openDrawer(Gravity.RIGHT, false);

        activity.findViewById(R.id.navigat_select_5).performClick();
        final View orgPopup = activity.findViewById(R.id.ll_orgselect_layout);
        // before is 0 because this is the test's first organisation-list request; the hot list is
        // checked only after the request is seen, since it fills from the reply.
        BrowseScreens.awaitRequest(server, "/api/GetOrgNameIdList", 0);
        final RecyclerView hot = (RecyclerView) orgPopup.findViewById(R.id.recyclerview_orgnization);
        TestServer.idleUntil(() -> hot.getAdapter().getItemCount() == 1);

        orgPopup.findViewById(R.id.tv_organization_sort).performClick();
        ListView sorted = (ListView) orgPopup.findViewById(R.id.country_lvcountry);
        assertEquals(2, sorted.getAdapter().getCount());
        // No row view is needed for this click; position 1 is the second of the two sorted
        // entries, and its id argument is also 1.
        sorted.performItemClick(null, 1, 1);
        assertEquals("示例医学会", ((TextView) activity.findViewById(R.id.navigat_select_organizationData)).getText().toString());

        // The count is taken before confirm so the wait needs the request that confirm sends.
        int before = BrowseScreens.count(server, "/api/GetProductList");
        activity.findViewById(R.id.tv_typeselect_sure).performClick();
        StubServer.Recorded request = BrowseScreens.awaitRequest(server, "/api/GetProductList", before);
        assertEquals("o2", request.params.get("organization_id"));
    }
}
