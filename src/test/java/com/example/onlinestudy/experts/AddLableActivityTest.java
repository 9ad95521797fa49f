/*
 * Starts the label screen with one preset tag in the "tags" extra, types a label that matches one
 * row of the server's label list, taps that row and presses the done menu item. It then reads the
 * result the activity set: the preset tag comes first with its inner space removed, the typed
 * label second, and the activity is finishing.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.model.Tag;
import com.example.onlinestudy.ui.activity.AddLableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Labels come from the extra, from the server list and from typing; "done" hands them back. */
@RunWith(RobolectricTestRunner.class)
public class AddLableActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void chosenLabelsAreReturnedForTheResult() {
        // The returned server is not kept; it only has to be running for the screen's label list
        // request.
        TestServer.start();
        // The preset tag holds a space, which the result below no longer has.
        Intent intent = new Intent().putExtra("tags", new String[]{"冠 心病"});
        AddLableActivity activity = Robolectric.buildActivity(AddLableActivity.class, intent).setup().get();
        final RecyclerView labels = (RecyclerView) activity.findViewById(R.id.recyclerview_label);
        // Three labels from the server must be listed before typing, otherwise the filter below
        // would have nothing to narrow.
        TestServer.idleUntil(() -> labels.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_choose_label).getVisibility());

        // Typing filters the server list; an exact match is chosen at once.
        EditText input = (EditText) activity.findViewById(R.id.ed_label);
        input.setText("高血压");
        assertEquals(1, labels.getAdapter().getItemCount());
        // A tag already chosen is not chosen twice.
        labels.measure(0, 0);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        labels.layout(0, 0, 480, 800);
        labels.getChildAt(0).findViewById(R.id.tv_lable).performClick();

        shadowOf(activity).clickMenuItem(R.id.lable_done);

        ShadowActivity shadow = shadowOf(activity);
        // The result code is compared against the literal value the activity sets on done.
        assertEquals(0x20160426, shadow.getResultCode());
        List<Tag> result = (ArrayList<Tag>) shadow.getResultIntent().getSerializableExtra("result");
        assertEquals(2, result.size());
        // The preset "冠 心病" comes back as "冠心病", and the typed label appears once even though it
        // was chosen by typing and tapped again.
        assertEquals("冠心病", result.get(0).getKeywords());
        assertEquals("高血压", result.get(1).getKeywords());
        assertTrue(activity.isFinishing());
    }
}
