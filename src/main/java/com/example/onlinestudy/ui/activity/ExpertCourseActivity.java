/*
 * Shows a paged, pull-to-refresh list of expert courses and opens the video player for a tapped
 * course. onCreate sets up the toolbar and then calls initViews, which wires the adapter, a
 * vertical layout manager and a PageRefreshHelper. The helper asks for data through sendRequest,
 * loadCourses fetches the helper's current page, and the response callbacks report the page or the
 * failure back to the helper. onDestroy releases the helper before the base class tears down.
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
import com.example.onlinestudy.ui.adapter.ExpertCourseAdapter;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

public class ExpertCourseActivity extends BaseToolBarActivity implements RequestListener, ExpertCourseAdapter.ExpertCourseItemListener {
    private static final String TAG3 = ExpertCourseActivity.class.getSimpleName();

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ExpertCourseAdapter adapter;
    private LoadingLayout loadingLayout;
    /**
     * Holds the page index, page size and refresh state. It is created only in initViews, so
     * onDestroy relies on onCreate having run.
     */
    private PageRefreshHelper<Product> pageHelper;
    /**
     * Holds only the most recent page from the server, replaced on each success, not every item
     * loaded so far.
     */
    List<Product> products;

    /**
     * Requests the page at the helper's current index
     * and size. The token is read on every call, so a login change applies from the next page on.
     */
    private void loadCourses() {
        String token = PrefsProvider.getUserInfoPrefs().getToken();
        RequestHandle requestHandle = OnlineStudyApi.getExpertProducts(this, "/api/GetExpertCourseList", pageHelper.getPageIndex(),
                pageHelper.getPageSize(), null, token, new ResponseCallback<ApiResponse<List<Product>>>() {
                    @Override
                    public void onFailure(Call response, Exception e, String msg) {
                        ToastUtil.showToast(msg);
                        // Passes the helper the state code this callback uses for errors, after
                        // showing the server's message.
                        pageHelper.setLoadState(1);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Product>> response) {
                        products = response.data;
                        // Sends the server's RecordCount with the page, so the helper gets the
                        // overall total as well as this page's items.
                        pageHelper.setLoadResult(0, products, response.RecordCount);
                    }
                });

        // Wraps the handle with this class and the tag "expertCourseReq" before handing it to
        // addRequest.
        AppRequest request = new AppRequest(ExpertCourseActivity.class, requestHandle, true, "expertCourseReq");
        addRequest(request);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_literature);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        adapter = new ExpertCourseAdapter(this);
        adapter.setListener(this);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The helper is built after the adapter and layout manager are attached, and
        // setRequestListener makes sendRequest the hook it uses to ask for pages.
        pageHelper = new PageRefreshHelper<>(this, refreshLayout, loadingLayout, recyclerView, adapter);
        pageHelper.setRequestListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myliterature);

        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.expert_lesson));

        // getSupportActionBar returns the toolbar set just above; without setSupportActionBar it
        // would return null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    @Override
    protected void onDestroy() {
        pageHelper.release();
        super.onDestroy();
    }

    @Override
    public void sendRequest() {
        loadCourses();
    }

    @Override
    public void onCourseClick(View view, int position) {
        // Looks up the tapped course in the adapter by position and opens the player with its ID.
        Product product = adapter.getItem(position);

        VideoPlayActivity.start(this, product.getID());
    }

    @Override
    public void onCourseLongClick(View view, int position) {

    }
}
