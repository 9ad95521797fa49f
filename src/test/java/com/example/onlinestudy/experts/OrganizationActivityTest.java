/*
 * Walks the organisation directory through its drawer filter. The list first loads two
 * organisations, and a level is picked from a popup list. Confirming re-queries
 * GetOrganizationList with that level's id, and tapping the one remaining row starts
 * OrgInfoActivity with its id. The server reply is swapped just before confirming, so the narrowed
 * list can be told apart from the first load.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.OrgInfoActivity;
import com.example.onlinestudy.ui.activity.OrganizationActivity;
import com.example.onlinestudy.ui.adapter.LoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The organisation directory: the level filter narrows the list, a tap opens the organisation. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationActivityTest {

    /**
     * Robolectric does not lay out views on its own, so the list is measured and laid out at a
     * fixed 480 by 800. Without this, getChildAt returns null and no row can be clicked.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Waits until the adapter's data, not its visible children, reaches exactly the count, so a
     * list that stays at any other size times out.
     */
    private static void waitForItems(RecyclerView list, final int count) {
        final LoadMoreAdapter<?, ?> adapter = (LoadMoreAdapter<?, ?>) list.getAdapter();
        TestServer.idleUntil(() -> adapter.getData().size() == count);
    }

    @Test
    public void levelFilterNarrowsTheListAndATapOpensTheOrganisation() {
        StubServer server = TestServer.start();
        OrganizationActivity activity = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        // Runs delayed main looper work so the first list request is sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView orgs = (RecyclerView) activity.findViewById(R.id.id_recyclerview_type);
        waitForItems(orgs, 2);

        ((DrawerLayout) activity.findViewById(R.id.id_drawerlayout)).openDrawer(Gravity.RIGHT, false);
        // Opens the level filter popup whose list is read below.
        activity.findViewById(R.id.navigat_select_6).performClick();
        View levelPopup = activity.findViewById(R.id.ll_subjectselect_layout);
        RecyclerView levels = (RecyclerView) levelPopup.findViewById(R.id.subject_list);
        waitForItems(levels, 2);
        // Picks the second level row, whose label then shows in the filter field.
        laidOut(levels).getChildAt(1).performClick();
        assertEquals("三级乙等", ((TextView) activity.findViewById(R.id.navigat_select_timeData)).getText().toString());

        // Set before confirming so the reload returns one organisation, distinct from the first
        // two.
        server.reply("/api/GetOrganizationList", "[{\"ID\":\"o2\",\"OrgName\":\"中心医院\",\"OrgDesc\":\"\"}]");
        activity.findViewById(R.id.tv_typeselect_sure).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForItems(orgs, 1);
        // The chosen level is sent as its id, not as its label.
        assertEquals("lv2", server.lastRequest("/api/GetOrganizationList").params.get("org_level_id"));

        laidOut(orgs).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrgInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent carries the tapped row's id under "orgId", the same extra this test
        // suite uses to open OrgInfoActivity.
        assertEquals("o2", detail.getStringExtra("orgId"));
    }
}
