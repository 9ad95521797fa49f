/*
 * Confirmation screen shown after a booking, whose content depends on the integer type extra
 * passed through start. For TYPE_ONLINE and TYPE_OFFLINE it shows a sign-up success title, a tip
 * formatted with the saved user name, and links to the order list and the main screen. For
 * TYPE_HOTEL it shows the hotel success text and hides both links. Each link opens its target and
 * then finishes this screen.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.ui.activity.mvp.OrderListActivity;

public class BookSuccessActivity extends BaseToolBarActivity implements View.OnClickListener {
    public static final int TYPE_ONLINE = 0; // 线上会议
    public static final int TYPE_OFFLINE = 1; // 线下会议
    /**
     * Used by CheckInfoActivity after a hotel reservation is submitted.
     */
    public static final int TYPE_HOTEL = 2;
    TextView nameTip;
    TextView orderView;
    TextView mainView;
    TextView successView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_success);
        initViews();
    }

    private void initViews() {
        // -1 when the extra is missing. That value takes the non-hotel branch below and matches no
        // case in the switch, so the tip stays empty.
        int type = getIntent().getIntExtra(IntentKeys.type, -1);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        nameTip = (TextView) findViewById(R.id.tv_name_tip);
        orderView = (TextView) findViewById(R.id.tv_order);
        mainView = (TextView) findViewById(R.id.tv_main);
        successView = (TextView) findViewById(R.id.tv_success);
        String userName = PrefsProvider.getUserInfoPrefs().getUserName();

        // Only the hotel type hides the order and main-screen links; every other value shows them.
        if (type == TYPE_HOTEL) {
            setTitle(getString(R.string.order_hotel_success));
            successView.setText(R.string.order_hotel_success);
            orderView.setVisibility(View.GONE);
            mainView.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.sign_success));
            orderView.setVisibility(View.VISIBLE);
            mainView.setVisibility(View.VISIBLE);
        }

        // Stays empty for any type not handled in the switch.
        String tip = "";
        switch (type) {
            case TYPE_ONLINE:
                // The saved user name is formatted into the resource string's placeholder.
                tip = String.format(getString(R.string.online_book_success_tip), userName);
                break;
            case TYPE_OFFLINE:
                tip = String.format(getString(R.string.offline_book_success_tip), userName);
                break;
            case TYPE_HOTEL:
                tip = getString(R.string.tip_hotel);
                break;
        }

        nameTip.setText(tip);
        orderView.setOnClickListener(this);
        mainView.setOnClickListener(this);

    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, BookSuccessActivity.class);
        intent.putExtra(IntentKeys.type, type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each target is opened and then this screen is finished, so Back does not return to
            // the confirmation.
            case R.id.tv_order:
                // 查看订单
                OrderListActivity.start(this);
                finish();
                break;
            // Last case, so it has no break.
            case R.id.tv_main:
                // 首页
                startActivity(new Intent(this, MainActivity.class));
                finish();
        }
    }
}
