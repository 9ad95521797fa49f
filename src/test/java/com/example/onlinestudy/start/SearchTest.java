/*
 * Drives the two search screens under Robolectric and checks what each search leaves behind, with
 * the test server started before every test. The home search waits for its hot labels, stores the
 * submitted keyword and starts ExpertCoursesActivity. A second home search, built afterwards as a
 * new activity, reads the stored keywords back as recent labels. The list search instead finishes
 * with a result for its caller, so its outcome is read from the shadow's result code and result
 * intent rather than from a started activity.
 */
package com.example.onlinestudy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.model.dbModel.SearchModel;
import com.example.onlinestudy.ui.activity.ExpertCoursesActivity;
import com.example.onlinestudy.ui.activity.SearchActivity;
import com.example.onlinestudy.ui.activity.SearchHomeActivity;
import com.example.onlinestudy.widget.AutoLabelUI;
import com.example.onlinestudy.widget.Label;
import com.example.onlinestudy.widget.MaterialHomeSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Searching: hot keywords, keywords kept per search type and listed next time, results where the caller expects. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // TestServer.start runs before each test, so requests the activities send during setup are
        // answered.
        TestServer.start();
    }

    /**
     * Runs a home search through setup with the home-search string resource as its searchType
     * extra. Each call builds a new instance, which is how the tests see what an earlier instance
     * stored.
     */
    private static SearchHomeActivity openHomeSearch() {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SearchHomeActivity.class,
                new Intent().putExtra("searchType", app.getString(R.string.search_home))).setup().get();
    }

    @Test
    public void homeSearchIsRecordedOpensTheCategoryAndIsListedNextTime() {
        SearchHomeActivity search = openHomeSearch();
        AutoLabelUI hot = search.findViewById(R.id.hot_label);
        // Waits for exactly three hot labels. runUntil also advances the main looper's clock, so a
        // delayed load can finish.
        Start.runUntil(() -> hot.getLabels().size() == 3);
        MaterialHomeSearchView searchView = search.findViewById(R.id.search_view);
        // Choosing the second spinner entry picks the category. The looper is idled so the
        // selection is handled before the query is submitted.
        searchView.getmSpinner().setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Passing true submits the query. Submitting is what starts the results screen and stores
        // the keyword.
        searchView.setQuery("影像", true);

        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(ExpertCoursesActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("影像", results.getStringExtra("fuzzy_match"));
        // A fresh home search must list the keyword just submitted as its only recent label.
        AutoLabelUI recent = openHomeSearch().findViewById(R.id.recently_label);
        assertEquals(1, recent.getLabels().size());
        assertEquals("影像", recent.getLabels().get(0).getText());
    }

    @Test
    public void theNewestTenAreListedAndClearingRemovesOnlyThisSearchType() {
        // The same keyword is saved once under each of two types. The clear below can then be
        // shown to touch only one of them.
        for (String type : new String[]{"type", "course"}) {
            SearchModel model = new SearchModel();
            model.setType(type);
            model.setContent("护理");
            model.setDate("2026-12-01");
            model.save();
        }
        // Days 10 to 20 inclusive add eleven rows of type "type", twelve of that type in all. That
        // is more than the ten the screen lists.
        for (int day = 10; day <= 20; day++) {
            SearchModel model = new SearchModel();
            model.setType("type");
            model.setContent("词" + day);
            model.setDate("2026-12-" + day);
            model.save();
        }
        SearchHomeActivity search = openHomeSearch();
        List<Label> listed = ((AutoLabelUI) search.findViewById(R.id.recently_label)).getLabels();
        // Of the twelve rows, ten are listed and newest first: the row saved with day 20 has the
        // latest date string, so "词20" leads.
        assertEquals(10, listed.size());
        assertEquals("词20", listed.get(0).getText());
        // Clearing asks for confirmation. The positive button of the latest dialog confirms it,
        // and the idle lets the deletion and the list refresh run.
        search.findViewById(R.id.delete_recently_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ((AutoLabelUI) search.findViewById(R.id.recently_label)).getLabels().size());
        // The "type" rows are all gone while the single "course" row survives, so the deletion is
        // filtered by search type.
        assertEquals(0, DataSupport.where("type = ?", "type").count(SearchModel.class));
        assertEquals(1, DataSupport.where("type = ?", "course").count(SearchModel.class));
    }

    @Test
    public void listSearchGoesBackWithItsCallersResultCode() {
        // The caller is named by the class extra. With TypeFragment as caller, the test expects
        // result code 49.
        Intent fromTypeTab = new Intent().putExtra("searchType", "type").putExtra("class", "TypeFragment");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromTypeTab).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("  心血管 ");
        search.findViewById(R.id.tv_search).performClick();

        ShadowActivity shadow = shadowOf(search);
        // A list search does not start a new screen. It finishes and hands the trimmed keyword
        // back as fuzzy_match under the caller's result code.
        assertTrue(search.isFinishing());
        assertEquals(49, shadow.getResultCode());
        assertEquals("心血管", shadow.getResultIntent().getStringExtra("fuzzy_match"));
        // A new instance built from the same intent shows the trimmed keyword first among its
        // recent labels.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, fromTypeTab).setup().get();
        assertEquals("心血管", ((AutoLabelUI) again.findViewById(R.id.recently_label)).getLabels().get(0).getText());
    }
}
