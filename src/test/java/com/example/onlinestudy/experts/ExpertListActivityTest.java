/*
 * Checks the expert directory screen against the stub server. The first test opens the right
 * drawer, picks a department in two levels, confirms, and expects a reload filtered by the
 * second-level id, then taps the expert to open its detail. The second feeds back a search result
 * and expects a reload with the keyword shown in the search field. Both reset the static
 * needsRefresh flag before building the activity.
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
import com.example.onlinestudy.ui.activity.ExpertDetailActivity;
import com.example.onlinestudy.ui.activity.ExpertListActivity;
import com.example.onlinestudy.ui.activity.SearchActivity;
import com.example.onlinestudy.ui.adapter.LoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The expert directory: drawer filters narrow the list, a tap opens the expert. */
@RunWith(RobolectricTestRunner.class)
public class ExpertListActivityTest {

    /**
     * Measures the list at exactly 480 by 800 and lays it out so its rows exist as children; rows
     * that arrive later need another call before getChildAt finds them.
     */
    private static RecyclerView list(ExpertListActivity activity, View popup, int id) {
        RecyclerView list = (RecyclerView) popup.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Waits on the size of the LoadMoreAdapter's data list; a list that settles on any other size
     * never meets the condition.
     */
    private static void waitForItems(RecyclerView list, final int count) {
        final LoadMoreAdapter<?, ?> adapter = (LoadMoreAdapter<?, ?>) list.getAdapter();
        TestServer.idleUntil(() -> adapter.getData().size() == count);
    }

    @Test
    public void departmentFilterNarrowsTheListAndATapOpensTheExpert() {
        // The department list is registered before the activity starts; GetExpertList is not yet,
        // so the first two experts come from the server's own answer.
        StubServer server = TestServer.start();
        server.reply("/api/GetDepartmentList", "[{\"ID\":\"d1\",\"DepartName\":\"内科\",\"secondeDepartmentList\":[{\"ID\":\"d11\",\"DepartName\":\"心内科\"}]},{\"ID\":\"d2\",\"DepartName\":\"外科\"}]");
        // A follow on an expert page (another test) leaves the static reload flag set.
        ExpertListActivity.needsRefresh = false;
        // Built only after the flag is reset.
        ExpertListActivity activity = Robolectric.buildActivity(ExpertListActivity.class).setup().get();
        // Advances the main looper by one second, so delayed start-up work runs before the list is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView experts = (RecyclerView) activity.findViewById(R.id.id_recyclerview_type);
        waitForItems(experts, 2);

        ((DrawerLayout) activity.findViewById(R.id.id_drawerlayout)).openDrawer(Gravity.RIGHT, false);
        // Department: first level 内科, then second level 心内科.
        activity.findViewById(R.id.navigat_select_6).performClick();
        View firstLevel = activity.findViewById(R.id.ll_subjectselect_layout);
        // The department list fills only after its reply, so it is waited on before any row is
        // tapped.
        RecyclerView departments = list(activity, firstLevel, R.id.subject_list);
        waitForItems(departments, 2);
        // list() is called again because the rows arrived after the first layout; row 0 is 内科,
        // whose second level holds 心内科 (d11).
        list(activity, firstLevel, R.id.subject_list).getChildAt(0).performClick();
        View secondLevel = activity.findViewById(R.id.ll_secondsubjectselect_layout);
        assertEquals(View.VISIBLE, secondLevel.getVisibility());
        // Row 0 of the second level is 心内科; the label then joins both levels with a slash.
        list(activity, secondLevel, R.id.secondsubject_list).getChildAt(0).performClick();
        assertEquals("内科/心内科", ((TextView) activity.findViewById(R.id.navigat_select_timeData)).getText().toString());

        // Registered only now, so the reload after confirming returns this single expert.
        server.reply("/api/GetExpertList", "[{\"ID\":\"e1\",\"UserID\":\"u101\",\"ExpertName\":\"王明\",\"ExpertDesc\":\"\"}]");
        activity.findViewById(R.id.tv_typeselect_sure).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForItems(experts, 1);
        // The second-level id d11 is sent, not the first-level d1.
        assertEquals("d11", server.lastRequest("/api/GetExpertList").params.get("department_id"));

        // The reloaded list is laid out again so its only row exists as a child before the tap.
        experts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        experts.layout(0, 0, 480, 800);
        experts.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Both ids come from the reply's ID and UserID fields.
        assertEquals("e1", detail.getStringExtra(ExpertDetailActivity.EXPERT_ID));
        assertEquals("u101", detail.getStringExtra(ExpertDetailActivity.USER_ID));
    }

    @Test
    public void searchResultReloadsTheListWithTheKeyword() {
        StubServer server = TestServer.start();
        ExpertListActivity.needsRefresh = false;
        ExpertListActivity activity = Robolectric.buildActivity(ExpertListActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView experts = (RecyclerView) activity.findViewById(R.id.id_recyclerview_type);
        // No reply is registered in this test, so the first load again yields two experts.
        waitForItems(experts, 2);

        activity.findViewById(R.id.tv_serch).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        server.reply("/api/GetExpertList", "[{\"ID\":\"e2\",\"UserID\":\"u102\",\"ExpertName\":\"李华\",\"ExpertDesc\":\"\"}]");
        // Feeds back the search screen's answer with request code 25 and the keyword 李, after the
        // one-expert reply is registered.
        shadowOf(activity).receiveResult(search, 25, new Intent().putExtra("fuzzy_match", "李"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForItems(experts, 1);
        assertEquals("李", server.lastRequest("/api/GetExpertList").params.get("fuzzy_match"));
        // The keyword is shown in the search field, and the clear icon becomes visible.
        assertEquals("李", ((TextView) activity.findViewById(R.id.tv_serch)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delfuzzymatch).getVisibility());
    }
}
