/*
 * Checks the button on DealResultActivity that leads back to the product. The intent built by
 * DealResultActivity.start is captured from a plain host activity and used to open a new
 * DealResultActivity; tapping btn_cancel there must start VideoPlayActivity with the same meeting
 * id.
 */
package com.example.onlinestudy.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.onlinestudy.R;
import com.example.onlinestudy.ui.activity.DealResultActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment result's "view detail" opens the product the result is for. */
@RunWith(RobolectricTestRunner.class)
public class DealResultActivityTest {

    @Test
    public void viewDetailOpensTheProduct() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on the caller, and getNextStartedActivity returns it, so
        // the screen is built exactly as start set it up.
        DealResultActivity.start(caller, 0, "99.00", "M1001");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        DealResultActivity activity = Robolectric.buildActivity(DealResultActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_cancel).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // Of the values passed to start, only the meeting id "M1001" is checked when the next
        // screen starts.
        assertEquals("M1001", started.getStringExtra(VideoPlayActivity.MEET_ID_KEY));
    }
}
