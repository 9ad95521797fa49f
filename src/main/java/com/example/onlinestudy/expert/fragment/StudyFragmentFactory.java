/*
 * Shows one type of a study plan's videos as a pull-to-refresh list and opens the study player for
 * a tapped video. create packs the type and plan id into arguments, and onCreate reads them back
 * and subscribes to EventBus. onCreateView builds the list once and hands it to a
 * PageRefreshHelper, which calls sendRequest to load. A SIGN event for the same plan makes the
 * helper reload, and the subscription ends in onDestroy.
 */
package com.example.onlinestudy.expert.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.event.StudySignEvent;
import com.example.onlinestudy.model.study.StudyVideo;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.activity.StudyVideoPlayActivity;
import com.example.onlinestudy.ui.adapter.StudyVideoAdapter2;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import okhttp3.Call;

/**
 * One tab of a study plan's videos: the videos of the plan with the given query type, each opening
 * the study player. A sign made in the player reloads the tabs of its plan.
 */
public class StudyFragmentFactory extends BaseFragment implements RequestListener,
        StudyVideoAdapter2.OnVideoClickListener {

    /**
     * Argument keys written by create and read back in onCreate.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_PLAN_ID = "studyPlanId";

    private int type;
    private int studyPlanId;

    private View rootView;
    private RecyclerView videoList;
    private SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private StudyVideoAdapter2 videoAdapter;
    private PageRefreshHelper<StudyVideo> pagedLoader;

    /**
     * Passing values through arguments means type and plan id are restored when the system
     * recreates the fragment.
     */
    public static Fragment create(int type, int studyPlanId) {
        StudyFragmentFactory fragment = new StudyFragmentFactory();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_PLAN_ID, studyPlanId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(ARG_TYPE);
        studyPlanId = getArguments().getInt(ARG_PLAN_ID);
        // Registered in onCreate, so events can arrive before onCreateView has made pagedLoader,
        // and onStudySign checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStudySign(StudySignEvent event) {
        // Non-sign events and signs for other plans are ignored.
        if (event.isSign == StudySignEvent.SIGN && event.studyPlanId == studyPlanId && pagedLoader != null) {
            pagedLoader.refreshData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept, so returning to this tab reuses the list,
        // adapter and helper along with their loaded rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_study_video, container, false);
            videoList = (RecyclerView) rootView.findViewById(R.id.rv_study_video);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
            loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading_layout);

            videoAdapter = new StudyVideoAdapter2(getActivity());
            videoAdapter.setOnItemClickListener(this);
            videoList.setLayoutManager(new LinearLayoutManager(getActivity()));
            videoList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
            videoList.setAdapter(videoAdapter);

            pagedLoader = new PageRefreshHelper<>(getActivity(), refreshLayout, loadingLayout, videoList, videoAdapter);
            pagedLoader.setRequestListener(this);
        }
        // A kept rootView may still be attached to an earlier container, and a view can have only
        // one parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void sendRequest() {
        // The full URL is built from the stored web server address. The user name, plan id and
        // type as text are passed along with it.
        OnlineStudyApi.getStudyVideosByType(getActivity(),
                PrefsProvider.getServerConfigPrefs().getWebUrl() + "/web/study/videoListByStudy",
                PrefsProvider.getUserInfoPrefs().getUserName(), studyPlanId, String.valueOf(type),
                new ResponseCallback<ApiResponse<List<StudyVideo>>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        pagedLoader.setLoadState(1);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<StudyVideo>> response) {
                        // The count argument is fixed at 1 rather than taken from the reply.
                        pagedLoader.setLoadResult(0, response.data, 1);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position, String meetId) {
        // Opens the player with the plan id, the meet id the adapter reports and the tapped video
        // itself.
        StudyVideoPlayActivity.start(getActivity(), studyPlanId, meetId, videoAdapter.getItem(position));
    }
}
