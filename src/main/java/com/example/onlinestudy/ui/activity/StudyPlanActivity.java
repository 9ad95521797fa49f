/*
 * Lists study plans in a vertical RecyclerView and routes taps on them by plan state.
 * PageRefreshHelper owns refresh, loading and empty behaviour and calls sendRequest through the
 * RequestListener interface. loadPlans then fetches from the stored web URL, and its callback
 * hands the result or the failure back to the helper. Item clicks come from StudyPlanAdapter
 * through the StudyPlanItemListener callback implemented here.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.study.StudyPlan;
import com.example.onlinestudy.ui.adapter.StudyPlanAdapter;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StudyPlanActivity extends BaseToolBarActivity implements RequestListener, StudyPlanAdapter.StudyPlanItemListener{

    private SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private RecyclerView planListView;

    private StudyPlanAdapter planAdapter;
    private PageRefreshHelper<StudyPlan> pagingHelper;

    private List<StudyPlan> plans;
    /**
     * Read from the extra that start stores under IntentKeys.userNo, so it holds the userNo passed
     * to start and is sent as the request parameter.
     */
    private String studyPlanId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("学习计划");
        studyPlanId = getIntent().getStringExtra(IntentKeys.userNo);
        initPlanList();
    }

    private void initPlanList(){
        planListView =  (RecyclerView) findViewById(R.id.rv_study_plan);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        planAdapter = new StudyPlanAdapter(this);
        planAdapter.setListener(this);
        plans = new ArrayList<>();
        planListView.addItemDecoration(new DividerItemDecoration(this, 1));
        LinearLayoutManager lm =new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        planListView.setLayoutManager(lm);
        planListView.setAdapter(planAdapter);
        // The helper is built last, after the views, adapter and layout manager exist, and is then
        // given this activity as its source of requests.
        pagingHelper = new PageRefreshHelper<StudyPlan>(this, refreshLayout, loadingLayout, planListView, planAdapter);
        pagingHelper.setRequestListener(this);
    }
    @Override
    public void sendRequest() {
        loadPlans();
    }

    private void loadPlans(){
        // The endpoint path is appended to the web URL saved in the server prefs, so changing the
        // server in settings also changes this request.
        String url = PrefsProvider.getServerConfigPrefs().getWebUrl()+ "/web/study/queryStudyList";
        OnlineStudyApi.getStudyPlans(this, url, studyPlanId, new ResponseCallback<ApiResponse<List<StudyPlan>>>() {
            @Override
            public void onError(Call clientResponse, Exception e, String errorMsg) {
                // Only the failure is reported to the helper, which decides which page to show;
                // the exception and message are not used.
                pagingHelper.setLoadState(1);
            }

            @Override
            public void onSuccess(ApiResponse<List<StudyPlan>> studyPlanApiResponse) {
                // The whole response list replaces plans and goes to the helper in a single call.
                plans = studyPlanApiResponse.data;
                pagingHelper.setLoadResult(0, plans, 1);
            }
        });
    }
    public static void start(Context context, String userNo) {
        Intent intent = new Intent(context, StudyPlanActivity.class);
        intent.putExtra(IntentKeys.userNo, userNo);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View v, int position, int state, int planPosition) {
        // state 2: running, 1: not started yet, 0: already ended
        switch (state) {
            case 2:
                // Only a running plan opens its video list, passing planPosition. Not-started and
                // ended plans show a warning toast, and any other state value does nothing.
                StudyVideoListActivity.start(StudyPlanActivity.this, planPosition);
                break;
            case 1:
                ToastUtil.showToastWithIcon(R.drawable.wrong_toast, "学习计划还未开始，不能进行学习签到");
                break;
            case 0:
                ToastUtil.showToastWithIcon(R.drawable.wrong_toast, "学习计划已截止，不能进行学习签到");
                break;
        }
    }
}
