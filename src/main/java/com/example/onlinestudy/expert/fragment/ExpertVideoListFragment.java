/*
 * Lists one expert's videos page by page in a swipe-to-refresh RecyclerView and opens the player
 * for a tapped item. The expert id travels from newInstance through the arguments bundle into
 * onCreate. onCreateView inflates the layout, creates an ExpertVideoAdapter that reports clicks
 * back to this fragment, and wires a PageRefreshHelper that uses this fragment as its
 * RequestListener. Each sendRequest fetches the helper's current page and reports either a failure
 * or the received items with their total count back to the helper. Hiding the page scrolls the
 * list to the top; showing it with an empty, attached list starts a load.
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

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.ExpertVideo;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.adapter.ExpertVideoAdapter;
import com.example.onlinestudy.ui.adapter.MyMeetingAdapter2;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

public class ExpertVideoListFragment extends BaseFragment2 implements
        RequestListener, MyMeetingAdapter2.MyMeetingItemListener
{

    private static final String TAG = "ExpertVideoListFragment";

    /**
     * Bundle key that newInstance writes and onCreate reads; both must use the same string.
     */
    private static final String ARG_EXPERT_ID = "expertID";

    private String expertId;

    /**
     * Replaced by each successful response, so it holds only the latest page.
     */
    private List<ExpertVideo> videoList;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private LoadingLayout loadingLayout;
    private ExpertVideoAdapter adapter;
    private PageRefreshHelper<ExpertVideo> listHelper;


    public ExpertVideoListFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assumes the arguments from newInstance are present; the bare constructor leaves none.
        expertId = getArguments().getString(ARG_EXPERT_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Unlike the post list, the view is inflated fresh on every call, so each view recreation
        // builds a new adapter and list helper and drops the previous ones.
        View view = inflater.inflate(R.layout
                .fragment_expert_video_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_expert_video_list);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loading_layout);
        adapter = new ExpertVideoAdapter(getContext());
        // The listener is set before the adapter is attached, so taps on rows reach onItemClick.
        adapter.setListener(this);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same TAG for Umeng page tracking.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void setupRecyclerView()
    {
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The helper gets the same adapter that the RecyclerView uses, and it calls sendRequest
        // through the listener set on the next line.
        listHelper = new PageRefreshHelper<>(getActivity(), swipeRefresh,
                loadingLayout, recyclerView, adapter);
        listHelper.setRequestListener(this);
    }

    @Override
    public void sendRequest() {
        loadVideos();
    }


    /**
     * 获取专家视频列表
     */
    private void loadVideos() {
        // Paging parameters come from the helper, and expertId selects whose videos the endpoint
        // returns.
        OnlineStudyApi.getExpertVideos(getActivity(),
                "/api/GeExpertVedioList", listHelper.getPageIndex(),
                listHelper.getPageSize(), expertId,

                new ResponseCallback<ApiResponse<List<ExpertVideo>>>() {

                    @Override
                    public void onFailure(Call request, Exception e,
                                          String errorMsg) {
                        // On failure only a state code goes to the helper; items already in the
                        // adapter stay in place.
                        listHelper.setLoadState(1);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<ExpertVideo>> response) {
                        videoList = response.data;
                        // The received items and the server's RecordCount are handed to the helper
                        // together.
                        listHelper.setLoadResult(0, videoList, response.RecordCount);
                    }
                });
    }


    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // A hidden page is reset to position 0 so it reopens at the top; before onCreateView the
        // list is null and this step is skipped.
        if (!isVisibleToUser)
        {
            if (recyclerView != null)
                recyclerView.scrollToPosition(0);
        }

        isVisible = isVisibleToUser;
        // Loads only when the page is shown, attached and has no rows laid out, so returning to a
        // filled list does not fetch again.
        if (isVisible && recyclerView != null && recyclerView.isAttachedToWindow() && recyclerView
                .getChildCount() <= 0)
            loadVideos();
    }

    @Override
    public View getScrollableView()
    {
        return recyclerView;
    }
    public static ExpertVideoListFragment newInstance(String id)
    {
        // Builds the fragment through the arguments bundle rather than a constructor parameter, so
        // the id survives when the framework recreates the fragment.
        ExpertVideoListFragment f = new ExpertVideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EXPERT_ID, id);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current items; that item's ID and ScheduleID are what
        // VideoPlayActivity.start receives to open playback.
        VideoPlayActivity.start(getActivity(), adapter.getItem(position).getID(), adapter.getItem(position).getScheduleID());
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
