/*
 * Shows the user's messages as a paged, pull-to-refresh list. PageRefreshHelper ties the swipe
 * layout, loading layout, list and adapter together, and this activity, as its request listener,
 * forwards each data request to MessageListPresenter.loadMessages. Results come back through
 * showMessages or showError. Row taps return through onPositionSelected and go to
 * presenter.openMessage with the row position. initViews builds the views, adapter and helper
 * before the presenter, and every later callback reads the presenter field.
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
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.MyMessage;
import com.example.onlinestudy.presenter.MessageListPresenter;
import com.example.onlinestudy.contract.MessageContract;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.MyMessageAdapter2;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

/**
 * 我的消息
 */

public class MessageListActivity extends BaseActivity<MessageListPresenter> implements MessageContract.MessageView, PositionListener, RequestListener {

    LoadingLayout loadingLayout;

    SwipeRefreshLayout swipeRefresh;

    RecyclerView recyclerView;

    MyMessageAdapter2 adapter;

    PageRefreshHelper<MyMessage> pagedHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitle(getString(R.string.my_message));

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // The adapter gets this activity both as its context and as its PositionListener, which is
        // how row taps reach onPositionSelected.
        adapter = new MyMessageAdapter2(this, this);
        recyclerView.setAdapter(adapter);

        pagedHelper = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, recyclerView, adapter);
        pagedHelper.setRequestListener(this);

        // Assigned last; sendRequest and onPositionSelected dereference this field, so no request
        // may reach them before this line runs.
        presenter = new MessageListPresenter(this, this);
    }

    @Override
    public void showMessages(List<MyMessage> messages, int totalPage) {
        // Hands the page of messages and the total page count to the helper, which fills the
        // adapter.
        pagedHelper.setLoadResult(0, messages, totalPage);
    }

    @Override
    public void onPositionSelected(int position) {
        presenter.openMessage(position);
    }

    @Override
    public void showError() {
        // Both the loading layout and the helper are told about the failure; the order lists only
        // set the helper's state.
        loadingLayout.showError();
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
        // Invoked through the RequestListener registered on the paging helper in initViews; each
        // request is forwarded unchanged to the presenter.
        presenter.loadMessages();
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, MessageListActivity.class));
    }
}
