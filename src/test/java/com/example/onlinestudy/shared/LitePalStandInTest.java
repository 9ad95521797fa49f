/*
 * Checks how SearchModel and UserTryWatchHistoryModel rows are stored through LitePal in a fresh
 * Robolectric database. Each test saves rows with the model's save() and then reads, counts and
 * deletes them through DataSupport with ? placeholders. It asserts the row counts after each step.
 */
package com.example.onlinestudy.shared;

import static org.junit.Assert.assertEquals;

import com.example.onlinestudy.model.dbModel.SearchModel;
import com.example.onlinestudy.model.dbModel.UserTryWatchHistoryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The recent-search and trial-watch rows as SearchHomeActivity and SuperVideoPlayer query them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LitePalStandInTest {

    @Before
    public void setUp() {
        // initialize binds LitePal to the Robolectric application, and getDatabase then opens the
        // database, so the tables exist before any test saves to them; reversing the two calls
        // would open it with no context set.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        LitePal.getDatabase();
    }

    /**
     * Saves one search row. Rows are later selected by type, and the date text is what the "date
     * asc" ordering sorts on.
     */
    private static void search(String type, String content, String date) {
        SearchModel model = new SearchModel();
        model.setType(type);
        model.setContent(content);
        model.setDate(date);
        model.save();
    }

    @Test
    public void recentSearchesQueryAndDeleteWithBoundValues() {
        // There are two type-1 rows with different contents and one type-2 row that shares the
        // first content. The dates are chosen so that the row holding the quoted value is the
        // oldest.
        search("1", "心内科", "2017-05-02 10:00:00");
        search("1", "x' or '1'='1", "2017-05-01 10:00:00");
        search("2", "心内科", "2017-05-03 10:00:00");

        assertEquals(1, DataSupport.where("type = ? and content = ?", "1", "心内科").count(SearchModel.class));
        // a quote in a value is data, not SQL
        assertEquals(0, DataSupport.where("content = ?", "x' or '1'='2").count(SearchModel.class));
        // The date is sorted as text, which matches time order for this fixed-width format, so
        // 2017-05-01 10:00 comes before 2017-05-02 10:00 and the quoted row is at index 0.
        List<SearchModel> recent = DataSupport.where("type = ?", "1").order("date asc").limit(10).find(SearchModel.class);
        assertEquals(2, recent.size());
        assertEquals("x' or '1'='1", recent.get(0).getContent());

        // This deletes only the row whose content equals the quoted text exactly, which leaves
        // both 心内科 rows (one of type 1, one of type 2).
        DataSupport.deleteAll(SearchModel.class, "content = ?", "x' or '1'='1");
        assertEquals(2, DataSupport.where("content = ?", "心内科").count(SearchModel.class));
        // This removes the last type-1 row, and the asserts that follow show the type-2 row
        // survives.
        DataSupport.deleteAll(SearchModel.class, "type = ?", "1");
        assertEquals(0, DataSupport.where("type = ?", "1").count(SearchModel.class));
        assertEquals(1, DataSupport.where("type = ?", "2").count(SearchModel.class));
    }

    @Test
    public void trialHistoryRowKeepsItsIdForUpdate() {
        UserTryWatchHistoryModel model = new UserTryWatchHistoryModel();
        model.setVideoID("v1");
        model.setTime(0);
        // save inserts the row and gives the model its ID. update with that ID then rewrites time
        // to 42 in the same row instead of adding a second row, which the single result and
        // matching ID below confirm.
        model.save();
        model.setTime(42);
        model.update(model.getID());

        List<UserTryWatchHistoryModel> rows = DataSupport.where("videoID = ?", "v1").find(UserTryWatchHistoryModel.class);
        assertEquals(1, rows.size());
        assertEquals(42, rows.get(0).getTime());
        assertEquals(model.getID(), rows.get(0).getID());

        DataSupport.deleteAll(UserTryWatchHistoryModel.class);
        assertEquals(0, DataSupport.where("videoID = ?", "v1").count(UserTryWatchHistoryModel.class));
    }
}
