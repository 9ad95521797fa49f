/*
 * Builds the image preview with three image paths and a start position of 1. It checks that the
 * title and pager agree, and that turning the pager to the last page updates the title. No server
 * is started, since the screen only needs the intent extras.
 */
package com.example.onlinestudy.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.ui.activity.SelectorPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The image preview pages through the given pictures and titles itself "n/total". */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Test
    public void titleFollowsThePage() {
        // Positions are zero-based, so POSITION_KEY 1 selects the second of three images, and the
        // title reads 2/3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectorPreviewActivity.class)
                .putExtra(SelectorPreviewActivity.IMAGE_LIST_KEY, new ArrayList<>(Arrays.asList("a.png?x=1", "b.png", "c.png")))
                .putExtra(SelectorPreviewActivity.POSITION_KEY, 1);
        SelectorPreviewActivity activity = Robolectric.buildActivity(SelectorPreviewActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.super_title);
        assertEquals("2/3", title.getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager opens on the same index that was passed in.
        assertEquals(1, pager.getCurrentItem());
        // The page is changed on the pager itself, with no click, so the title must follow the
        // page change itself to read 3/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
    }
}
