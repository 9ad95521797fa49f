/*
 * Shows a search screen with a per-type history of recent keywords stored locally, plus hot
 * keywords fetched from the server, and opens a result screen when a query is submitted. onCreate
 * reads searchType from the intent. That value filters the LitePal SearchModel rows and decides
 * the request flags in applyCategoryParams. A submitted keyword is upserted into the history and
 * added as a recent label if it is new. It is then passed as "fuzzy_match" to the activity chosen
 * by the spinner's selectedCategory, and this screen finishes. Clicking a label only copies its
 * text into the search field, and updateEmptyState keeps the recent-label area, its delete button
 * and the empty-text view in step with the labels.
 */
package com.example.onlinestudy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.okhttp.HttpLogger;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.model.Tag;
import com.example.onlinestudy.model.dbModel.SearchModel;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.widget.AutoLabelUI;
import com.example.onlinestudy.widget.Label;
import com.example.onlinestudy.widget.MaterialHomeSearchView;

import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class SearchHomeActivity extends BaseToolBarActivity {
    private static final String TAG = "SearchHomeActivity";
    String[] hotKeywords;
    AutoLabelUI hotLabelLayout, recentLabelLayout;
    ImageView deleteRecentButton;
    String className, searchType;
    ParamsMap params = new ParamsMap();
    MaterialHomeSearchView searchView;
    TextView hotTitle;
    List<SearchModel> recentSearches;
    /**
     * Holds the last hot-tag list the server returned; it is set only in the loadHotKeywords
     * callback and read by fillHotLabels.
     */
    private List<Tag> hotTags;
    /**
     * Holds the text of the spinner item last chosen. It stays null until a selection is reported,
     * and buildResultIntent compares it with fixed category labels.
     */
    private String selectedCategory;
    /**
     * Registered on recentLabelLayout in onCreate, so the empty-history view comes back once the
     * layout reports it has no labels left.
     */
    AutoLabelUI.OnLabelsEmptyListener emptyListener = new AutoLabelUI.OnLabelsEmptyListener() {
        @Override
        public void onLabelsEmpty() {
            updateEmptyState();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //获取从外界传递过来的搜索类型
        Intent intent = getIntent();
        // searchType has to be present in the intent, because every history query and delete uses
        // it as a key and applyCategoryParams switches on it.
        searchType = intent.getStringExtra("searchType");
        className = intent.getStringExtra("class");
        Log.e(TAG, searchType);
        searchView = (MaterialHomeSearchView) findViewById(R.id.search_view);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        searchView.showSearch();
        searchView.setOnQueryTextListener(new MaterialHomeSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                SearchModel model = createSearchModel(s);
                //搜索之前先判断该词是否存在，存在则就更新日期，否则入库
                if (DataSupport.where("type = ? and content = ?", searchType, s).count(SearchModel.class) > 0) {
                    // updateAll copies the new model's fields, including the fresh date, onto
                    // every matching row, so the keyword sorts first the next time
                    // loadRecentSearches orders by date.
                    model.updateAll("type = ? and content = ?", searchType, s);
                    Log.e(TAG, "updateAll");
                } else {
                    model.save();
                    Log.e(TAG, "saved");
                    // Only the insert path adds a label, and updateEmptyState then reveals the
                    // recent area if this is the first label.
                    recentLabelLayout.addLabel(s);
                    updateEmptyState();
                }
                Intent intent = buildResultIntent(s);
                startActivity(intent);
                // The result activity is started before finish, so going back from the results
                // skips this search screen.
                finish();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialHomeSearchView.SearchViewListener() {
            @Override
            public void onSearchViewClosed() {
                // Closing the search view leaves the screen through onBackPressed.
                onBackPressed();
            }

            @Override
            public void onSearchViewShown() {

            }
        });
        searchView.getmSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Returns early when no item view is passed, because the view is cast to TextView
                // and recoloured below.
                if (view == null) {
                    return;
                }
                view.setBackgroundColor(ContextCompat.getColor(SearchHomeActivity.this, R.color.test));
                // Stores the item's text for buildResultIntent; the cast on the next line assumes
                // the spinner's item view is a TextView.
                SearchHomeActivity.this.selectedCategory = parent.getItemAtPosition(position).toString();
                ((TextView) view).setTextColor(ContextCompat.getColor(SearchHomeActivity.this, R.color.white));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        hotLabelLayout = (AutoLabelUI) findViewById(R.id.hot_label);
        recentLabelLayout = (AutoLabelUI) findViewById(R.id.recently_label);
        deleteRecentButton = (ImageView) findViewById(R.id.delete_recently_info);
        // Must run after the three views above are found, because it adds labels and
        // updateEmptyState touches recentLabelLayout and deleteRecentButton.
        loadRecentSearches();
        hotTitle = (TextView) findViewById(R.id.tv_hot);
        // The hot and recent label handlers have the same body: each casts the clicked view to
        // Label and makes its text the query.
        hotLabelLayout.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(View v) {
                Label label = (Label) v;
                searchView.setQuery(label.getText(), false);
            }
        });
        recentLabelLayout.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(View v) {
                Label label = (Label) v;
                searchView.setQuery(label.getText(), false);
            }
        });
        // Removing labels one by one can empty the layout, so the same updateEmptyState check runs
        // through emptyListener.
        recentLabelLayout.setOnLabelsEmptyListener(emptyListener);
        recentLabelLayout.setOnRemoveLabelListener(new AutoLabelUI.OnRemoveLabelListener() {
            @Override
            public void onRemoveLabel(View label, int position) {
                Label l = (Label) label;
                Log.e(TAG, l.getText());
                // This deletes by type and content, so the keyword leaves only the current search
                // type's history.
                DataSupport.deleteAll(SearchModel.class, "type = ? and content = ?", searchType, l.getText());
            }
        });
        deleteRecentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog("是否清空搜索记录");
            }
        });
        // Called last, so hotLabelLayout and hotTitle are already bound when the hot-keyword
        // callback fills them.
        applyCategoryParams();
    }

    /**
     * Maps searchType to flag entries in params and starts the hot-keyword request for each mapped
     * type. For example, "type" sets meet, training and course to 1 and then loads. "org",
     * "expert" and any unlisted type add no flags and send no request, so no hot labels are added
     * for them.
     */
    private void applyCategoryParams() {
        switch (searchType) {
            case "course":
                params.put("course", 1);
                loadHotKeywords();
                break;
            case "train":
                params.put("training", 1);
                loadHotKeywords();
                break;
            case "org":
                break;
            case "type":
                params.put("meet", 1);
                params.put("training", 1);
                params.put("course", 1);
                loadHotKeywords();
                break;
            case "expert":
                break;
            case "meeting":
                params.put("meet", 1);
                loadHotKeywords();
                break;
            case "literature":
                params.put("literature", 1);
                loadHotKeywords();
                break;
        }
    }

    /**
     * Adds one recent label per stored row of the current type. An empty result adds none, and
     * updateEmptyState then shows the empty text.
     */
    private void loadRecentSearches() { /*需要根据当前页面加载对应的最近搜索数据*/
        // Up to ten rows of this type, newest first.
        recentSearches = DataSupport.where("type = ?", searchType).order("date desc").limit(10).find(SearchModel.class);
        Log.e(TAG, "" + recentSearches.size());
        for (int i = 0; i < recentSearches.size(); i++)
            recentLabelLayout.addLabel(recentSearches.get(i).getContent());
        updateEmptyState();
    }

    /**
     * The request is asynchronous, and params must already hold the flags set by
     * applyCategoryParams. A null or empty list leaves the hot area untouched, and errors are
     * ignored.
     */
    void loadHotKeywords() {
        OnlineStudyApi.getTagList(this, "/api/GetHotKeywordList", params, new ResponseCallback<ApiResponse<List<Tag>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Tag>> responseData) {
                hotTags = responseData.data;
                if (hotTags != null && !hotTags.isEmpty()) {
                    HttpLogger.log("getHotLables", hotTags.toString());
                    fillHotLabels();
                }
            }

            @Override
            public void onError(Call call, Exception e, String errMsg) {

            }
        });
    }

    /**
     * Depends on hotTags being non-null and non-empty, which the caller checks. Each tag's
     * keywords text is stored in hotKeywords at the same index and appended as a label, and then
     * the hot title is made visible.
     */
    void fillHotLabels() {
        hotKeywords = new String[hotTags.size()];
        for (int i = 0; i < hotTags.size(); i++) {
            hotKeywords[i] = hotTags.get(i).getKeywords();
            hotLabelLayout.addLabel(hotKeywords[i]);
        }
        hotTitle.setVisibility(View.VISIBLE);
        updateEmptyState();
    }

    /**
     * On confirmation, the on-screen recent labels are cleared first and then every stored row of
     * the current searchType is deleted, so other types keep their history. Cancel only dismisses
     * the dialog.
     */
    private void showClearHistoryDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dailog, int i) {
                recentLabelLayout.clearLabels();
                DataSupport.deleteAll(SearchModel.class, "type = ?", searchType); //删除该类型下的最近搜索记录
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @NonNull
    private SearchModel createSearchModel(String keyword) {
        SearchModel model = new SearchModel();
        model.setType(searchType);
        model.setDate(DateUtils.getCurrentDate());
        model.setContent(keyword);
        return model;
    }

    @NonNull
    private Intent buildResultIntent(String keyword) {
        Intent intent = new Intent();
        intent.putExtra("fuzzy_match", keyword);
        if ("会议".equals(selectedCategory)) {
            intent.setClass(SearchHomeActivity.this, ForeShowActivity.class);
            intent.putExtra("isFromHomeSearch", true);
        } else if ("课程".equals(selectedCategory)) {
            intent.setClass(SearchHomeActivity.this, ExpertCoursesActivity.class);
            intent.putExtra("isFromHomeSearch", true);
        } else if ("培训".equals(selectedCategory)) {
            intent.setClass(SearchHomeActivity.this, TrainsActivity.class);
            intent.putExtra("isFromHomeSearch", true);
        } else if ("文献".equals(selectedCategory)) {
            intent.setClass(SearchHomeActivity.this, LiteratActivity.class);
            intent.putExtra("isFromHomeSearch", true);
        } else if ("机构".equals(selectedCategory)) {
            intent.setClass(SearchHomeActivity.this, OrganizationActivity.class);
            intent.putExtra("isFromHomeSearch", true);
        } else if ("专家".equals(selectedCategory)) {
            intent.setClass(SearchHomeActivity.this, ExpertListActivity.class);
            intent.putExtra("isFromHomeSearch", true);
        } else if ("视频".equals(selectedCategory)) {
            intent.setClass(SearchHomeActivity.this, WonderfulVideoActivity.class);
            intent.putExtra("isFromHomeSearch", true);
        }
        return intent;
    }

    /**
     * The history counts as non-empty only when recentLabelLayout holds at least one label. In
     * that case the labels and delete button show and none_tv is hidden; otherwise it is the
     * reverse.
     */
    void updateEmptyState() {/*修改空标签显示*/
        if (recentLabelLayout != null && recentLabelLayout.getLabels().size() > 0) {
            recentLabelLayout.setVisibility(View.VISIBLE);
            deleteRecentButton.setVisibility(View.VISIBLE);
            findViewById(R.id.none_tv).setVisibility(View.GONE);
        } else {
            recentLabelLayout.setVisibility(View.GONE);
            deleteRecentButton.setVisibility(View.GONE);
            findViewById(R.id.none_tv).setVisibility(View.VISIBLE);
        }
    }
}
