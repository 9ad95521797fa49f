/*
 * Opens the videos list on a stub server, opens the filter drawer, and picks an area in two steps:
 * a province row, which shows the city popup, then a city row. The test checks the combined area
 * label and that confirming sends a fresh video list request whose area_id is the chosen city's.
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
import com.example.onlinestudy.ui.activity.WonderfulVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The videos list's area filter: a province, then one of its cities, narrows the list to the city. */
@RunWith(RobolectricTestRunner.class)
public class WonderfulVideoActivityTest {

    @Test
    public void aProvinceThenACitySendsTheCitysArea() {
        StubServer server = TestServer.start();
        WonderfulVideoActivity activity = Robolectric.buildActivity(WonderfulVideoActivity.class).setup().get();
        // Waiting for two rows in the type list means the first load has finished before the
        // filter is touched.
        BrowseScreens.awaitRows((RecyclerView) activity.findViewById(R.id.id_recyclerview_type), 2);
        // The drawer slides open by drawing frames, which a test does not run; open it at once.
        ((DrawerLayout) activity.findViewById(R.id.id_drawerlayout)).openDrawer(Gravity.RIGHT, false);

        activity.findViewById(R.id.navigat_select_4).performClick();
        final RecyclerView provinces = (RecyclerView) activity.findViewById(R.id.ll_provinceselect_layout).findViewById(R.id.city_list);
        // The province list fills from a response, so the test polls until at least two rows are
        // present.
        TestServer.idleUntil(() -> provinces.getAdapter().getItemCount() >= 2);
        // A RecyclerView has no view holders until it is laid out; without this step the lookup
        // below returns null.
        BrowseScreens.layout(provinces);
        provinces.findViewHolderForAdapterPosition(0).itemView.performClick();

        View cityPopup = activity.findViewById(R.id.ll_cityselect_layout);
        assertEquals(View.VISIBLE, cityPopup.getVisibility());
        RecyclerView cities = (RecyclerView) cityPopup.findViewById(R.id.city_list);
        // The city list needs the same layout pass before its rows can be found by position.
        BrowseScreens.layout(cities);
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("北京市/海淀区", ((TextView) activity.findViewById(R.id.navigat_select_cityData)).getText().toString());

        // Counting first lets the wait below skip requests made on load and match only the one
        // sent by the confirm tap.
        int before = BrowseScreens.count(server, "/api/GetVideoList");
        activity.findViewById(R.id.tv_typeselect_sure).performClick();
        assertEquals("110200", BrowseScreens.awaitRequest(server, "/api/GetVideoList", before).params.get("area_id"));
    }
}
