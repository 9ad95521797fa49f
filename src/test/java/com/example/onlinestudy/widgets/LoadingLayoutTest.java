/*
 * Takes a LoadingLayout that holds one content TextView through its loading, error, empty and
 * content states. Each step checks which state text is visible and that the content stays hidden
 * while any other state shows. The helper shown finds state views by their string resource text
 * rather than by id.
 */
package com.example.onlinestudy.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.widget.LoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A page's loading, error, retry, empty and content states each show only their own view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingLayoutTest {

    /** The visible view showing the text, or null when none shows it. */
    private static View shown(LoadingLayout layout, int text) {
        ArrayList<View> found = new ArrayList<>();
        // ViewGroup.findViewsWithText skips children that are not VISIBLE, so an empty result
        // means the state view is hidden. The text match is a case-insensitive substring test.
        layout.findViewsWithText(found, layout.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is returned, since callers only check for null or click it.
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void statesSwitchAndErrorTapRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingLayout layout = new LoadingLayout(activity);
        TextView content = new TextView(activity);
        layout.addView(content);
        // The retry count lives in an array so the anonymous listener can increment it.
        final int[] retries = {0};
        layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        });

        layout.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertNotNull(shown(layout, R.string.loading_layout_loading));

        layout.showError();
        View error = shown(layout, R.string.loading_layout_error);
        assertNull(shown(layout, R.string.loading_layout_loading));
        assertEquals(View.GONE, content.getVisibility());
        // performClick returns true only when a click listener ran, so this proves the error view
        // carries the retry listener. The count then shows it fired exactly once.
        assertTrue(error.performClick());
        assertEquals(1, retries[0]);

        layout.showEmpty();
        assertNull(shown(layout, R.string.loading_layout_error));
        assertNotNull(shown(layout, R.string.loading_layout_empty));

        // Going back to content must make the TextView visible again, not just hide the state
        // views.
        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertNull(shown(layout, R.string.loading_layout_empty));
    }
}
