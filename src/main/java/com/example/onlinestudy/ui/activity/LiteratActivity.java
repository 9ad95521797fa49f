/*
 * Shows a paged literature list, optionally filtered by a keyword from the home search.
 * PageRefreshHelper owns paging and the refresh and loading views. It asks for data through
 * sendRequest, which calls loadLiterature. That request builds its parameters from the pager's
 * current page index and size, the keyword and the user id. It then posts to /api/GetLiteratList
 * and reports the page or a failure back to the pager. Tapping a row opens VideoPlayActivity with
 * that item's ID.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Literature;
import com.example.onlinestudy.ui.adapter.LiteratureAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

/**
 * Description:literatureActivity
 */

public class LiteratActivity extends BaseToolBarActivity implements RequestListener,
        LiteratureAdapter.LiteratureItemListener {
    private static final String TAG = "LiteratActivity";

    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView recyclerView;

    private LiteratureAdapter adapter;

    /**
     * Holds only the most recently received page, not the accumulated list.
     */
    private List<Literature> literatureList;

    private DrawerLayout drawerLayout;

    private SwipeRefreshLayout refreshLayout;

    private LoadingLayout loadingLayout;

    private String keyword;
    private boolean fromHomeSearch = false;
    private PageRefreshHelper<Literature> pager;

    /**
     * Page index and size are read from the pager at call time, so each request follows the
     * pager's current position. fuzzy_match is "" when there is no keyword, for example on a plain
     * launch. userid is added only when a non-empty id is stored.
     */
    private ParamsMap buildParams() {
        ParamsMap map = new ParamsMap();
        map.put("page_index",
                pager.getPageIndex());
        map.put("page_size",
                pager.getPageSize());
        map.put("fuzzy_match", TextUtils.isEmpty(keyword) ? "" : keyword);
        // Log rejects a null message, so the keyword is passed through String.valueOf
        Log.e(TAG, String.valueOf(keyword));
        if (!TextUtils.isEmpty(PrefsProvider.getUserInfoPrefs().getUserId())) {
            map.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
        }
        return map;
    }

    private void loadLiterature() {
        OnlineStudyApi.getLiteratures(this, "/api/GetLiteratList", buildParams(),
                new ResponseCallback<ApiResponse<List<Literature>>>() {

                    @Override
                    public void onError(Call call, Exception e, String s) {
                        // Failures are reported to the pager as load state 1. The list is left
                        // unchanged.
                        pager.setLoadState(1);
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Literature>> response) {
                        // A null response returns without telling the pager, so its state stays as
                        // it was.
                        if (response == null) {
                            return;
                        }
                        literatureList = response.data;
                        // Hands the pager status 0, this page's items and the server's total
                        // RecordCount. The pager decides from these how to show the page.
                        pager.setLoadResult(0, literatureList, response.RecordCount);
                    }
                });
    }

    /**
     * The pager is created last because it needs the adapter, recycler, refresh and loading views
     * set up above. Registering this activity as its request listener is what lets it trigger
     * loads.
     */
    private void initViews() {

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_type);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new LiteratureAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        pager = new PageRefreshHelper<Literature>(this, refreshLayout,
                loadingLayout, recyclerView, adapter);
        pager.setRequestListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_literat);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.literat));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            // The keyword is taken only when isFromHomeSearch is true. Any other launch lists
            // without a filter.
            if (intent.getBooleanExtra("isFromHomeSearch", false)) {
                keyword = intent.getStringExtra("fuzzy_match");
                fromHomeSearch = intent.getBooleanExtra("isFromHomeSearch", false);
            }
        }
        initViews();
    }


    @Override
    public void sendRequest() {
        loadLiterature();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's own data, so it must match what the adapter currently
        // shows.
        Literature literature = (Literature) adapter.getData().get(position);
        VideoPlayActivity.start(this, literature.getID());
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

}
