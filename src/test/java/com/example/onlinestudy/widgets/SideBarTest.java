/*
 * Serves thirty organisations from the test server, opens the organisation picker and simulates a
 * touch on the Z band of the side bar. Twenty-five entries carry first code A and five carry Z, so
 * the first Z sits at list position 25. The touch height is computed from the bar's own height so
 * it lands in the middle of Z's band.
 */
package com.example.onlinestudy.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.ui.activity.SelectOrgActivity;
import com.example.onlinestudy.widget.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * On the organisation picker, touching a letter of the A-Z bar shows the letter and moves the
 * list to the first organisation under it; lifting the finger hides the letter.
 */
@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void touchingLetterScrollsToFirstOrganisationUnderIt() {
        // Builds the reply JSON by hand. Entries 0 to 24 get FirstCode A and entries 25 to 29 get
        // Z.
        StringBuilder orgs = new StringBuilder("{\"OrganizationList\": [");
        for (int i = 0; i < 30; i++) {
            String letter = i < 25 ? "A" : "Z";
            orgs.append(i == 0 ? "" : ",").append("{\"ID\": \"o").append(i).append("\", \"OrgName\": \"医院")
                    .append(i).append("\", \"FirstCode\": \"").append(letter).append("\"}");
        }
        TestServer.start().reply("/api/GetOrgNameIdList", orgs.append("]}").toString());
        SelectOrgActivity activity = Robolectric.buildActivity(SelectOrgActivity.class).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_org);
        // Waits until all thirty entries are in the list before touching the bar, so the scroll
        // has a target.
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 30);
        assertEquals(0, list.getFirstVisiblePosition());

        SideBar sideBar = (SideBar) activity.findViewById(R.id.sidrbar);
        TextView letter = (TextView) activity.findViewById(R.id.dialog);
        // Each letter gets an equal band of the bar's height, and Z's band starts after 25 bands.
        // For example, with 26 letters on a 520-pixel bar each band is 20 tall, so the touch lands
        // at y 510.
        float letterHeight = sideBar.getHeight() / (float) SideBar.LETTERS.length;
        float zY = letterHeight * 25 + letterHeight / 2;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, zY, 0));
        // Runs anything the touch posted to the main looper, such as a scroll or selection, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Z", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        Orgnazition selected = (Orgnazition) list.getSelectedItem();
        assertEquals("Z", selected.getFirstCode());
        assertEquals(25, list.getSelectedItemPosition());

        // Lifting the finger 10 ms later at the same point must hide the letter at once, with no
        // looper idle before the check.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, zY, 0));
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }
}
