/*
 * Serves three organisations out of alphabetical order and waits for the picker to list all three.
 * It checks the first row after sorting, clicks the second row, and reads back the result the
 * activity set before finishing.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.ui.activity.SelectOrgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The organisation picker lists the stand-in's organisations A–Z and hands the tapped one back. */
@RunWith(RobolectricTestRunner.class)
public class SelectOrgActivityTest {

    @Test
    public void tappedOrganisationIsReturnedForTheResult() {
        TestServer.start().reply("/api/GetOrgNameIdList", "{\"OrganizationList\": ["
                + "{\"ID\": \"o1\", \"OrgName\": \"第一人民医院\", \"FirstCode\": \"D\"},"
                + "{\"ID\": \"o2\", \"OrgName\": \"中心医院\", \"FirstCode\": \"Z\"},"
                + "{\"ID\": \"o3\", \"OrgName\": \"北方医院\", \"FirstCode\": \"B\"}]}");
        SelectOrgActivity activity = Robolectric.buildActivity(SelectOrgActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_org);
        // An adapter count of three shows the reply has been parsed and bound.
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 3);

        // Sorted by first letter: B (北方医院), D (第一人民医院), Z (中心医院).
        assertEquals("o3", ((Orgnazition) list.getAdapter().getItem(0)).getID());
        // After sorting, position 1 is the D entry, so the returned id is o1, not the second
        // organisation in the reply.
        list.performItemClick(null, 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        // The result uses the picker's own RESULT_ORG_CODE, with the id and name under "orgId" and
        // "orgName".
        assertEquals(SelectOrgActivity.RESULT_ORG_CODE, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("o1", result.getStringExtra("orgId"));
        assertEquals("第一人民医院", result.getStringExtra("orgName"));
        assertTrue(activity.isFinishing());
    }
}
