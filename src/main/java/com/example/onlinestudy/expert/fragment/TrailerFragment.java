/*
 * Shows a pull-to-refresh, endlessly scrolling list of Trailer items built in memory, eleven per
 * load. The root view is inflated once and reused across onCreateView calls, and setupViews wires
 * the refresh listener, divider, layout manager, adapter and scroll listener. loadState is shared
 * by refresh, load-more and their delayed runnables: a new request starts only from STATE_IDLE,
 * and each delayed runnable sets it back to idle once its data is in the adapter. The first load
 * runs from setupViews when the page is already visible, or later from setUserVisibleHint.
 */
package com.example.onlinestudy.expert.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Trailer;
import com.example.onlinestudy.ui.adapter.TrailerAdapter;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.EndlessScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TrailerFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "TrailerFragment";

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;
    private static final String ARG_TITLE = "title";
    List<Trailer> trailers = new ArrayList<>();
    TrailerAdapter adapter;
    private View rootView;
    protected String title;
    /**
     * Set true when a refresh finishes; setupViews checks it so a reused fragment does not load
     * its first page again.
     */
    protected boolean dataLoaded;
    /**
     * Mirrors the last visibility hint, which can arrive before the views exist; setupViews reads
     * it to decide whether to load at once.
     */
    protected boolean userVisible;

    // 正在加载更多
    protected static final int STATE_LOADING_MORE = 0;
    // 空闲
    protected static final int STATE_IDLE = 1;
    // 正在刷新
    protected static final int STATE_REFRESHING = 2;
    // 加载延迟(ms)
    protected static final int LOAD_DELAY_MS = 1000;

    /**
     * Guards against overlapping requests; only STATE_IDLE lets onRefresh or onLoadMore start a
     * new load.
     */
    protected int loadState = STATE_IDLE;
    /**
     * Time of the last refresh or load-more request; appendTrailers compares it with LOAD_DELAY_MS
     * to choose its delay.
     */
    protected long lastRequestTime = 0;
    /**
     * Reset to 1 on each refresh and raised by one for each non-empty append.
     */
    protected int page = 1;
    /**
     * Counts completed refreshes for this fragment and is only written to the log.
     */
    protected int currentCount;

    public TrailerFragment() {
        //required
    }

    /**
     * Keeps the title in the arguments bundle, where onCreate reads it back.
     */
    public static Fragment newInstance(String title){
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        Fragment fragment = new TrailerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been created through newInstance, so the arguments hold the
        // title.
        title = getArguments().getString(ARG_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates and sets up only the first time, so the list and its adapter survive when the
        // view is destroyed and recreated.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_trailer, container,
                    false);
            refreshLayout = (SwipeRefreshLayout) rootView
                    .findViewById(R.id.swipe_refresh_widget);
            recyclerView = (RecyclerView) rootView
                    .findViewById(R.id.recyclerview_trailer);
            adapter = new TrailerAdapter(getActivity());
            setupViews();
        }

        // A cached view can still be attached to its old parent, and Android rejects adding a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void setupViews() {
        refreshLayout.setColorSchemeResources(
                R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);
        adapter.setLoading(true);
        // 设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1));
        // 设置列表布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // 滑到底部加载更多
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // A load-more starts only when idle; during a refresh or another load-more the
                // user gets a wait message instead.
                if (loadState == STATE_IDLE) {
                    loadState = STATE_LOADING_MORE;
                    lastRequestTime = DateUtils.currentTimeMillis();
                    adapter.setShowFooter(true);
                    // Scrolls to the last position so the newly shown footer is visible.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    List<Trailer> queryMore = createTestTrailers();
                    appendTrailers(queryMore);
                } else {
                    ToastUtil.showToastRes(R.string.msg_waitting_loding);
                }
            }
        });

        // Covers a visibility hint that arrived before the views were created.
        if (userVisible
                && !dataLoaded) {
            refreshTrailers(createTestTrailers());
        }

    }

    private List<Trailer> createTestTrailers() {
        List<Trailer> trailers1 = new ArrayList<>();
        // Runs for i from 0 to 10 inclusive, so each call yields eleven items whose names end with
        // the title and index.
        for(int i = 0; i <= 10; i++){
            Trailer trailer = new Trailer();
            trailer.setImage("http://img5.duitang.com/uploads/blog/201408/04/20140804161101_JVJea.thumb.jpeg");
            trailer.setName("24小时频道=" + title + i);
            trailer.setDescription(getString(R.string.test));
            trailer.setAuthor("24小时");
            trailer.setDate("2016-1-1");
            trailers1.add(trailer);
        }

        return trailers1;
    }

    /**
     * 刷新
     *
     * @param trailers
     */
    public void refreshTrailers(final List<Trailer> trailers) {

        // After 600 ms the spinner is shown and the state is marked as refreshing.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadState = STATE_REFRESHING;
                refreshLayout.setRefreshing(true);
            }
        }, 600);

        long diff = DateUtils.currentTimeMillis() - this.lastRequestTime;
        int comparison = diff < LOAD_DELAY_MS ? -1 : (diff == LOAD_DELAY_MS ? 0 : 1);
        // After 3000 ms the list is replaced and the state returns to idle; this runs after the
        // 600 ms task, so the final state is idle.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadState = STATE_IDLE;
                refreshLayout.setRefreshing(false);
                page = 1;
                adapter.clearData();
                adapter.setData(trailers);
                adapter.notifyDataSetChanged();
                dataLoaded = true;
                currentCount++;
                Log.i(TAG, "title:" + title + "--currentCount:" + currentCount);
            }
        }, 3000);
    }

    /**
     * 刷新
     *
     */
    @Override
    public void onRefresh() {
        // The swipe gesture calls this; a refresh starts only when no other load is running.
        if (loadState == STATE_IDLE) {
            loadState = STATE_REFRESHING;
            lastRequestTime = DateUtils.currentTimeMillis();
            refreshTrailers(createTestTrailers());
        } else {
            if (loadState == STATE_LOADING_MORE) {
                // The swipe has already shown the spinner, so it is hidden again while a load-more
                // is in progress.
                refreshLayout.setRefreshing(false);
            }
            ToastUtil.showToastRes(R.string.msg_waitting_loding);
        }
    }

    /**
     * 追加
     *
     * @param t
     */
    public void appendTrailers(final List<Trailer> t) {
        // Waits LOAD_DELAY_MS if the last request was under 1000 ms ago and runs at once
        // otherwise; onLoadMore sets lastRequestTime just before calling, so the gap is near 0 ms
        // and the delay is 1000 ms.
        long delayTime = (DateUtils.currentTimeMillis() - lastRequestTime) < LOAD_DELAY_MS ? LOAD_DELAY_MS
                : 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadState = STATE_IDLE;
                // An empty page marks the end of the data: the footer state is set to false and
                // the user is told there is no more.
                if (t.isEmpty()) {
                    adapter.setFooterState(false, false);
                    ToastUtil.showToastRes(R.string.msg_no_more_data);
                } else {
                    adapter.appendData(t);
                    page += 1;
                    adapter.setFooterState(true, false);
                }
                adapter.notifyDataSetChanged();
            }
        }, delayTime);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "title:" + title + "--isVisibleToUser:" + isVisibleToUser);
        userVisible = isVisibleToUser;
        // Loads only when the page becomes visible, its list exists and is attached to a window,
        // and it has no rows yet.
        if(isVisibleToUser &&
                recyclerView != null &&
                recyclerView.isAttachedToWindow() &&
                recyclerView.getChildCount() <= 0){
            refreshTrailers(createTestTrailers());
        }
    }

}
