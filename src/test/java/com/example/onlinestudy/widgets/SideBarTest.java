package com.example.onlinestudy.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.ui.adapter.SortAdapter;
import com.example.onlinestudy.widget.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Touching a letter on the A-Z bar shows the letter and moves the organisation list to the first
 * entry under it, the way the organisation pickers join SideBar and SortAdapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SideBarTest {

    @Test
    public void touchingLetterSelectsFirstEntryUnderIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ListView listView = new ListView(activity);
        final SortAdapter sortAdapter = new SortAdapter(activity);
        List<Orgnazition> orgs = new ArrayList<>();
        for (String[] o : new String[][]{{"A", "安贞医院"}, {"A", "安徽医学会"}, {"B", "北京协和"},
                {"C", "长庚医院"}, {"C", "成都华西"}}) {
            Orgnazition org = new Orgnazition();
            org.setFirstCode(o[0]);
            org.setOrgName(o[1]);
            orgs.add(org);
        }
        sortAdapter.updateListView(orgs);
        listView.setAdapter(sortAdapter);
        TextView dialog = new TextView(activity);
        dialog.setVisibility(View.INVISIBLE);
        SideBar sideBar = new SideBar(activity);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.addView(listView, new LinearLayout.LayoutParams(200, 40));
        root.addView(sideBar, new LinearLayout.LayoutParams(30, SideBar.LETTERS.length * 10));
        root.addView(dialog);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        // Letter "C" is the third row of 10 px.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 25, 0));
        assertEquals("C", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, listView.getFirstVisiblePosition());

        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 15, 25, 0));
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
