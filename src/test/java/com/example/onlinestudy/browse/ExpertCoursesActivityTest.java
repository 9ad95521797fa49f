/*
 * Drives the subject filter in the course list's drawer. After the first page loads, the drawer's
 * subject entry is opened, a first-level subject is tapped to show its children, and a child is
 * picked. On confirm, a new product-list request must send the child's category id instead of the
 * parent's, along with type_id "3".
 */
package com.example.onlinestudy.browse;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ExpertCoursesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The courses list's subject filter: a second-level subject narrows the list to itself. */
@RunWith(RobolectricTestRunner.class)
public class ExpertCoursesActivityTest {

    @Test
    public void aSecondLevelSubjectIsSentInPlaceOfItsParent() {
        StubServer server = TestServer.start();
        ExpertCoursesActivity activity = Robolectric.buildActivity(ExpertCoursesActivity.class).setup().get();
        // Waiting for the first page keeps its product-list request out of the count taken before
        // confirm.
        BrowseScreens.awaitRows((RecyclerView) activity.findViewById(R.id.id_recyclerview_type), 2);
        // The drawer slides open by drawing frames, which a test does not run; open it at once.
        ((DrawerLayout) activity.findViewById(R.id.id_drawerlayout)).openDrawer(Gravity.RIGHT, false);

        activity.findViewById(R.id.navigat_select_6).performClick();
        final RecyclerView subjects = (RecyclerView) activity.findViewById(R.id.subject_list);
        TestServer.idleUntil(() -> subjects.getAdapter().getItemCount() >= 2);
        // Laying out the list gives row 0 a bound view holder; tapping it opens the second-level
        // layer with that subject's children.
        BrowseScreens.layout(subjects);
        subjects.findViewHolderForAdapterPosition(0).itemView.performClick();

        View secondLevel = activity.findViewById(R.id.ll_secondsubjectselect_layout);
        assertEquals(View.VISIBLE, secondLevel.getVisibility());
        RecyclerView children = (RecyclerView) secondLevel.findViewById(R.id.secondsubject_list);
        BrowseScreens.layout(children);
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Once the child is chosen, the filter label shows parent and child joined by a slash.
        assertEquals("内科/心内科", ((TextView) activity.findViewById(R.id.navigat_select_timeData)).getText().toString());

        // awaitRequest accepts only requests after this count, so the assertions read the request
        // sent on confirm and not the first-page request.
        int before = BrowseScreens.count(server, "/api/GetProductList");
        activity.findViewById(R.id.tv_typeselect_sure).performClick();
        StubServer.Recorded request = BrowseScreens.awaitRequest(server, "/api/GetProductList", before);
        assertEquals("T11", request.params.get("subject_category_id"));
        assertEquals("3", request.params.get("type_id"));
    }
}
