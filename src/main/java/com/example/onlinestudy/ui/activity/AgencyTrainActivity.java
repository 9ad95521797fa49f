/*
 * Shows a paged, pull-to-refresh list of products from the /api/GetOrgProductList endpoint and
 * opens the video player for a tapped item. onCreate sets up the toolbar, then initViews wires the
 * RecyclerView, the adapter and a PageRefreshHelper that holds the page index, page size and load
 * state. The activity registers itself as that helper's RequestListener, so sendRequest fetches
 * whichever page the helper currently reports. Each reply goes back to the helper, either as a
 * page of results with the server's total record count or as a failure state.
 */
package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.ui.adapter.MyMeetingAdapter;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

public class AgencyTrainActivity extends BaseToolBarActivity implements RequestListener, MyMeetingAdapter.OnMyMeetingItemClickListener {
    private static final String TAG = "AgencyTrainActivity";
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    private LoadingLayout loadingLayout;
    private static final String EXTRA_TITLE = "title";
    MyMeetingAdapter adapter;
    List<Product> products;
    /**
     * Holds paging and load state for the list; it is created in initViews, so it is null until
     * onCreate has run.
     */
    private PageRefreshHelper<Product> listController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytrain);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.agency_train));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_meeting);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        adapter = new MyMeetingAdapter(this, 2);
        adapter.setItemClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Constructed only after every view is found and the adapter is attached, because it takes
        // references to all of them.
        listController = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, recyclerView, adapter);
        listController.setRequestListener(this);
    }

    @Override
    public void sendRequest() {
        // Entry point of the RequestListener registered in initViews; every load, first page or
        // later, goes through requestProductList.
        requestProductList();

    }

    private void requestProductList() {
        // Page index and size are read from the helper at call time, and the token comes from the
        // saved user prefs.
        RequestHandle requestHandle = OnlineStudyApi.getProductsByType(this, "/api/GetOrgProductList",
                PrefsProvider.getUserInfoPrefs().getToken(), listController.getPageIndex(), listController.getPageSize(),2,new ResponseCallback<ApiResponse<List<Product>>>() {
                    @Override
                    public void onFailure(Call call, Exception e, String msg) {
                        // A transport failure and a nonzero server code both end in
                        // setLoadState(1).
                        listController.setLoadState(1);

                    }

                    @Override
                    public void onResponse(ApiResponse<List<Product>> response) {
                        if (response.code == 0) {
                            // Holds only the most recent page, not the whole loaded list.
                            products = response.data;

                            // RecordCount is the server's total, passed to the helper along with
                            // this page.
                            listController.setLoadResult(0, products, response.RecordCount);
                        } else {
                            ToastUtil.showToast(response.message);
                            listController.setLoadState(1);
                        }
                    }
                });
        // Registers the handle with the base activity under the tag agencyTrainReq.
        addRequest(new AppRequest(AgencyTrainActivity.class, requestHandle, true, "agencyTrainReq"));
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current items; the video player is started with that
        // item's ID.
        VideoPlayActivity.start(this, adapter.getItem(position).getID());
    }

    @Override
    public void onItemLongClick(View view, int position) {}



}
