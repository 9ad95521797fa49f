/*
 * Shows the signed-in user's orders as a paged list and handles the delete, pay, account and
 * detail actions that the adapter raises. Loading runs as a small state machine. refresh or
 * loadMore calls loadOrders, and the network callbacks only record loadedOrders, recordCount and
 * listState before posting a message to the handler. The handler then updates the views, appends
 * rows and advances pageNumber. pageNumber is both the next page to request and the switch between
 * replacing the list (page 1) and appending to it. A swipe, the retry button and a completed
 * delete all restart from page 1 through refresh.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.OrderListener;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.Order;
import com.example.onlinestudy.model.OrderDetail;
import com.example.onlinestudy.ui.adapter.OrderAdapter;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.EndlessScrollListener;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的订单界面
 */

public class MyOrderListActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, OrderListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    List<Order> orders;
    /**
     * The page most recently returned by the server; each response replaces it, and it is kept
     * until the handler appends it.
     */
    List<Order> loadedOrders;
    OrderAdapter adapter;
    private LoadingLayout loadingLayout;
    protected long lastRequestTime = 0;
    protected String keyword;
    /**
     * The 1-based page to request next; refresh resets it, and it is incremented only after a load
     * succeeds.
     */
    protected int pageNumber = 1;
    private int pageSize = 10;
    /**
     * The total record count reported by the server, used by the scroll listener to work out how
     * many pages exist.
     */
    private int recordCount;
    /**
     * One of the three STATE_ constants; the network callbacks set it and the handler reads it.
     */
    private int listState = STATE_EMPTY;
    private static final int STATE_EMPTY = 0;
    private static final int STATE_CONTENT = 1;
    private static final int STATE_ERROR = -1;

    protected boolean reloading;
    protected static final int REQUEST_CODE = 1000;
    protected static final int MSG_LOADED = 0;
    protected static final int MSG_LOAD_FAILED = 1;
    protected static final int MSG_REFRESH = 2;
    protected static final int MSG_LOAD_MORE = 3;
    protected boolean loadingMore;

    /**
     * The Handler is created on the thread that constructs the activity, so every view change
     * posted here runs on that thread, whatever thread the response callbacks use.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    // Every refresh waits 600 ms before showing the spinner and starting the
                    // request.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(true);
                            loadOrders();
                        }
                    }, 600);
                    break;
                case MSG_LOADED:
                    // These steps run in this order because appendOrders, reached through
                    // showListState, clears the list only while pageNumber is still 1.
                    // Incrementing first would append page 1 onto the old rows.
                    refreshLayout.setRefreshing(false);
                    adapter.setFooterState(false, false);
                    adapter.setLoading(true);
                    updateListState();
                    pageNumber++;
                    break;
                case MSG_LOAD_FAILED:
                    refreshLayout.setRefreshing(false);
                    adapter.setFooterState(false, false);
                    // When listState is STATE_ERROR this shows the error view, even if earlier
                    // pages are already on screen.
                    showListState(listState);
                    break;
                case MSG_LOAD_MORE:
                    adapter.setFooterState(true, false);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 加载订单数据
     */
    private void loadOrders() {
        String token = PrefsProvider.getUserInfoPrefs().getToken();
        String page = "" + pageNumber;
        String pagesize = "" + pageSize;
        RequestHandle requestHandle = OnlineStudyApi.getOrders(this, "/api/GetOrderList",
                page, pagesize, token, null, -1, null, null,
                -1, -1, -1, -1, new ResponseCallback<ApiResponse<List<Order>>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        Log.e("myOrderList", call.toString());
                        listState = STATE_ERROR;
                        sendHandlerMessage(MSG_LOAD_FAILED);
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Order>> response) {
                        // The response callback only records results; all view work waits for the
                        // handler.
                        loadedOrders = response.data;
                        recordCount = response.RecordCount;
                        if (loadedOrders == null || loadedOrders.size() == 0) {
                            listState = STATE_EMPTY;
                        } else {
                            listState = STATE_CONTENT;
                        }
                        sendHandlerMessage(MSG_LOADED);
                    }
                });
        addRequest(new AppRequest(MyOrderListActivity.class, requestHandle, true, "ordersReq"));
    }

    /**
     * 更新界面状态
     */
    private void updateListState() {
        // Recomputes the state from loadedOrders, which gives the same value onResponse already
        // set.
        if (loadedOrders != null && loadedOrders.size() > 0) {
            listState = STATE_CONTENT;
        } else {
            listState = STATE_EMPTY;
        }
        showListState(listState);
    }

    /**
     * 发送handler消息
     */
    private void sendHandlerMessage(int messageCode) {
        Message message = Message.obtain();
        message.what = messageCode;
        handler.sendMessage(message);
    }

    /**
     * 显示界面的状态
     */
    private void showListState(int state) {
        if (state == STATE_EMPTY) {
            // An empty page after the first one changes nothing, so the orders already listed stay
            // visible.
            if (pageNumber == 1)
                loadingLayout.showEmpty();
        } else if (state == STATE_ERROR) {
            loadingLayout.showError();
        } else if (state == STATE_CONTENT) {
            loadingLayout.showContent();
            // The content state both switches the layout and appends the page; this is the only
            // path by which rows reach the adapter.
            appendOrders(loadedOrders);
        }
    }

    /**
     * 初始化订单列表
     */
    protected void initList() {
        orders = new ArrayList<>();
        adapter = new OrderAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setShowFooter(true);
        adapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                lastRequestTime = DateUtils.currentTimeMillis();
                adapter.setLoading(true);
                // Scrolls to the last item so the footer stays in view while the next page loads.
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                // Loads only while pageNumber is within the page count, which is the ceiling of
                // recordCount / pageSize. With 23 records and a page size of 10 that is (23+9)/10
                // = 3, so once page 3 has loaded pageNumber is 4 and scrolling stops requesting.
                // With 0 records the count is 0, so no further page is ever requested.
                if (pageNumber <= (recordCount + pageSize - 1) / pageSize) {
                    loadMore();
                }
            }
        });
        // Starts the first load once the list is wired, so recyclerView must be found before
        // initList runs.
        refresh();
    }

    public void loadMore() {
        // The request starts before the footer message is posted, so the footer shows its loading
        // state while the request is in flight.
        loadOrders();
        sendHandlerMessage(MSG_LOAD_MORE);
    }

    public void refresh() {
        // Resetting to 1 makes the next successful load replace the list instead of appending to
        // it.
        pageNumber = 1;
        reloading = true;
        sendHandlerMessage(MSG_REFRESH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.order_user));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        refreshLayout =findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches back to the loading view and then reloads from page 1.
                loadingLayout.showLoading();
                refresh();
            }
        });
        recyclerView = findViewById(R.id.recyclerview_orderlist);
        initList();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    private void appendOrders(List<Order> items) {
        if (items == null) return;
        // Page 1 clears the existing orders before adding the new ones, so a refresh replaces the
        // whole list.
        if (pageNumber == 1) {
            orders.clear();
            adapter.countItems();

        }
        for (Order order : items) {
            orders.add(order);
        }
        // The cast holds because initList creates orders as an ArrayList.
        adapter.setOrders((ArrayList<Order>) orders);
    }

    /**
     * 删除订单
     *
     * @param orderId 订单Id
     */
    @Override
    public void onOrderId(String orderId) {
        // A loading dialog stays up until the delete call returns, whether it succeeds or fails.
        LoadingDialog.showDefault(this);
        OnlineStudyApi.cancelOrder(this, "/api/DeleteOrder",
                PrefsProvider.getUserInfoPrefs().getToken(), orderId, new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(getString(R.string.register_error));
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        LoadingDialog.dismiss();
                        // On success the list reloads from page 1 and the server's message is
                        // shown as a toast.
                        refresh();
                        ToastUtil.showToast(response.message);
                    }
                });
    }

    @Override
    public void onOrderError(String orderId) {
        String payOrderNo = null;
        // Looks up the order number by ID among the loaded orders. The last match wins, and if
        // nothing matches the value stays null and is still passed on.
        for (Order order : orders) {
            if (orderId.equals(order.getID())) {
                payOrderNo = order.getOrderNo();
            }
        }
        // Opens order confirmation in its secondType mode with the order number found and the
        // order ID.
        ConfirmOrderActivity.start(MyOrderListActivity.this, payOrderNo, orderId, IntentKeys.secondType);
    }

    @Override
    public void onOrderResult(String orderNo, String orderDetailId) {
        Intent intent = new Intent(MyOrderListActivity.this, AccountListActivity.class);
        intent.putExtra(IntentKeys.orderNo, orderNo);
        intent.putExtra(IntentKeys.orderDetailId, orderDetailId);
        startActivity(intent);
    }

    /**
     * 订单详情
     */
    @Override
    public void onOrderDetail(OrderDetail orderDetail) {
        // Opens the video screen for the meet ID of the tapped detail.
        VideoPlayActivity.start(MyOrderListActivity.this, orderDetail.getMeetID());
    }
}
