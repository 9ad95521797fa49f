/*
 * Lists meetings awaiting review, page by page. PageRefreshHelper owns the swipe-to-refresh,
 * loading layout and list paging; when it needs data it calls sendRequest. loadMeetings then asks
 * /api/GetAutMeetList for the helper's current page index and size and sends the rows and
 * RecordCount back through setLoadResult, or calls setLoadState(1) on failure. Tapping a row opens
 * that meeting's video.
 */
package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.VerifyMeetingList;
import com.example.onlinestudy.ui.adapter.VerifyMeetingAdapter;
import com.example.onlinestudy.widget.LineItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

/**
 * 会议审核列表
 */
public class VerifyMeetingListActivity extends BaseToolBarActivity implements PositionListener, RequestListener {

    RecyclerView recyclerView;
    VerifyMeetingAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    LoadingLayout loadingLayout;
    PageRefreshHelper<VerifyMeetingList> pageLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_meeting_list);
        initViews();
    }

    private void loadMeetings() {
        OnlineStudyApi.getVerifyMeetings(this, "/api/GetAutMeetList", pageLoader.getPageIndex(), pageLoader.getPageSize(), new ResponseCallback<ApiResponse<List<VerifyMeetingList>>>() {
            @Override
            public void onError(Call call, Exception e, String msg) {
                // A blank server message is replaced by a generic failure text before setLoadState
                // moves the helper out of loading.
                ToastUtil.showToast(StringUtil.isBlank(msg)?getString(R.string.code_fail):msg);
                pageLoader.setLoadState(1);
            }

            @Override
            public void onSuccess(ApiResponse<List<VerifyMeetingList>> response) {
                // RecordCount is the total on the server, passed along with this page's rows so
                // the helper can track paging.
                pageLoader.setLoadResult(0,response.data,response.RecordCount);

            }
        });
    }

    private void initViews() {
        toolbar = findViewById(R.id.super_toolbar);
        setTitle("会议审核");
        recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new LineItemDecoration(this, 1));
        loadingLayout=findViewById(R.id.loading_layout);
        swipeRefreshLayout=findViewById(R.id.swipe_refresh_widget);
        adapter = new VerifyMeetingAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // initViews never requests data itself; the helper triggers loads through the listener set
        // on the next line.
        pageLoader=new PageRefreshHelper<>(this,swipeRefreshLayout,loadingLayout,recyclerView,adapter);
        pageLoader.setRequestListener(this);

    }

    @Override
    public void onPositionSelected(int position) {
        // The adapter passes this activity as its PositionListener, so a row tap arrives here with
        // its position.
        VideoPlayActivity.start(this,adapter.getItem(position).getID(),0);
    }

    @Override
    protected void onDestroy() {
        // Releases the helper before the activity is torn down.
        pageLoader.release();
        super.onDestroy();
    }

    @Override
    public void sendRequest() {
        loadMeetings();
    }
}
