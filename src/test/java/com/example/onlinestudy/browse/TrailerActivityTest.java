/*
 * Checks TrailerActivity: it must have three tabs, with the expected label on the first. The first
 * page fills from trailers built into the app, not from the server. The main looper is moved four
 * seconds forward before the list is laid out and its eleven entries are counted.
 */
package com.example.onlinestudy.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.onlinestudy.R;
import com.example.onlinestudy.ui.activity.TrailerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The trailer screen: one tab per meeting kind, each page filled with the trailers built in code. */
@RunWith(RobolectricTestRunner.class)
public class TrailerActivityTest {

    @Test
    public void showsThreeTabsAndTheBuiltInTrailersOnTheFirst() {
        TrailerActivity activity = Robolectric.buildActivity(TrailerActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部会议", tabs.getTabAt(0).getText().toString());

        // Moves main-looper time forward so delayed work that was posted, including the work that
        // fills the trailer page, runs before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        RecyclerView trailers = (RecyclerView) activity.findViewById(R.id.recyclerview_trailer);
        BrowseScreens.layout(trailers);
        // The count is read from the adapter's data list, which holds the trailers built in code.
        assertEquals(11, ((com.example.onlinestudy.ui.adapter.LoadMoreAdapter<?, ?>) trailers.getAdapter()).getData().size());
        assertEquals(View.VISIBLE, trailers.getVisibility());
    }
}
