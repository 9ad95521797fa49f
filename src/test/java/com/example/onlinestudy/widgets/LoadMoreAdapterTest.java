/*
 * Puts a city adapter with three rows into a real RecyclerView inside a Robolectric activity,
 * moves its footer from loading to finished, and then taps a row. The main looper is idled after
 * each footer change so the list lays out and rebinds before the footer's views are read.
 */
package com.example.onlinestudy.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.ui.adapter.CityAdapter;
import com.example.onlinestudy.ui.adapter.LoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter shows its rows, then a footer that spins while the next page loads and says
 * there is no more once the pages run out; a tap on a row reports that row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadMoreAdapterTest {

    @Test
    public void footerFollowsLoadStateAndRowClickReportsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        CityAdapter adapter = new CityAdapter(activity);
        // Holds the position and the view type passed to onItemClick, and stays -1 if no click
        // arrives. An array is used so the anonymous listener can write into it.
        final int[] clicked = {-1, -1};
        adapter.setItemClickListener(new CityAdapter.OnCityItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int type) {
                clicked[0] = position;
                clicked[1] = type;
            }

            @Override
            public void onItemLongClick(View itemView, int position, int type) {
            }
        });
        List<City> cities = new ArrayList<>();
        for (String name : new String[]{"北京", "上海", "成都"}) {
            City city = new City();
            city.setCity(name);
            cities.add(city);
        }
        adapter.setData(cities);
        recyclerView.setAdapter(adapter);
        // Attaching the list as the activity's content lets layout run once the looper idles,
        // which findViewHolderForAdapterPosition needs in order to return holders.
        activity.setContentView(recyclerView);

        // With these flags the footer shows the loading text and a visible progress view. Three
        // cities plus the footer give a count of 4, with the footer at position 3.
        adapter.setFooterState(true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adapter.getItemCount());
        assertEquals(LoadMoreAdapter.TYPE_FOOTER, adapter.getItemViewType(3));
        View footer = recyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("正在加载更多", ((TextView) footer.findViewById(R.id.tv_normal_refresh_footer_status)).getText().toString());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.progress_view).getVisibility());

        // Changing only the first flag to false turns the same footer into the no-more-data text
        // and sets the progress view to GONE.
        adapter.setFooterState(false, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is looked up again after the idle instead of reusing the earlier footer
        // reference.
        footer = recyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("没有更多数据了", ((TextView) footer.findViewById(R.id.tv_normal_refresh_footer_status)).getText().toString());
        assertEquals(View.GONE, footer.findViewById(R.id.progress_view).getVisibility());

        // Position 1 is the second city added.
        View second = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("上海", ((TextView) second.findViewById(R.id.tv_city)).getText().toString());
        second.performClick();
        // The listener must receive adapter position 1 and view type 2 for this city row.
        assertEquals(1, clicked[0]);
        assertEquals(2, clicked[1]);
    }
}
