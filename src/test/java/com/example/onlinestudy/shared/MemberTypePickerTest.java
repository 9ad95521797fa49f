/*
 * Opens MemberInfoActivity in add mode for a member named lisi and reads the type text shown by
 * default. It then clicks the type row, takes the popup Robolectric last recorded and clicks the
 * first entry of its list. The test checks that the type text on the screen changed, so the
 * presenter round trip is exercised only through views.
 */
package com.example.onlinestudy.shared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.ui.activity.mvp.MemberInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MVP loop of the member screen: the type row asks the presenter for the types, a pick comes back to the view. */
@RunWith(RobolectricTestRunner.class)
public class MemberTypePickerTest {

    @Test
    public void pickingATypeShowsItOnTheScreen() {
        Member member = new Member();
        member.setUserName("lisi");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity.class)
                .putExtra(IntentKeys.memberInfoType, MemberInfoActivity.MODE_ADD)
                .putExtra(IntentKeys.userInfo, member);
        MemberInfoActivity activity = Robolectric.buildActivity(MemberInfoActivity.class, add).setup().get();
        TextView typeView = activity.findViewById(R.id.tv_type);
        // This is the type label a new member shows before any pick.
        assertEquals("现场签到员", typeView.getText().toString());

        activity.findViewById(R.id.ll_type).performClick();
        // The popup is read straight after the click with no looper idle, so it must already have
        // been shown during performClick.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.lv_group);
        assertEquals(2, types.getAdapter().getCount());
        // A null view at position 0 still fires the list's item-click listener. Entry 0 is 机构业务员,
        // which differs from the default label, so a changed text proves the pick reached the
        // view.
        types.performItemClick(null, 0, 0);

        assertEquals("机构业务员", typeView.getText().toString());
    }
}
