/*
 * Gives the hall adapter two rooms, one with two schedules and one with one, and checks that the
 * flat list runs room title, its schedules, then the next room's title. Rows are created and bound
 * directly through the adapter instead of through RecyclerView layout, so each check builds a
 * fresh row for its position.
 */
package com.example.onlinestudy.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.ItemClickListener;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.ui.adapter.VideoListAdapter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hall list shows each room as a title row followed by its schedules, and a tap on a schedule
 * reports it with its index inside its own room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SectionAdapterTest {

    /**
     * Sets only the id and title, the two schedule fields the test reads back.
     */
    private static VideoUrl schedule(String id, String title) {
        VideoUrl video = new VideoUrl();
        video.setID(id);
        video.setScheduleTitle(title);
        return video;
    }

    /**
     * The room gets a mutable ArrayList copy of the varargs schedules.
     */
    private static VideoList room(String name, VideoUrl... schedules) {
        VideoList room = new VideoList();
        room.setRoomName(name);
        room.setMeetScheduleList(new ArrayList<>(Arrays.asList(schedules)));
        return room;
    }

    /** The row the adapter builds and binds for a position, as the list does when it shows it. */
    private static View row(RecyclerView list, VideoListAdapter2 adapter, int position) {
        // Asks for the position's view type first, as the RecyclerView would, so the holder
        // matches whether the position is a room title or a schedule.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(RecyclerView list, VideoListAdapter2 adapter, int position, int id) {
        return ((TextView) row(list, adapter, position).findViewById(id)).getText().toString();
    }

    @Test
    public void roomsAndSchedulesInOrderAndTapGivesIndexInRoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        VideoListAdapter2 adapter = new VideoListAdapter2(activity);
        // Collects the tapped schedule's id followed by the position the listener receives, so one
        // list comparison checks both.
        final List<Object> tapped = new ArrayList<>();
        adapter.setListener(new ItemClickListener<VideoUrl>() {
            @Override
            public void onItemClick(VideoUrl item, View view, int position) {
                tapped.add(item.getID());
                tapped.add(position);
            }
        });
        List<VideoList> rooms = new ArrayList<>();
        rooms.add(room("一号厅", schedule("a1", "开幕式"), schedule("a2", "主题报告")));
        rooms.add(room("二号厅", schedule("b1", "分论坛")));
        adapter.setVideoLists(rooms);

        // Two room titles plus three schedules give 5 rows: 0 is 一号厅, 1 is a1, 2 is a2, 3 is 二号厅
        // and 4 is b1.
        assertEquals(5, adapter.getItemCount());
        assertEquals("一号厅", text(list, adapter, 0, R.id.title));
        assertEquals("主题报告", text(list, adapter, 2, R.id.tv_title));
        assertEquals("二号厅", text(list, adapter, 3, R.id.title));
        assertEquals("分论坛", text(list, adapter, 4, R.id.tv_title));

        // Position 4 is b1, the first schedule of the second room. Its adapter position is 4, but
        // the listener must report 0, its index inside the room.
        row(list, adapter, 4).findViewById(R.id.rl_item).performClick();
        assertEquals(Arrays.<Object>asList("b1", 0), tapped);
    }
}
