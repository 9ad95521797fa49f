/*
 * Turns a RecyclerView backed by a LoadMoreAdapter into a paged list whose every step passes
 * through one Handler bound to the creating thread. Request messages call the listener's
 * sendRequest. setLoadResult and setLoadState store the reply in shared fields (items, totalPages,
 * pageIndex, loadState) and then post a result message, so the views change only inside
 * handleMessage. Construction wires the swipe, retry and scroll listeners and posts the first
 * refresh, so the request listener must be set right after the constructor returns.
 */
package com.example.onlinestudy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.ui.adapter.LoadMoreAdapter;
import com.example.onlinestudy.widget.EndlessScrollListener;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list controller: pull-to-refresh and reaching the list end both become handler messages,
 * the RequestListener fetches a page, and the caller reports back through setLoadResult or
 * setLoadState.
 */
public class PageRefreshHelper<T> implements SwipeRefreshLayout.OnRefreshListener {
    protected SwipeRefreshLayout refreshLayout;
    protected LoadingLayout loadingLayout;
    protected RecyclerView recyclerView;
    protected LoadMoreAdapter adapter;
    public static final int TIMEOUT_MILLIS = 1000;
    protected long lastRequestTime = 0;
    public static final int MSG_DATA_LOADED = 0;
    public static final int MSG_DATA_FAILED = 1;
    public static final int MSG_REFRESH_REQUEST = 2;
    public static final int MSG_LOAD_MORE_REQUEST = 3;
    /**
     * Next page to request. setLoadResult increments it, so it is 2 right after the first page has
     * arrived.
     */
    protected int pageIndex = 1;
    /**
     * Starts at 1, so before any reply pageIndex 1 does not exceed it and the first scroll to the
     * end may request a page.
     */
    protected int totalPages = 1;
    protected int pageSize = 10;
    protected String keyword;
    public static final int STATE_ERROR = -1;
    public static final int STATE_EMPTY = 0;
    public static final int STATE_CONTENT = 1;
    /**
     * Written by setLoadResult or setLoadState and read by showState when the matching result
     * message is handled.
     */
    protected int loadState = 0; // 0->无内容 1->有内容 -1请求失败
    protected boolean hasNextPage;
    protected boolean isLoading;
    protected List<T> items;
    private RequestListener presenter;
    private Context context;
    /**
     * These stay 0 until saveScrollPosition finds an attached child, so restoreScrollPosition with
     * nothing saved scrolls to the top.
     */
    private int firstVisiblePosition;
    private int firstVisibleOffset;

    public PageRefreshHelper(Context context, SwipeRefreshLayout refreshLayout,
                             LoadingLayout loadingLayout, RecyclerView recyclerView,
                             LoadMoreAdapter adapter) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        initView();
    }

    public String getPageSize() {
        return "" + pageSize;
    }

    /**
     * Checks pageIndex == 2 because setLoadResult has already advanced it: the empty view is shown
     * only when the first page comes back empty, and a later empty page leaves the list as it is.
     */
    public void showState(int state) {
        if (state == STATE_EMPTY) {
            if (pageIndex == 2) loadingLayout.showEmpty();
        } else if (state == STATE_ERROR) {
            loadingLayout.showError();
        } else if (state == STATE_CONTENT) {
            loadingLayout.showContent();
            // Passes the items field, which holds the last list given to setLoadResult.
            showData(items);
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void refreshData() {
        // Resetting to 1 means the reply makes pageIndex 2, which is the value showData and
        // showState test to treat the page as the first.
        pageIndex = 1;
        sendMessage(MSG_REFRESH_REQUEST);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void setRequestListener(RequestListener presenter) {
        this.presenter = presenter;
    }

    public String getPageIndex() {
        return "" + pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void loadNextPage() {
        sendMessage(MSG_LOAD_MORE_REQUEST);
    }

    public void showData(List<T> datas) {
        // On the first page (pageIndex 2) the adapter is cleared before the items field is
        // appended, so a refresh replaces the old rows instead of adding to them; a null list
        // leaves the adapter untouched.
        if (datas == null) return;
        if (pageIndex == 2) adapter.clearData();
        adapter.appendData(items);
    }

    public void sendMessage(int what) {
        // Message.obtain takes a message from the shared pool, and sending it defers the work to
        // the handler's looper instead of running it inline.
        Message message = Message.obtain();
        message.what = what;
        handler.sendMessage(message);
    }

    private void saveScrollPosition() {
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View topView = layoutManager.getChildAt(0); //获取可视的第一个view
        // With no attached child, the previous position and offset are kept.
        if (topView != null) {
            firstVisibleOffset = topView.getTop(); //获取与该view的顶部的偏移量
            firstVisiblePosition = layoutManager.getPosition(topView); //得到该View的数组位置
        }
    }

    private void initView() {
        items = new ArrayList<>();
        adapter.setLoading(true);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                onRefresh();
            }
        });
        loadingLayout.setOnMainClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Example: 25 records at page size 10 give totalPages 3. After the third page
                // pageIndex is 4, so 4 > 3 shows the no-more footer and sends no request.
                if (pageIndex > totalPages) {
                    adapter.setFooterState(false, true); // 显示没有更多
                } else {
                    adapter.setShowFooter(true);
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    loadNextPage();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The position is saved on every scroll state change, so restoreScrollPosition
                // returns to where scrolling last started or stopped.
                if (recyclerView.getLayoutManager() != null) {
                    saveScrollPosition();
                }
            }
        });
        // The first load starts from the constructor, so setRequestListener must be called before the
        // delayed refresh below runs.
        refreshData();
    }

    /**
     * what is MSG_DATA_LOADED or MSG_DATA_FAILED. recordCount is the total number of records (the
     * reply's RecordCount), from which the page count follows: 25 records at page size 10 make 3
     * pages. A null or empty list sets STATE_EMPTY, yet pageIndex still advances.
     */
    public void setLoadResult(int what, List<T> items, int recordCount) {
        this.items = items;
        // Ceiling division: (25 + 10 - 1) / 10 = 3, 20 records give exactly 2, and a count of 0
        // gives 0 pages.
        this.totalPages = (recordCount + pageSize - 1) / pageSize;
        if (items != null && items.size() > 0) {
            loadState = STATE_CONTENT;
        } else {
            loadState = STATE_EMPTY;
        }
        // Advanced before the message is posted, so handleMessage already sees the next page
        // number.
        this.pageIndex++;
        sendMessage(what);
    }

    public void restoreScrollPosition() {
        // Reapplies the position and offset last saved by the scroll listener.
        if (recyclerView.getLayoutManager() != null && firstVisiblePosition >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(firstVisiblePosition, firstVisibleOffset);
        }
    }

    public void setLoadState(int what) {
        // The state becomes STATE_ERROR for any what. When passed MSG_DATA_FAILED, the handler
        // also stops the spinner and shows the error view.
        loadState = STATE_ERROR;
        sendMessage(what);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_DATA_LOADED:
                    // A result ends the swipe spinner. Loaded and failed differ only in the footer
                    // flags passed before showState.
                    refreshLayout.setRefreshing(false);
                    adapter.setFooterState(true, false);
                    showState(loadState);
                    break;
                case MSG_DATA_FAILED:
                    refreshLayout.setRefreshing(false);
                    adapter.setFooterState(false, false);
                    showState(loadState);
                    break;
                case MSG_REFRESH_REQUEST:
                    // The request waits 600 ms and shows the spinner first; presenter must be set
                    // by then or sendRequest is called on null.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(true);
                            presenter.sendRequest();
                        }
                    }, 600);
                    break;
                case MSG_LOAD_MORE_REQUEST:
                    // Load-more requests go out at once, without the delay or the swipe spinner.
                    presenter.sendRequest();
                    break;
                default:
                    break;
            }
        }
    };

    public void release() {
        // Clears the list that items points to, which after setLoadResult is the caller's own
        // list, and drops the handler reference.
        if (handler != null) handler = null;
        if (items != null) items.clear();
    }
}
