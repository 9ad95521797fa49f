/*
 * Lists one expert's courses in a paged, pull-to-refresh list and opens the play screen for a
 * tapped course. newInstance stores the expert id in the arguments, onCreate reads it back, and
 * onCreateView builds the adapter and a PageRefreshHelper with this fragment as its
 * RequestListener. sendRequest runs loadCourses with the helper's page index and size, and results
 * and failures go back into the helper. When the fragment becomes visible with an attached but
 * empty list it loads at once, and when it is hidden it scrolls back to the top.
 */
package com.example.onlinestudy.expert.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.adapter.MyMeetingAdapter2;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

/**
 * 专家详情 - 课程 - 列表
 */
public class ExpertCourseFragment extends BaseFragment2 implements
        RequestListener, MyMeetingAdapter2.MyMeetingItemListener {

    /**
     * Used as the analytics page name in onResume and onPause.
     */
    private static final String TAG = "ExpertCourseListFragment";
    private static final String EXPERT_ID_KEY = "expertID";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private MyMeetingAdapter2 courseAdapter;
    private List<Product> courses;
    private PageRefreshHelper<Product> pagedLoader;
    /**
     * Filled only from the arguments in onCreate. newInstance is what puts the arguments there,
     * and without them getArguments returns null and onCreate fails.
     */
    private String expertId;
    /**
     * Written on every visibility hint and read only inside setUserVisibleHint.
     */
    private boolean visibleToUser;

    private void loadCourses() {
        // Asks for the page the helper is tracking, for this fragment's expert.
        OnlineStudyApi.getExpertProducts(getActivity(),
                "/api/GetExpertCourseList",
                pagedLoader.getPageIndex(),
                pagedLoader.getPageSize(),
                expertId,
                null,
                new ResponseCallback<ApiResponse<List<Product>>>() {
                    @Override
                    public void onError(Call call, Exception e, String responseString) {
                        pagedLoader.setLoadState(1);
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Product>> response) {
                        // response.data goes to the helper without a null check, together with the
                        // record count.
                        courses = response.data;
                        pagedLoader.setLoadResult(0, courses, response.RecordCount);
                    }
                });
    }

    /**
     * Runs from onCreateView once the views and adapter exist. The helper must be created here
     * before sendRequest can read its page index and size.
     */
    private void setupList() {
        // 初始化RecyclerView
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseAdapter);

        // 分页控件的初始化
        pagedLoader = new PageRefreshHelper<>(getActivity(), refreshLayout, loadingLayout, recyclerView, courseAdapter);
        pagedLoader.setRequestListener(this);

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertId = getArguments().getString(EXPERT_ID_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_course_list, container, false);

        // 初始化控件
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_expert_course_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loading_layout);

        // 适配器
        courseAdapter = new MyMeetingAdapter2(getContext(), 15);
        // Item taps reach onItemClick through MyMeetingItemListener.
        courseAdapter.setListener(this);

        // 列表初始化
        setupList();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * 实现加载请求的方法
     */
    @Override
    public void sendRequest() {
        loadCourses();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check covers hints that arrive before onCreateView has set recyclerView. A
        // hidden list is reset to its first row.
        if (!isVisibleToUser && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        visibleToUser = isVisibleToUser;

        // Loads only when the list is shown, attached to a window and has no rows yet. Returning
        // to a list that is already filled does not fetch it again.
        if (visibleToUser && recyclerView != null && recyclerView.isAttachedToWindow() && recyclerView.getChildCount()<= 0) {
            loadCourses();
        }
    }

    /**
     * The expert id goes into the arguments bundle, which the framework restores when it recreates
     * the fragment, so onCreate can always read it back.
     */
    public static ExpertCourseFragment newInstance(String expertID) {
        ExpertCourseFragment fragment = new ExpertCourseFragment();
        Bundle args = new Bundle();
        args.putString(EXPERT_ID_KEY, expertID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null until onCreateView has run.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * position indexes the adapter's data list. That element is cast to Product, and its ID is
     * what opens the play screen.
     */
    @Override
    public void onItemClick(View v, int position) {
        // 启动课程详情
        VideoPlayActivity.start(getActivity(), ((Product) courseAdapter.getData().get(position)).getID());
    }

    /**
     * Long presses do nothing.
     */
    @Override
    public void onItemLongClick(View v, int position) {

    }

}
