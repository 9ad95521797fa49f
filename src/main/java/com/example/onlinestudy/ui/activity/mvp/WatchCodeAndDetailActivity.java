/*
 * Shows one order's header and, depending on the mode the caller chose, either its codes or its
 * line items in a single list. initViews reads the order id and mode from the intent, then builds
 * the matching adapter and PageRefreshHelper. It also registers a request listener that asks
 * CodePresenter for the order detail, passing 2 in code mode and 1 in detail mode. The presenter
 * replies through showOrderCopy for the header and through showCodes or showOrderItems for the
 * list. Only the helper for the chosen mode is created; the other stays null for the activity's
 * whole life.
 */
package com.example.onlinestudy.ui.activity.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Code;
import com.example.onlinestudy.model.OrderCopy;
import com.example.onlinestudy.model.OrderItem;
import com.example.onlinestudy.presenter.CodePresenter;
import com.example.onlinestudy.contract.OrderContract2;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.CodeAdapter;
import com.example.onlinestudy.ui.adapter.OrderItemAdapter;
import com.example.onlinestudy.util.DecimalMath;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

public class WatchCodeAndDetailActivity extends BaseActivity<CodePresenter> implements OrderContract2.CodeView, PositionListener {

    LoadingLayout loadingLayout;

    SwipeRefreshLayout swipeRefresh;

    ImageView imageView;

    TextView titleText;

    TextView typeText;

    TextView priceText;

    TextView countText;

    RecyclerView recyclerView;

    CodeAdapter codeAdapter;

    OrderItemAdapter orderItemAdapter;

    PageRefreshHelper<Code> codePagedHelper;

    PageRefreshHelper<OrderItem> orderItemPagedHelper;

    private String orderIdCaps;

    /**
     * Compared against the codeOrDetail extra in initViews to choose which list the screen shows.
     */
    public static final int TYPE_CODE = 0;
    public static final int TYPE_DETAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_code_and_detail);

        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        imageView = (ImageView) findViewById(R.id.image_view);
        titleText = (TextView) findViewById(R.id.tv_title);
        typeText = (TextView) findViewById(R.id.tv_type);
        priceText = (TextView) findViewById(R.id.tv_price);
        countText = (TextView) findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        orderIdCaps = getIntent().getStringExtra(IntentKeys.orderIdCaps);

        // Any value other than TYPE_CODE, including -1 when the extra is missing, selects the
        // detail branch.
        int type = getIntent().getIntExtra(IntentKeys.codeOrDetail, -1);
        if (type == TYPE_CODE) {
            setTitle(getString(R.string.watch_code));
            codeAdapter = new CodeAdapter(this, this);
            recyclerView.setAdapter(codeAdapter);
            codePagedHelper = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, recyclerView, codeAdapter);
            codePagedHelper.setRequestListener(new RequestListener() {
                @Override
                public void sendRequest() {
                    // The listener reads orderIdCaps and presenter when a request fires, so both
                    // must be assigned before the helper first asks for data.
                    presenter.loadOrderDetail(2, orderIdCaps);
                }
            });
        } else {
            setTitle(getString(R.string.order_detail));
            orderItemAdapter = new OrderItemAdapter(this);
            recyclerView.setAdapter(orderItemAdapter);
            orderItemPagedHelper = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, recyclerView, orderItemAdapter);
            orderItemPagedHelper.setRequestListener(new RequestListener() {
                @Override
                public void sendRequest() {
                    presenter.loadOrderDetail(1, orderIdCaps);
                }
            });
        }

        // Assigned after both listeners exist, which is safe only because neither listener
        // dereferences it until a request is sent.
        presenter = new CodePresenter(this);
        presenter.setView(this);
    }

    @Override
    public void showOrderCopy(OrderCopy orderCopy) {
        titleText.setText(orderCopy.getMeetName());
        typeText.setText("类型:" + orderCopy.getTypeName() + ";" + "套餐:" + orderCopy.getPackageName());
        // Quantity is shown after an x, so a quantity of 3 reads as x3.
        countText.setText(TextUtils.concat("x", String.valueOf(orderCopy.getQuantity())));
        // The price is a currency sign followed by the fee as formatted by
        // DecimalMath.formatTwoDecimals.
        String price = (String) TextUtils.concat("\uffe5", DecimalMath.formatTwoDecimals(String.valueOf(orderCopy.getFee())));
        SpannableString spannableString = new SpannableString(price);
        // The span from 0 to 1 covers only the leading currency sign and draws it at 80 percent of
        // the price text size.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(spannableString);
        // The placeholder drawable shows until the meeting picture loads, and the picture is
        // center-cropped into the image view.
        Glide.with(this).load(orderCopy.getMeetPCPic()).centerCrop().placeholder(R.drawable.bg_app_default).into(imageView);
    }

    @Override
    public void showOrderItems(List<OrderItem> items) {
        // Passes 1 as the page count, so the whole item list is treated as a single page. It uses
        // the helper that is created only in detail mode.
        orderItemPagedHelper.setLoadResult(0, items, 1);
    }

    @Override
    public void showCodes(List<Code> codes) {
        // Same single-page handling for codes, using the helper created only in code mode.
        codePagedHelper.setLoadResult(0, codes, 1);
    }

    @Override
    public void onPositionSelected(int position) {
        // Code rows report taps here, and the tapped position is forwarded unchanged to
        // presenter.openCodeDetail.
        presenter.openCodeDetail(position);
    }

    @Override
    public void showError() {
        // The null checks are needed because only the helper for the current mode exists.
        if (orderItemPagedHelper != null) {
            orderItemPagedHelper.setLoadState(1);
        }

        if (codePagedHelper != null) {
            codePagedHelper.setLoadState(1);
        }
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
    }

    public static void start(Context ctx, int codeOrDetail, String orderIdCaps) {
        Intent intent = new Intent(ctx, WatchCodeAndDetailActivity.class);
        intent.putExtra(IntentKeys.codeOrDetail, codeOrDetail);
        intent.putExtra(IntentKeys.orderIdCaps, orderIdCaps);
        ctx.startActivity(intent);
    }
}
