/*
 * Shows a paged list of the user's literature items from /api/MyFollowList, requested with the
 * fixed type argument 5. A PageRefreshHelper drives the paging, pull-to-refresh and loading
 * states, and it is given this activity as its RequestListener. Its sendRequest hook runs
 * loadLiteratures, which requests the helper's current page and hands back either the list with
 * its total count or a failure state. Tapping a row opens VideoPlayActivity for that item's ID.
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
import com.example.onlinestudy.model.Literature;
import com.example.onlinestudy.ui.adapter.LiteratureAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

public class MyLiteratureActivity extends BaseToolBarActivity implements RequestListener,LiteratureAdapter.LiteratureItemListener {
    private static final String TAG = "MyTrainActivity";
    private static final String TITLE = "title";

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    private LoadingLayout loadingLayout;

    /**
     * Created in initView; loadLiteratures reads the page index and size from it, so it must exist
     * before a request is sent.
     */
    private PageRefreshHelper<Literature> pager;

    LiteratureAdapter adapter;
    List<Literature> literatures;

    private void loadLiteratures() {
        String UserID = PrefsProvider.getUserInfoPrefs().getUserId();
        // Sends the helper's page index and size, the stored user id and the fixed type 5 to the
        // list endpoint.
        RequestHandle requestHandle = OnlineStudyApi.getRecordsByType(this, "/api/MyFollowList", pager.getPageIndex(), pager.getPageSize(),UserID,5, new ResponseCallback<ApiResponse<List<Literature>>>() {
            @Override
            public void onFailure(Call response, Exception exception, String msg) {
                // A failure shows no toast; the helper only receives load state 1.
                pager.setLoadState(1);
            }

            @Override
            public void onSuccess(ApiResponse<List<Literature>> response) {
                literatures = response.data;
                // Hands the returned page and the server's total RecordCount to the helper with
                // code 0 so it can update the list.
                pager.setLoadResult(0,literatures,response.RecordCount);
            }
        });

        // Registers the request handle through the inherited addRequest, tagged mylitersReq.
        addRequest(new AppRequest(MyLiteratureActivity.class, requestHandle, true, "mylitersReq"));
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerview_literature);
        swipeRefresh = findViewById(R.id.swipe_refresh_widget);
        loadingLayout = findViewById(R.id.loading_layout);

        adapter = new LiteratureAdapter(this);
        adapter.setListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Created only after the adapter and layout manager are attached, because the helper
        // receives both the RecyclerView and the adapter.
        pager = new PageRefreshHelper<Literature>(this, swipeRefresh, loadingLayout, recyclerView, adapter);
        pager.setRequestListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myliterature);
        Toolbar toolbar = findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.literature_user));
        // The up arrow needs the toolbar already installed by setSupportActionBar on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    @Override
    public void sendRequest() {
        loadLiteratures();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Looks up the tapped row in the adapter's data list and opens VideoPlayActivity with that
        // row's ID.
        VideoPlayActivity.start(this,adapter.getData().get(position).getID());
    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }
}
