package com.example.onlinestudy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.onlinestudy.R;
import com.example.onlinestudy.ui.activity.SearchActivity;
import com.example.onlinestudy.widget.AutoLabelUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Searching from the catalogue tab: the keyword goes back to it and is kept in recent searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static Intent fromTypeTab() {
        return new Intent().putExtra("searchType", "type").putExtra("class", "TypeFragment");
    }

    @Test
    public void keywordGoesBackToItsCallerAndIsListedNextTime() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromTypeTab()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("  心血管 ");
        search.findViewById(R.id.tv_search).performClick();

        ShadowActivity shadow = shadowOf(search);
        assertTrue(search.isFinishing());
        assertEquals(49, shadow.getResultCode());
        assertEquals("心血管", shadow.getResultIntent().getStringExtra("fuzzy_match"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, fromTypeTab()).setup().get();
        AutoLabelUI recent = again.findViewById(R.id.recently_label);
        assertEquals(1, recent.getLabels().size());
        assertEquals("心血管", recent.getLabels().get(0).getText());
    }
}
