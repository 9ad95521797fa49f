/*
 * Shows the current user's study sign-in history as a list of StudyVideo items. onCreate finds the
 * views and reads the user id from prefs before calling initSignList, because the
 * PageRefreshHelper built there needs those views. The helper triggers sendRequest,
 * loadSignHistory fetches from the stored web URL, and the callback passes the list or the failure
 * back to the helper, which manages refresh and empty or error states.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.study.StudyVideo;
import com.example.onlinestudy.ui.adapter.StudyVideoAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StudySignHistoryActivity extends BaseToolBarActivity implements RequestListener {

    private SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private RecyclerView videoListView;

    private StudyVideoAdapter signAdapter;
    private PageRefreshHelper<StudyVideo> pagingHelper;

    private List<StudyVideo> videos;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_sign_history);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("签到历史");

        videoListView = (RecyclerView) findViewById(R.id.rv_study_video);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // Read once at creation, so a login change while this screen is open is not picked up
        // until it is reopened.
        userId = PrefsProvider.getUserInfoPrefs().getUserId();
        initSignList();
    }

    private void initSignList() {
        signAdapter = new StudyVideoAdapter(this);
        videoListView.setLayoutManager(new LinearLayoutManager(this));
        videoListView.addItemDecoration(new DividerItemDecoration(this, 1));
        videoListView.setAdapter(signAdapter);

        // An empty placeholder until the first response replaces it in onSuccess.
        videos = new ArrayList<>();
        pagingHelper = new PageRefreshHelper<StudyVideo>(StudySignHistoryActivity.this, refreshLayout, loadingLayout, videoListView, signAdapter);
        pagingHelper.setRequestListener(this);
    }

    @Override
    public void sendRequest() {
        loadSignHistory();
    }

    private void loadSignHistory() {
        // Uses the web URL from the server prefs, so the server chosen in settings also applies to
        // this request.
        OnlineStudyApi.getStudyVideos(StudySignHistoryActivity.this, PrefsProvider.getServerConfigPrefs().getWebUrl()+"/web/study/videoListSignHistory", userId, new ResponseCallback<ApiResponse<List<StudyVideo>>>() {
            @Override
            public void onError(Call clientResponse, Exception e, String errorMsg) {
                // Only the failure is reported to the helper; the exception and message are
                // dropped.
                pagingHelper.setLoadState(1);
            }

            @Override
            public void onSuccess(ApiResponse<List<StudyVideo>> studyVideoApiResponse) {
                videos = studyVideoApiResponse.data;
                // The whole list goes to the helper in one call, with the same arguments the study
                // plan screen uses.
                pagingHelper.setLoadResult(0, videos, 1);
            }
        });
    }


    /**
     * Needs no extras, because the user id is read from prefs in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StudySignHistoryActivity.class);

        context.startActivity(intent);
    }
}
