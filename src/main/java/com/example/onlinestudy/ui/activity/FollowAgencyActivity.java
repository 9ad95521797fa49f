/*
 * Shows a paged, pull-to-refresh list of the organizations the signed-in user follows, and opens
 * an organization's info screen on tap. A PageRefreshHelper is built around the refresh layout,
 * the loading layout, the list and the adapter, and it calls back into sendRequest when it needs a
 * page. This class answers by fetching that page from "/api/MyFollowList" with type 3 and the
 * stored user ID. It hands each result or error back to the helper and registers every request
 * with the base activity through addRequest.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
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
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.ui.adapter.FollowableOrganizationAdapter;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

//关注单位
public class FollowAgencyActivity extends BaseToolBarActivity implements RequestListener,FollowableOrganizationAdapter.OrganizationActionListener{
    private static final String TAG10 = "FollowAgencyActivity";

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;

    /**
     * Must be created after the views and the adapter exist, because it takes all of them;
     * loadFollowedAgencies relies on it for the page index and page size.
     */
    private PageRefreshHelper<Orgnazition> listLoader;//加载刷新组件
    List<Orgnazition> orgList;
    FollowableOrganizationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followagency);
        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.follow_agency));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_agency);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        adapter = new FollowableOrganizationAdapter(this, -1);
        adapter.setListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        listLoader = new PageRefreshHelper<>(FollowAgencyActivity.this,
                refreshLayout, loadingLayout, recyclerView, adapter);
        // From here on the helper starts each load through sendRequest; the activity never calls
        // loadFollowedAgencies directly.
        listLoader.setRequestListener(this);
    }

    @Override
    public void sendRequest() {
        loadFollowedAgencies();
    }

    private void loadFollowedAgencies() {
        // The user ID is read at request time, so every page uses whatever ID is stored when that
        // page is fetched.
        String userInfoValue = PrefsProvider.getUserInfoPrefs().getUserId();
        RequestHandle agencyListReq = OnlineStudyApi.getRecordsByType(
                FollowAgencyActivity.this, "/api/MyFollowList",
                listLoader.getPageIndex(),  listLoader.getPageSize(), userInfoValue,3,new ResponseCallback<ApiResponse<List<Orgnazition>>>() {
                    @Override
                    public void onError(Call call, Exception e, String errMsg) {
                        // On error the helper gets load state 1, and the toast shows the server
                        // message or, when that is blank, the code_fail string.
                        listLoader.setLoadState(1);
                        ToastUtil.showToast(StringUtil.isBlank(errMsg)?getString(R.string.code_fail):errMsg);
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Orgnazition>> resp) {
                        orgList = resp.data;
                        // The page rows and the server's RecordCount go to the helper together;
                        // orgList holds only the latest page, because each reply overwrites it.
                        listLoader.setLoadResult(0, orgList, resp.RecordCount);
                    }
                });
        // Registers the handle with the base activity under this activity's class and the tag
        // "agencyListReq".
        addRequest(new AppRequest(FollowAgencyActivity.class, agencyListReq, true,"agencyListReq"));
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent();
        // "orgId" is a literal key here, so OrgInfoActivity has to read the same string; the
        // position indexes the adapter's current rows.
        intent.putExtra("orgId",adapter.getItem(position).getID());
        intent.setClass(this,OrgInfoActivity.class);
        startActivity(intent);
    }

    /**
     * A long press does nothing on this screen.
     */
    @Override
    public void onItemLongClick(View v, int position) {

    }
}
