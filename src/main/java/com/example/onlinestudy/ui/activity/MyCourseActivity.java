/*
 * Shows a paged list of the user's courses from /api/MyFollowList in a RecyclerView, requested
 * with the fixed type argument 6. Paging, pull-to-refresh and the loading view are handled by a
 * PageRefreshHelper, which is given this activity as its RequestListener. Its sendRequest hook
 * runs loadCourses, which asks the helper for the current page index and size and reports the
 * outcome back to it. Tapping a row opens VideoPlayActivity for that item's ID.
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
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

public class MyCourseActivity extends BaseToolBarActivity implements RequestListener,ExpertCourseAdapter.ExpertCourseItemListener {
    private static final String TAG = "MyMessageActivity";
    private static final String TITLE = "title";

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    private LoadingLayout loadingLayout;

    /**
     * Created in initView. loadCourses reads the page index and size from it, so it must exist
     * before any request is sent.
     */
    private PageRefreshHelper<Product> pager;

    ExpertCourseAdapter adapter;
    List<Product> courses;

    private void loadCourses() {
        String UserID = PrefsProvider.getUserInfoPrefs().getUserId();
        // Sends the helper's current page index and size, the stored user id and the fixed type 6;
        // the returned handle is registered below.
        RequestHandle requestHandle = OnlineStudyApi.getRecordsByType(this, "/api/MyFollowList", pager.getPageIndex(), pager.getPageSize(),UserID,6, new ResponseCallback<ApiResponse<List<Product>>>() {
            @Override
            public void onFailure(Call response, Exception exception, String msg) {
                // A blank message is replaced by the code_fail string resource before the toast.
                String msgString = StringUtil.isBlank(msg)?getString(R.string.code_fail):msg;
                ToastUtil.showToast(msgString);
                // A failure is reported to the helper as load state 1, and no list is passed.
                pager.setLoadState(1);
            }

            @Override
            public void onSuccess(ApiResponse<List<Product>> response) {
                courses = response.data;
                // The page's list and the server's total RecordCount go to the helper with code 0,
                // and it updates the adapter and views from them.
                pager.setLoadResult(0,courses,response.RecordCount);
            }
        });

        // Registers the handle through the inherited addRequest, tagged myCourseReq, with this
        // activity class.
        addRequest(new AppRequest(MyCourseActivity.class, requestHandle, true, "myCourseReq"));
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerview_meeting);
        swipeRefresh = findViewById(R.id.swipe_refresh_widget);
        loadingLayout = findViewById(R.id.loading_layout);

        adapter = new ExpertCourseAdapter(this);
        adapter.setListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Built after the adapter and layout manager are attached, because the helper receives the
        // configured RecyclerView and adapter.
        pager = new PageRefreshHelper<Product>(this, swipeRefresh, loadingLayout, recyclerView, adapter);
        pager.setRequestListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycourse);
        Toolbar toolbar = findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.course_user));
        // Enables the toolbar's up arrow; the toolbar must already be set as the support action
        // bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    @Override
    public void sendRequest() {
        loadCourses();
    }
    @Override
    public void onCourseClick(View itemView, int position) {
        // The position comes from the adapter's own click callback, and getItem(position) supplies
        // the ID passed to the player.
        VideoPlayActivity.start(this,adapter.getItem(position).getID());
    }

    @Override
    public void onCourseLongClick(View itemView, int position) {

    }
}
