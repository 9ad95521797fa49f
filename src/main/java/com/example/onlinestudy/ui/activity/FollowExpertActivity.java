/*
 * Shows a paged, pull-to-refresh list of the experts the signed-in user follows, and opens an
 * expert's detail screen on tap. A PageRefreshHelper manages the refresh layout, the loading
 * layout, the list and the adapter, and calls sendRequest whenever it needs a page. This class
 * fetches that page from "/api/MyFollowList" with type 4 and the stored user ID, then passes the
 * rows or the error back to the helper. The request handle is kept in a field and registered with
 * the base activity through addRequest.
 */
package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.ui.adapter.ExpertFollowAdapter;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

//关注专家
public class FollowExpertActivity extends BaseToolBarActivity implements RequestListener,ExpertFollowAdapter.ExpertItemListener{
    private static final String TAG11 = "FollowExpertActivity";

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;

    /**
     * Holds only the most recent page request; each call to loadFollowedExperts overwrites it
     * before registering it.
     */
    RequestHandle request;
    private PageRefreshHelper<Expert> listLoader;//加载刷新组件
    List<Expert> expertList;
    ExpertFollowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followexpert);
        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.follow_expert));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_expert);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        adapter = new ExpertFollowAdapter(this, 0);
        adapter.setListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The helper is built last because it needs the views and the adapter; from then on it
        // starts every load through sendRequest.
        listLoader = new PageRefreshHelper<>(FollowExpertActivity.this,
                refreshLayout, loadingLayout, recyclerView, adapter);
        listLoader.setRequestListener(this);
    }

    @Override
    public void sendRequest() {
        loadFollowedExperts();
    }

    private void loadFollowedExperts(){
        // The user ID is read from preferences on each request, not cached in the activity.
        String userInfoValue = PrefsProvider.getUserInfoPrefs().getUserId();
        request = OnlineStudyApi.getRecordsByType(
                FollowExpertActivity.this, "/api/MyFollowList",
                listLoader.getPageIndex(),  listLoader.getPageSize(), userInfoValue,4,new ResponseCallback<ApiResponse<List<Expert>>>() {
                    @Override
                    public void onError(Call call, Exception e, String errMsg) {
                        // On error the helper gets load state 1, and the toast falls back to the
                        // code_fail string when the server sends no message.
                        listLoader.setLoadState(1);
                        ToastUtil.showToast(StringUtil.isBlank(errMsg)?getString(R.string.code_fail):errMsg);
                    }
                    @Override
                    public void onResponse(ApiResponse<List<Expert>> resp) {
                        expertList = resp.data;
                        // expertList keeps only the page just received; the helper gets it with
                        // the server's total RecordCount.
                        listLoader.setLoadResult(0, expertList, resp.RecordCount);
                    }
                });
        // The handle is registered under this class with the tag "expertListReq".
        addRequest(new AppRequest(FollowExpertActivity.class,request, true,"expertListReq"));
    }

    @Override
    public void onExpertClick(View v, int position) {
        // Passes both the expert record's ID and its user ID, read from the same adapter position;
        // ExpertDetailActivity receives them as two separate arguments.
        ExpertDetailActivity.start(FollowExpertActivity.this, adapter.getItem(position).getID(),adapter.getItem(position).getUserID());
    }

    @Override
    public void onExpertLongClick(View v, int position) {

    }
}
