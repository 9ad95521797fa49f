/*
 * Lists the user's trainings from /api/MyFollowList in a paged RecyclerView and opens the video
 * screen for a tapped item. PageRefreshHelper holds the page index and size and calls back through
 * sendRequest, which runs requestTrains. The request's callback gives the helper either the page
 * with the server's RecordCount or a failure state. The helper is created in initViews, which
 * onCreate calls after setting up the toolbar.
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
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

public class MyTrainActivity extends BaseToolBarActivity implements RequestListener, MyMeetingAdapter.OnMyMeetingItemClickListener {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * The latest page received; it is used only as the value passed to pageLoader.
     */
    List<Product> products;
    MyMeetingAdapter adapter;
    private PageRefreshHelper<Product> pageLoader;
    private static final String TITLE_KEY = "title";
    private LoadingLayout loadingLayout;
    private static final String TAG = "MyTrainActivity";

    private void requestTrains() {
        // The page index and size come from the helper, and the type argument is fixed at 2 for
        // this list.
        RequestHandle requestHandle = OnlineStudyApi.getRecordsByType(this, "/api/MyFollowList", pageLoader.getPageIndex(), pageLoader.getPageSize(),
                PrefsProvider.getUserInfoPrefs().getToken(), 2, new ResponseCallback<ApiResponse<List<Product>>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        pageLoader.setLoadState(1);
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Product>> response) {
                        products = response.data;
                        // Passes the server's total RecordCount along with the page, so the helper
                        // receives the full count for paging.
                        pageLoader.setLoadResult(0, products, response.RecordCount);
                    }
                });
        addRequest(new AppRequest(MyTrainActivity.class, requestHandle, true, "myTrainsReq"));
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerview_meeting);
        refreshLayout=findViewById(R.id.swipe_refresh_widget);
        loadingLayout= findViewById(R.id.loading_layout);
        // The adapter is created in mode 1, with this activity as its item click listener.
        adapter = new MyMeetingAdapter(this, 1);
        adapter.setItemClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Built after the adapter is set on the list, and given the same views that this activity
        // found.
        pageLoader = new PageRefreshHelper<>(this, refreshLayout, loadingLayout, recyclerView, adapter);
        pageLoader.setRequestListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytrain);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.train_user));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    @Override
    public void sendRequest() {
        // Every request the helper makes, the first one and each paging one, goes through here.
        requestTrains();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reads the tapped item from the adapter's data, casts it to Product and opens its video
        // by ID.
        VideoPlayActivity.start(this, ((Product) adapter.getData().get(position)).getID());
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
