package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.ApiConstants;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.ViewHistory;
import com.example.onlinestudy.ui.adapter.HistoryAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

/**
 * 浏览历史：分页列出看过的会议与课程，点击进入播放页。
 */
public class ViewHistoryActivity extends BaseToolBarActivity implements RequestListener, HistoryAdapter.HistoryItemListener {

    private HistoryAdapter adapter;
    private PageRefreshHelper<ViewHistory> pagingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setupToolbar(true);
        setTitle(getString(R.string.view_history));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new HistoryAdapter(this);
        // The adapter reports taps to this activity, which reaches onItemClick.
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter);
        // Created after the adapter is attached, since the helper is given both the list and the
        // adapter.
        pagingHelper = new PageRefreshHelper<>(this, (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget),
                (LoadingLayout) findViewById(R.id.loading_layout), recyclerView, adapter);
        pagingHelper.setRequestListener(this);
    }

    @Override
    public void sendRequest() {
        // The user id comes from the stored user prefs; page index and size come from the helper.
        OnlineStudyApi.getViewHistory(this, ApiConstants.ApiPaths.myViewHistory, pagingHelper.getPageIndex(), pagingHelper.getPageSize(),
                PrefsProvider.getUserInfoPrefs().getUserId(), new ResponseCallback<ApiResponse<List<ViewHistory>>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        // A failed request passes state 1 to the helper.
                        pagingHelper.setLoadState(1);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<ViewHistory>> response) {
                        // Passes result 0 together with the page's rows and the server's total
                        // RecordCount.
                        pagingHelper.setLoadResult(0, response.data, response.RecordCount);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        ViewHistory item = adapter.getItem(position);
        // Opens playback with the entry's getMeetID and getRSID values.
        VideoPlayActivity.start(this, item.getMeetID(), item.getRSID());
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
