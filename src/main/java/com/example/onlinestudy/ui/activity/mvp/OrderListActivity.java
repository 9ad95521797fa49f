/*
 * Shows the user's orders in a paged, pull-to-refresh list and lets each order be paid or
 * cancelled. PageRefreshHelper drives loading: its requests arrive in sendRequest and go to
 * OrderListPresenter.loadOrders, and results come back through showOrders, showError or
 * refreshList. The adapter reports pay and cancel actions through OrderActionListener. Paying
 * opens ConfirmOrderActivity, and cancelling asks the presenter to delete the order. The activity
 * also listens on the default EventBus for ModifyMemberEvent and reloads the list when an event
 * has modify set to true.
 */
package com.example.onlinestudy.ui.activity.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.ProductDetail;
import com.example.onlinestudy.model.event.ModifyMemberEvent;
import com.example.onlinestudy.presenter.OrderListPresenter;
import com.example.onlinestudy.contract.OrderContract;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.OrderListAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表
 */

public class OrderListActivity extends BaseActivity<OrderListPresenter> implements OrderContract.OrderView, RequestListener, OrderListAdapter.OrderActionListener {

    LoadingLayout loadingLayout;

    SwipeRefreshLayout swipeRefresh;

    RecyclerView recyclerView;

    PageRefreshHelper<ProductDetail> pagedHelper;
    OrderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list2);
        // Must stay paired with the unregister in onDestroy; otherwise the default bus keeps this
        // destroyed activity registered and still delivers events to it.
        EventBus.getDefault().register(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitle(getString(R.string.order_user));

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.rv_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        adapter = new OrderListAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        pagedHelper = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, recyclerView, adapter);
        pagedHelper.setRequestListener(this);

        // Unlike the message list, the presenter here gets the paging helper itself, and it gets
        // this view separately through setView.
        presenter = new OrderListPresenter(this, pagedHelper);
        presenter.setView(this);
    }

    @Subscribe
    public void onModifyMember(ModifyMemberEvent event) {
        // Events with modify false are ignored. A true flag restarts the list through the helper's
        // refresh, the same path that refreshList uses.
        if (event.modify) {
            pagedHelper.onRefresh();
        }
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, OrderListActivity.class));
    }

    @Override
    public void showOrders(List<ProductDetail> orders, int totalPage) {
        pagedHelper.setLoadResult(0, orders, totalPage);
    }

    @Override
    public void refreshList() {
        pagedHelper.onRefresh();
    }

    @Override
    public void showError() {
        // Only the helper's load state changes here; the loading layout is not touched directly.
        pagedHelper.setLoadState(1);
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void sendRequest() {
        // Reached through the RequestListener set on the paging helper; every page request becomes
        // a loadOrders call.
        presenter.loadOrders();
    }

    @Override
    public void payOrder(String shortOrderId, String orderId) {
        // The order id is passed before the short id, the reverse of this method's parameter
        // order, and IntentKeys.secondType is passed as the confirm screen's type.
        ConfirmOrderActivity.start(this, orderId, shortOrderId, IntentKeys.secondType);
    }

    @Override
    public void cancelOrder(String orderId) {
        // Cancelling maps to a delete on the presenter; the list itself is not changed here, and
        // refreshList is the path that reloads it.
        presenter.deleteOrder(orderId);
    }
}
