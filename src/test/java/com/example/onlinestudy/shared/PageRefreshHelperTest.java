/*
 * Puts a RecyclerView inside a SwipeRefreshLayout next to a LoadingLayout in a plain activity. It
 * gives these views and a RowAdapter to PageRefreshHelper and counts the sendRequest calls from
 * its RequestListener. Each page is fed back through setLoadResult with a RecordCount of 25, and
 * scrollToEnd then fakes reaching the list end so the helper can ask for the next page. The test
 * follows pages of 10, 10 and 5 and then a failure, checking the request count, the page index and
 * the adapter size.
 */
package com.example.onlinestudy.shared;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.VenueRegister;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.LoadMoreAdapter;
import com.example.onlinestudy.widget.LoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Paging as the list screens use it: callers report the reply's RecordCount, the helper stops after the last page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageRefreshHelperTest {

    /**
     * Counts sendRequest calls. JUnit makes a new instance for each test, so this starts at zero,
     * which the expected values 1, 2 and 3 rely on.
     */
    private int requests;

    /** A plain row per item. */
    static class RowAdapter extends LoadMoreAdapter<VenueRegister, RecyclerView.ViewHolder> {
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
            return new RecyclerView.ViewHolder(row) {
            };
        }
    }

    /**
     * Returns size new VenueRegister items; only the count matters to the helper and adapter.
     */
    private static List<VenueRegister> page(int size) {
        List<VenueRegister> items = new ArrayList<>();
        for (int i = 0; i < size; i++) items.add(new VenueRegister());
        return items;
    }

    /** The list comes to rest at its end after a downward scroll. */
    @SuppressWarnings("unchecked")
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // Gives the list a size and lays out its rows before the listeners inspect it, so the
        // layout manager can report where the visible rows end.
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        // Reaches RecyclerView's private listener list by reflection and calls each listener
        // directly instead of driving a real scroll. The list is copied first so that a listener
        // adding or removing listeners cannot disturb the loop.
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        for (RecyclerView.OnScrollListener l : new ArrayList<>((List<RecyclerView.OnScrollListener>) field.get(list))) {
            // dy of 10 reports a downward move, and the change to the idle state reports that the
            // scroll came to rest.
            l.onScrolled(list, 0, 10);
            l.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        // Runs any work a listener posted, such as the next sendRequest, before the caller counts
        // requests.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadsPagesUntilTheRecordCountIsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        refresh.addView(list);
        LoadingLayout loading = new LoadingLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(refresh);
        root.addView(loading);
        activity.setContentView(root);
        RowAdapter adapter = new RowAdapter();
        list.setAdapter(adapter);

        PageRefreshHelper<VenueRegister> helper = new PageRefreshHelper<>(activity, refresh, loading, list, adapter);
        helper.setRequestListener(new RequestListener() {
            @Override
            public void sendRequest() {
                requests++;
            }
        });
        // One second of looper time lets the helper make its first load, which asks for page "1".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, requests);
        assertEquals("1", helper.getPageIndex());

        // 25 records at page size 10 make three pages
        helper.setLoadResult(PageRefreshHelper.MSG_DATA_LOADED, page(10), 25);
        ShadowLooper.idleMainLooper();
        scrollToEnd(list);
        assertEquals(2, requests);
        // Now 20 of 25 are shown, so one more page is requested.
        helper.setLoadResult(PageRefreshHelper.MSG_DATA_LOADED, page(10), 25);
        ShadowLooper.idleMainLooper();
        scrollToEnd(list);
        assertEquals(3, requests);
        // These 5 records bring the total to 25 of 25, so the next scroll to the end makes no
        // request and the count stays at 3.
        helper.setLoadResult(PageRefreshHelper.MSG_DATA_LOADED, page(5), 25);
        ShadowLooper.idleMainLooper();
        scrollToEnd(list);
        assertEquals("the last page was shown", 3, requests);
        assertEquals(25, adapter.getData().size());

        // a failed page keeps the index, so the same page is asked for again
        helper.setLoadState(PageRefreshHelper.MSG_DATA_FAILED);
        ShadowLooper.idleMainLooper();
        // The index moved from "1" once per delivered page, reaching "4" after three pages, and
        // the failure leaves it there.
        assertEquals("4", helper.getPageIndex());
    }
}
