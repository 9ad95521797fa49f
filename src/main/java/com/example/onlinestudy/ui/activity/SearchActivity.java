/*
 * Takes a keyword, stores it as a recent search in LitePal's database and returns it to the
 * caller. onCreate reads the two extras and wires three ways to submit (the keyboard's search
 * action, the search text and a tapped recent label), all going to submit. It also shows up to ten
 * recent keywords of this searchType, newest first. Removing one label deletes its row, the clear
 * dialog deletes every row of this type, and updateEmptyState then toggles the list, the clear
 * button and the empty text.
 */
package com.example.onlinestudy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.model.dbModel.SearchModel;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.AutoLabelUI;
import com.example.onlinestudy.widget.Label;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Keyword search started for a result by the list screens. The caller passes its search type
 * ("searchType", which keys the recent searches kept in the local database) and its own name
 * ("class"); the keyword goes back under "fuzzy_match" with the result code that caller checks.
 */
public class SearchActivity extends BaseToolBarActivity {

    /**
     * Filters every database query here, so each caller type keeps its own history.
     */
    private String searchType;
    /**
     * Used only to choose the result code in resultCodeFor.
     */
    private String callerClass;
    private EditText searchEdit;
    private AutoLabelUI recentLabelLayout;
    private ImageView deleteRecentButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitleWithHome(getString(R.string.search), true);
        Intent intent = getIntent();
        searchType = intent.getStringExtra("searchType");
        callerClass = intent.getStringExtra("class");

        searchEdit = (EditText) findViewById(R.id.et_search);
        recentLabelLayout = (AutoLabelUI) findViewById(R.id.recently_label);
        deleteRecentButton = (ImageView) findViewById(R.id.delete_recently_info);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; for any other action false lets
                // the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submit(searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(searchEdit.getText().toString());
            }
        });
        recentLabelLayout.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(View v) {
                // Tapping a recent keyword submits it at once, which also refreshes its date.
                submit(((Label) v).getText());
            }
        });
        recentLabelLayout.setOnRemoveLabelListener(new AutoLabelUI.OnRemoveLabelListener() {
            @Override
            public void onRemoveLabel(View label, int position) {
                // Deletes the stored row whose content equals the removed label's text, for this
                // search type only.
                DataSupport.deleteAll(SearchModel.class, "type = ? and content = ?", searchType, ((Label) label).getText());
            }
        });
        recentLabelLayout.setOnLabelsEmptyListener(new AutoLabelUI.OnLabelsEmptyListener() {
            @Override
            public void onLabelsEmpty() {
                // Runs when the last label goes away, so the empty text replaces the list.
                updateEmptyState();
            }
        });
        deleteRecentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog();
            }
        });
        loadRecentSearches();
    }

    private void loadRecentSearches() {
        // Newest first by date, at most 10; older rows stay in the database but are not shown.
        List<SearchModel> recentSearches = DataSupport.where("type = ?", searchType).order("date desc").limit(10).find(SearchModel.class);
        for (SearchModel model : recentSearches) {
            recentLabelLayout.addLabel(model.getContent());
        }
        // Runs even when nothing was loaded, so the empty text is shown for a new search type.
        updateEmptyState();
    }

    /**
     * Records the keyword for this search type (a known keyword only gets a new date) and hands
     * it back to the caller.
     */
    void submit(String input) {
        // A null input counts as empty, and trimming means " java " is stored and returned as
        // "java".
        String keyword = input == null ? "" : input.trim();
        if (StringUtil.isBlank(keyword)) {
            ToastUtil.showToast(getString(R.string.search_hint));
            return;
        }
        SearchModel model = new SearchModel();
        model.setType(searchType);
        model.setDate(DateUtils.getCurrentDate());
        model.setContent(keyword);
        // A keyword already stored for this type gets its row updated with the new date instead of
        // a second row; for example, searching "java" twice leaves one row carrying the later
        // date.
        if (DataSupport.where("type = ? and content = ?", searchType, keyword).count(SearchModel.class) > 0) {
            model.updateAll("type = ? and content = ?", searchType, keyword);
        } else {
            model.save();
        }
        Intent data = new Intent();
        data.putExtra("fuzzy_match", keyword);
        // The result code depends on the caller's name, and the keyword travels under
        // "fuzzy_match".
        setResult(resultCodeFor(callerClass), data);
        finish();
    }

    /**
     * The result code each caller checks in its onActivityResult, by the name it passes as
     * "class".
     */
    static int resultCodeFor(String callerClass) {
        // A null or unlisted name gets RESULT_OK; for example, "TrainsActivity" gets 41 and
        // "WonderfulVideoActivity" gets 145.
        if (callerClass == null) {
            return RESULT_OK;
        }
        switch (callerClass) {
            case "ForeShowActivity":
                return 9;
            case "OrganizationActivity":
                return 17;
            case "ExpertListActivity":
                return 25;
            case "ExpertCoursesActivity":
                return 33;
            case "TrainsActivity":
                return 41;
            case "TypeFragment":
                return 49;
            case "TransactionQueryActivity":
                return 57;
            case "MeetingNamelistActivity":
                return 65;
            case "TrainNameListActivity":
                return 73;
            case "MeetOnOffLineActivity":
                return 129;
            case "WonderfulVideoActivity":
                return 145;
            default:
                return RESULT_OK;
        }
    }

    private void showClearHistoryDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("是否清空搜索记录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the labels on screen and every stored row of this search type;
                        // rows of other types are kept.
                        recentLabelLayout.clearLabels();
                        DataSupport.deleteAll(SearchModel.class, "type = ?", searchType);
                        updateEmptyState();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void updateEmptyState() {
        // Visibility follows the number of labels on screen, not the rows in the database.
        boolean hasLabels = recentLabelLayout.getLabels().size() > 0;
        recentLabelLayout.setVisibility(hasLabels ? View.VISIBLE : View.GONE);
        deleteRecentButton.setVisibility(hasLabels ? View.VISIBLE : View.GONE);
        findViewById(R.id.none_tv).setVisibility(hasLabels ? View.GONE : View.VISIBLE);
    }
}
