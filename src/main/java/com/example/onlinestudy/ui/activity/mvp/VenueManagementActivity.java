/*
 * Lists venues as a paged, pull-to-refresh list and opens a venue's detail screen on tap.
 * PageRefreshHelper asks for data through sendRequest, which passes the stored token to
 * VenuePresenter.loadVenues. The presenter, which also holds the helper, answers through
 * showVenues or showError. Row taps arrive through onPositionSelected from the adapter.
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
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseActivity;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Venue;
import com.example.onlinestudy.presenter.VenuePresenter;
import com.example.onlinestudy.contract.VenueListContract;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.activity.VenueDetailActivity;
import com.example.onlinestudy.ui.adapter.VenueAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

/**
 * 会场管理
 */

public class VenueManagementActivity extends BaseActivity<VenuePresenter> implements VenueListContract.VenueView, RequestListener, PositionListener {

    LoadingLayout loadingLayout;
    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefresh;

    VenueAdapter adapter;

    PageRefreshHelper<Venue> pagedHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_management);

        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitle(getString(R.string.venue_manage));

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_venue_mgmt);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);

        // The adapter reports row taps to this activity through setListener, which is how
        // onPositionSelected is reached.
        adapter = new VenueAdapter(this);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter);

        pagedHelper = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, recyclerView, adapter);
        pagedHelper.setRequestListener(this);

        // Created after the helper so that it can receive it. sendRequest reads this field, so
        // requests must not arrive before this assignment.
        presenter = new VenuePresenter(this, pagedHelper);
        presenter.setView(this);
    }

    @Override
    public void showVenues(List<Venue> venues, int totalPage) {
        pagedHelper.setLoadResult(0, venues, totalPage);
    }

    @Override
    public void onPositionSelected(int position) {
        // Looks up the tapped venue in the adapter by position and pairs its meeting id with the
        // user id read from preferences at tap time.
        VenueDetailActivity.start(this, adapter.getItem(position).getMeetingId(), PrefsProvider.getUserInfoPrefs().getUserId());
    }

    @Override
    public void showError() {
        // Only the helper's load state is set; the loading layout is not touched here.
        pagedHelper.setLoadState(1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void sendRequest() {
        // The token is read from preferences on every request rather than cached, so a changed
        // token is used from the next request on.
        presenter.loadVenues(PrefsProvider.getUserInfoPrefs().getToken());
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, VenueManagementActivity.class));
    }
}
