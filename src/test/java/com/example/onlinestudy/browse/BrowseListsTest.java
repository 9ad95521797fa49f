/*
 * Opens each browse screen against the StubServer, waits for its list to hold the expected number
 * of rows, and checks which endpoint and parameters it used. It then taps the first row and
 * returns the started intent. openFirstRow bundles these steps for the screens whose rows open
 * VideoPlayActivity. The last test stops once the rows load, to check the offline-meeting request.
 * Each intent carries the extras its screen reads, such as meetingType or the home-search keyword.
 */
package com.example.onlinestudy.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ExpertCoursesActivity;
import com.example.onlinestudy.ui.activity.LiteratActivity;
import com.example.onlinestudy.ui.activity.MeetingOnOffLineActivity;
import com.example.onlinestudy.ui.activity.TrainsActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.activity.WonderfulVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each browse list shows the stand-in's rows and opens the product page on a tap. */
@RunWith(RobolectricTestRunner.class)
public class BrowseListsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Builds the screen from the intent, waits until the list holds the given number of rows, and
     * confirms a request to path was recorded. It then returns the intent started by tapping row
     * 0.
     */
    private Intent openFirstRow(Class<? extends Activity> screen, Intent intent, String path, int rows) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.id_recyclerview_type);
        // The rows come from an asynchronous reply, so the tap must wait until they are bound.
        BrowseScreens.awaitRows(list, rows);
        // lastRequest is looked up by path, so this fails unless the screen actually requested
        // that endpoint.
        assertEquals(path, server.lastRequest(path).path);
        return BrowseScreens.tapRow(activity, list, 0);
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void meetingVideosOpenTheProductPage() {
        Intent started = openFirstRow(MeetingOnOffLineActivity.class,
                intent(MeetingOnOffLineActivity.class).putExtra("meetingType", 1), "/api/GetProductList", 2);
        StubServer.Recorded request = server.lastRequest("/api/GetProductList");
        // meetingType 1 sends prevType 2 and type_id 1. Compare meetingType 2 in
        // meetingNewsAskForOfflineMeetings, which sends style_id 2 and no prevType.
        assertEquals("2", request.params.get("prevType"));
        assertEquals("1", request.params.get("type_id"));
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // meet-1 is the id of the first product row the server returns.
        assertEquals("meet-1", started.getStringExtra(VideoPlayActivity.MEET_ID_KEY));
    }

    @Test
    public void trainingsOpenTheProductPage() {
        Intent started = openFirstRow(TrainsActivity.class, intent(TrainsActivity.class), "/api/GetProductList", 2);
        assertEquals("meet-1", started.getStringExtra(VideoPlayActivity.MEET_ID_KEY));
    }

    @Test
    public void coursesAskForCoursesAndOpenTheProductPage() {
        Intent started = openFirstRow(ExpertCoursesActivity.class, intent(ExpertCoursesActivity.class), "/api/GetProductList", 2);
        // The courses screen sets type_id 3 with no extras in its intent.
        assertEquals("3", server.lastRequest("/api/GetProductList").params.get("type_id"));
        assertEquals("meet-1", started.getStringExtra(VideoPlayActivity.MEET_ID_KEY));
    }

    @Test
    public void videosOpenTheProductPageAtTheirSchedule() {
        Intent started = openFirstRow(WonderfulVideoActivity.class, intent(WonderfulVideoActivity.class), "/api/GetVideoList", 2);
        // Video rows pass both a meeting id and a schedule id, M1001 and S1, to the product page.
        assertEquals("M1001", started.getStringExtra(VideoPlayActivity.MEET_ID_KEY));
        assertEquals("S1", started.getStringExtra(VideoPlayActivity.VIDEO_ID_KEY));
    }

    @Test
    public void literatureSearchFromHomeSendsTheKeywordAndOpensTheProductPage() {
        // isFromHomeSearch with a fuzzy_match extra makes the screen send that keyword with its
        // first request.
        Intent started = openFirstRow(LiteratActivity.class, intent(LiteratActivity.class)
                .putExtra("isFromHomeSearch", true).putExtra("fuzzy_match", "指南"), "/api/GetLiteratList", 2);
        assertEquals("指南", server.lastRequest("/api/GetLiteratList").params.get("fuzzy_match"));
        // Literature rows put their own id, L2001, under the same MEET_ID_KEY.
        assertEquals("L2001", started.getStringExtra(VideoPlayActivity.MEET_ID_KEY));
    }

    @Test
    public void meetingNewsAskForOfflineMeetings() {
        Activity activity = Robolectric.buildActivity(MeetingOnOffLineActivity.class,
                intent(MeetingOnOffLineActivity.class).putExtra("meetingType", 2)).setup().get();
        // Waits for the two rows, so the request has been made before its parameters are read.
        BrowseScreens.awaitRows((RecyclerView) activity.findViewById(R.id.id_recyclerview_type), 2);
        StubServer.Recorded request = server.lastRequest("/api/GetProductList");
        assertEquals("2", request.params.get("style_id"));
        // The offline request carries style_id instead of prevType.
        assertNull(request.params.get("prevType"));
    }
}
