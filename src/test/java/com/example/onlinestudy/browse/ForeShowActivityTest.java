/*
 * Runs ForeShowActivity's product list against StubServer. Each test opens the screen and waits
 * for rows from /api/GetProductList. It then uses the fee spinner, the right-hand drawer,
 * scrolling, the month pickers or the search screen. Each action is checked through the parameters
 * of the next product-list request and through what the screen shows. The request count is taken
 * before the action, so an earlier load cannot end the wait. A test that needs other data calls
 * server.reply before the screen opens.
 */
package com.example.onlinestudy.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ForeShowActivity;
import com.example.onlinestudy.ui.activity.SearchActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.adapter.LoadMoreAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The meeting catalogue: rows, filters, paging and the empty state against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForeShowActivityTest {
    /**
     * Every test in this class counts and reads requests to this single endpoint.
     */
    private static final String PATH = "/api/GetProductList";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Builds a JSON array of count products whose ids and names end in prefix plus index. For
     * example, products("b", 2) gives ids b0 and b1, so each row shows which reply it came from.
     */
    private static String products(String prefix, int count) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append(',');
            sb.append("{\"ID\":\"").append(prefix).append(i).append("\",\"MeetName\":\"会议").append(prefix).append(i)
                    .append("\",\"MeetType\":1,\"MeetStyle\":1}");
        }
        return sb.append(']').toString();
    }

    private ForeShowActivity open() {
        return Robolectric.buildActivity(ForeShowActivity.class).setup().get();
    }

    private static RecyclerView list(ForeShowActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.id_recyclerview_type);
    }

    /**
     * Gives the number of loaded products from LoadMoreAdapter.getData, not from the adapter's
     * item count.
     */
    private static int rows(RecyclerView list) {
        return ((LoadMoreAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void showsTheProductsAndOpensTheTappedOne() {
        ForeShowActivity activity = open();
        BrowseScreens.awaitRows(list(activity), 2);
        // The first load asks for page 1.
        assertEquals("1", server.lastRequest(PATH).params.get("page_index"));
        assertEquals(VideoPlayActivity.class.getName(),
                BrowseScreens.tapRow(activity, list(activity), 1).getComponent().getClassName());
        // Each tapRow uses up one started intent, so the row is tapped again to read its meeting
        // id extra.
        assertEquals("course-1", BrowseScreens.tapRow(activity, list(activity), 1).getStringExtra(VideoPlayActivity.MEET_ID_KEY));
    }

    @Test
    public void feeSpinnerAndDrawerTypeSendTheirKeys() {
        ForeShowActivity activity = open();
        BrowseScreens.awaitRows(list(activity), 2);

        // The count is taken before the spinner changes, so the wait below needs the request that
        // this selection sends; position 1 goes out as isfee "2".
        int before = BrowseScreens.count(server, PATH);
        ((Spinner) activity.findViewById(R.id.select_spinner)).setSelection(1);
        assertEquals("2", BrowseScreens.awaitRequest(server, PATH, before).params.get("isfee"));

        // The drawer slides open by drawing frames, which a test does not run; open it at once.
        ((DrawerLayout) activity.findViewById(R.id.id_drawerlayout)).openDrawer(Gravity.RIGHT, false);
        // These taps choose the drawer's type entry and then the meeting type; nothing is sent
        // until confirm, which sends type_id "1".
        activity.findViewById(R.id.navigat_select_1).performClick();
        activity.findViewById(R.id.tv_typeselect_meeting).performClick();
        before = BrowseScreens.count(server, PATH);
        activity.findViewById(R.id.tv_typeselect_sure).performClick();
        StubServer.Recorded request = BrowseScreens.awaitRequest(server, PATH, before);
        assertEquals("1", request.params.get("type_id"));
        // The fee chosen earlier with the spinner is sent again together with the drawer's type.
        assertEquals("2", request.params.get("isfee"));
    }

    @Test
    public void scrollingToTheEndAppendsTheSecondPage() throws Exception {
        // RecordCount is 12 and the first page has 10 rows, which leaves 2, so exactly one more
        // page is expected.
        server.reply(PATH, "{\"code\":0,\"message\":\"ok\",\"RecordCount\":12,\"data\":" + products("a", 10) + "}");
        ForeShowActivity activity = open();
        RecyclerView list = list(activity);
        BrowseScreens.awaitRows(list, 10);

        // The reply is changed before scrolling, so the page-2 request gets the b rows.
        server.reply(PATH, "{\"code\":0,\"message\":\"ok\",\"RecordCount\":12,\"data\":" + products("b", 2) + "}");
        BrowseScreens.scrollToEnd(list);
        // 10 rows from the first page plus 2 appended rows make 12.
        TestServer.idleUntil(() -> rows(list) == 12);
        assertEquals("2", server.lastRequest(PATH).params.get("page_index"));
        // The first row is still a0, which shows the second page was added after the first rather
        // than replacing it.
        assertEquals("a0", ((com.example.onlinestudy.model.Product) ((LoadMoreAdapter<?, ?>) list.getAdapter()).getData().get(0)).getID());

        // That was the last page: scrolling to the end again asks for nothing.
        int requests = BrowseScreens.count(server, PATH);
        BrowseScreens.scrollToEnd(list);
        // The sleep sits between two idle passes so that any request started off the main thread
        // has real time to reach the server before the count is compared.
        TestServer.idleUntil(() -> true);
        Thread.sleep(200);
        TestServer.idleUntil(() -> true);
        assertEquals(requests, BrowseScreens.count(server, PATH));
        assertEquals(12, rows(list));
    }

    @Test
    public void anEmptyReplyShowsTheEmptyState() {
        // The reply is an empty array, with no wrapping object.
        server.reply(PATH, "[]");
        ForeShowActivity activity = open();
        BrowseScreens.awaitRequest(server, PATH, 0);
        // The test waits until the refresh wrapper is hidden, then looks for the empty-state text
        // in the loading layout.
        TestServer.idleUntil(() -> activity.findViewById(R.id.swipe_refresh_widget).getVisibility() == View.GONE);
        assertTrue(BrowseScreens.showsText(activity.findViewById(R.id.loading_layout),
                activity.getString(R.string.loading_layout_empty)));
    }

    @Test
    public void aMonthRangeSendsItsMonthsAndAnEndBeforeTheStartIsRefused() {
        ForeShowActivity activity = open();
        BrowseScreens.awaitRows(list(activity), 2);
        ((DrawerLayout) activity.findViewById(R.id.id_drawerlayout)).openDrawer(Gravity.RIGHT, false);
        activity.findViewById(R.id.navigat_select_6).performClick();
        View dates = activity.findViewById(R.id.ll_datepicker_layout);
        DatePicker start = (DatePicker) dates.findViewById(R.id.date_picker);
        DatePicker end = (DatePicker) dates.findViewById(R.id.enddate_picker);
        TextView label = (TextView) activity.findViewById(R.id.navigat_select_timeData);

        // DatePicker months count from zero, so month 10 appears as 11 and month 2 as 03. The end
        // set here comes before the start.
        start.updateDate(2026, 10, 1);
        end.updateDate(2026, 2, 1);
        dates.findViewById(R.id.date_time_set).performClick();
        // Because the range is refused, the picker stays open and the label keeps its "all" text.
        assertEquals(View.VISIBLE, dates.getVisibility());
        assertEquals(activity.getString(R.string.all), label.getText().toString());

        end.updateDate(2027, 2, 1);
        dates.findViewById(R.id.date_time_set).performClick();
        // The label shows year/month with slashes, and the range is sent only when confirm is
        // tapped.
        assertEquals("2026/11 ~ 2027/03", label.getText().toString());
        int before = BrowseScreens.count(server, PATH);
        activity.findViewById(R.id.tv_typeselect_sure).performClick();
        StubServer.Recorded request = BrowseScreens.awaitRequest(server, PATH, before);
        // The request sends the same months with a dash between year and month.
        assertEquals("2026-11", request.params.get("start_time"));
        assertEquals("2027-03", request.params.get("end_time"));
    }

    @Test
    public void aSearchKeywordComesBackAndIsSent() {
        ForeShowActivity activity = open();
        BrowseScreens.awaitRows(list(activity), 2);
        activity.findViewById(R.id.tv_serch).performClick();
        // The search screen is started for a result, so its intent is taken from the for-result
        // queue.
        Intent toSearch = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("心血管");
        search.findViewById(R.id.tv_search).performClick();
        // The count is taken before the result is delivered, because delivering it triggers the
        // keyword request.
        int before = BrowseScreens.count(server, PATH);
        // Passes SearchActivity's result code and result intent back to ForeShowActivity, as when
        // the search screen finishes.
        shadowOf(activity).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        assertEquals("心血管", BrowseScreens.awaitRequest(server, PATH, before).params.get("fuzzy_match"));
        // The keyword also replaces the text in the search bar.
        assertEquals("心血管", ((TextView) activity.findViewById(R.id.tv_serch)).getText().toString());
    }
}
