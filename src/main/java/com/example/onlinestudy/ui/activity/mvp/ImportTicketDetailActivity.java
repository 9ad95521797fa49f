/*
 * Shows the venue and register records for an import code passed in by start, and imports the
 * ticket when the step button is tapped. A PageRefreshHelper drives the list and calls back
 * sendRequest, which asks the presenter for loadImportBefore with the code. The presenter answers
 * through showVenue and showRegisters. On onImportSuccess a ModifyMemberEvent is posted on the
 * default EventBus and the screen closes.
 */
package com.example.onlinestudy.ui.activity.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.contract.ImportContract;
import com.example.onlinestudy.model.Venue;
import com.example.onlinestudy.model.VenueRegister;
import com.example.onlinestudy.model.event.ModifyMemberEvent;
import com.example.onlinestudy.presenter.ImportPresenter;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.VenueRecordAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ImportTicketDetailActivity extends
        BaseActivity<ImportContract.ImportPresenterContract> implements
        ImportContract.ImportView,
        View.OnClickListener,
        RequestListener {
    ImageView imageView;
    TextView titleView7;
    TextView contentView;
    TextView stepButton;
    LoadingLayout loadingLayout;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    VenueRecordAdapter registerAdapter;
    PageRefreshHelper<VenueRegister> pagingHelper;
    private String code;

    public static void start(Context context, String code) {
        Intent starter = new Intent(context, ImportTicketDetailActivity.class);
        starter.putExtra(IntentKeys.codeKey, code);
        context.startActivity(starter);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_ticket_detail);
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitle(getString(R.string.import_ticket));
        // 接收传递的参数
        code = getIntent().getStringExtra(IntentKeys.codeKey);
        // 控件初始化
        imageView = (ImageView) findViewById(R.id.image_view);
        titleView7 = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        stepButton = (TextView) findViewById(R.id.tv_step);
        stepButton.setOnClickListener(this);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // The helper built below also sets a retry listener on this layout.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        registerAdapter = new VenueRecordAdapter(this);
        recyclerView.setAdapter(registerAdapter);
        // Building the helper already posts its first refresh; the request runs later, through the
        // handler and a 600 ms delay.
        pagingHelper = new PageRefreshHelper<>(this,
                swipeRefreshLayout, loadingLayout, recyclerView, registerAdapter);
        pagingHelper.setRequestListener(this);
        // Assigned after the helper is built. This works because the helper's first sendRequest
        // only runs after its delayed message, and by then presenter is set.
        presenter = new ImportPresenter(this, this);
    }

    @Override
    public void showError() {
        loadingLayout.showError();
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
        presenter.loadImportBefore(code);
    }

    @Override
    public void onImportSuccess() {
        // Subscribers to ModifyMemberEvent learn of the change before this screen finishes.
        EventBus.getDefault().post(new ModifyMemberEvent(true));
        finish();
    }

    @Override
    public void showVenue(Venue venue) {
        titleView7.setText(venue.getMeetName());
        contentView.setText(venue.getStartTime()+" "+venue.getCity());
        Glide.with(this)// 图片加载框架
                .load(venue.getMeetPCPic())// 图片地址
                .centerCrop()
                .placeholder(R.drawable.bg_app_default)// 默认图
                .into(imageView);// 加载的目标
    }

    @Override
    public void showRegisters(List<VenueRegister> registers) {
        // Content is shown before the helper runs. If the list is empty, the helper's showState
        // then swaps in the empty view, because this is its first page.
        loadingLayout.showContent();
        // A recordCount of 1 gives totalPages (1 + 10 - 1) / 10 = 1 at the default page size.
        // After this reply pageIndex is 2, so scrolling to the end shows the no-more footer rather
        // than requesting another page.
        pagingHelper.setLoadResult(PageRefreshHelper.MSG_DATA_LOADED, registers, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_step) {
            // Only the step button is registered with this listener, so other ids are ignored.
            presenter.importOrder(code);
        }
    }
}
