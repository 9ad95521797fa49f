/*
 * setUp starts the stub server and clears both first-open flags. Each test then builds
 * MainActivity and drives it with clicks, reading either the container's text through Start.shows
 * or the parameters of the last recorded request. The first test signs in and walks the banners
 * and every tab. The second runs a search through SearchActivity and changes the fee filter. The
 * third answers GetVersionNo with a newer version and expects the update dialog on the first
 * launch only.
 */
package com.example.onlinestudy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.MainActivity;
import com.example.onlinestudy.ui.activity.MyMeetingActivity;
import com.example.onlinestudy.ui.activity.SearchActivity;
import com.example.onlinestudy.ui.activity.WebViewActivity;
import com.example.onlinestudy.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's tabs against the stand-in, the catalogue's search and fee filter, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private StubServer server;
    /**
     * This is assigned inside each test, because the update test builds the activity twice.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs.putBoolean(app, "cc_first_open", false);
        AppPrefs.putBoolean(app, "first_open", false);
    }

    /**
     * Returns the fragment container of main, so it is only valid once a test has set main.
     */
    private View content() {
        return main.findViewById(R.id.fragment_container);
    }

    @Test
    public void eachTabShowsTheStandInsData() {
        // Signing in before the build is what lets the user tab show 学员小张 and lets MyInfo carry
        // u1001.
        Start.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.runUntil(() -> Start.shows(content(), "会议视频"));
        ViewGroup banners = main.findViewById(R.id.main_banner);
        Start.runUntil(() -> banners.getChildCount() > 0);
        // Every banner child is clicked, yet exactly one activity start is recorded, and it must
        // be the WebViewActivity.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
        }
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        // The link is the server's base URL plus a file path, so it points back at the stub
        // server.
        assertEquals(server.getUrl() + "/files/meeting-guide.txt", link.getStringExtra("url"));
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.radio_type).performClick();
        Start.runUntil(() -> Start.shows(content(), "心血管疾病诊疗新进展"));
        main.findViewById(R.id.radio_circle).performClick();
        Start.runUntil(() -> Start.shows(content(), "护理操作规范课程第二讲的笔记整理好了。"));
        main.findViewById(R.id.radio_user).performClick();
        Start.runUntil(() -> Start.shows(content(), "学员小张"));
        assertTrue(Start.shows(content(), "3"));
        assertEquals("u1001", server.lastRequest("/api/MyInfo").params.get("userid"));
        // The message entry shows a badge for this user.
        assertTrue(((BGABadgeTextView) main.findViewById(R.id.tv_message_user)).isShowBadge());
        main.findViewById(R.id.tv_meeting_user).performClick();
        // The start is read with no waiting, so the click starts MyMeetingActivity at once.
        assertEquals(MyMeetingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catalogueSearchAndFeeReloadTheList() {
        // This test does not sign in, so the catalogue runs without a stored user.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_type).performClick();
        Start.runUntil(() -> Start.shows(content(), "心血管疾病诊疗新进展"));

        main.findViewById(R.id.tv_serch).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // SearchActivity is built from the intent that main started for a result. Its result code
        // and intent are then passed back through receiveResult, as the framework would on return.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("护理");
        search.findViewById(R.id.tv_search).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The keyword is sent as fuzzy_match, and the search field on main shows it too.
        Start.runUntil(() -> "护理".equals(server.lastRequest("/api/GetProductList").params.get("fuzzy_match")));
        assertEquals("护理", ((TextView) main.findViewById(R.id.tv_serch)).getText().toString());

        // Leaving the course type for meetings keeps the meeting type in the next request.
        main.findViewById(R.id.navigat_select_1).performClick();
        main.findViewById(R.id.tv_typeselect_Course).performClick();
        main.findViewById(R.id.tv_typeselect_meeting).performClick();
        ((Spinner) main.findViewById(R.id.select_spinner)).setSelection(1);
        // Spinner position 1 is sent as isfee "2", and type_id "1" is what the meeting choice
        // sends.
        Start.runUntil(() -> "2".equals(server.lastRequest("/api/GetProductList").params.get("isfee")));
        assertEquals("1", server.lastRequest("/api/GetProductList").params.get("type_id"));
    }

    @Test
    public void newerVersionOffersTheUpdateOncePerDay() {
        // The reply gives a very large version number, so the app treats it as newer and offers an
        // update.
        server.reply("/api/GetVersionNo", "{\"Version\":\"999999\",\"VersionDesc\":\"新功能\",\"UpdateUrl\":\"\",\"IsEnforceUpdate\":false}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.dismiss();

        // reset clears Robolectric's record of the latest dialog, so a null result below means the
        // second launch showed none.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for the second launch's version request before checking, so the null
        // result is measured after that launch had its own check.
        Start.runUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/GetVersionNo")).count() >= 2);
        Start.settle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
