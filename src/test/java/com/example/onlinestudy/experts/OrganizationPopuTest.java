/*
 * Builds the organisation popup on a plain activity with a throwaway anchor view. It then checks
 * that its list view has an item-click listener, which holds only if the content view was inflated
 * and the list found before the listener was attached.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.ui.popupwindow.OrganizationPopu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The organisation popup finds its list before it wires the list's taps. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationPopuTest {

    @Test
    public void popupBuildsWithItsOrganisationList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set on the host activity before the popup is built from it.
        activity.setTheme(R.style.AppTheme);
        OrganizationPopu popup = new OrganizationPopu(activity, new TextView(activity));
        assertNotNull(((ListView) popup.getContentView().findViewById(R.id.lv_organization)).getOnItemClickListener());
    }
}
