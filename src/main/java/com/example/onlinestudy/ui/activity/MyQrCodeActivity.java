/*
 * Displays a user's name, avatar and QR code; start writes all three as intent extras, and
 * onCreate reads them before initViews puts them on screen.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;

public class MyQrCodeActivity extends BaseToolBarActivity {

    ImageView avatarView;
    ImageView qrCodeView;
    TextView nameView;

    private String avatarUrl;
    private String qrCodeUrl;
    private String name;

    private void initViews() {

        avatarView=findViewById(R.id.iv_avatar);
        qrCodeView=findViewById(R.id.iv_qr_code);
        nameView=findViewById(R.id.tv_name);

        // The avatar shows icon_me until its image loads; Glide center-crops both images.
        Glide.with(this).load(avatarUrl).centerCrop().placeholder(R.drawable.icon_me).into(avatarView);
        Glide.with(this).load(qrCodeUrl).centerCrop().into(qrCodeView);
        nameView.setText(name);
    }

    /**
     * Each value travels as a string extra under its IntentKeys name.
     */
    public static void start(Context context, String name, String avatarUrl, String qrCodeUrl) {
        Intent starter = new Intent(context, MyQrCodeActivity.class);
        starter.putExtra(IntentKeys.userName, name);
        starter.putExtra(IntentKeys.avatarUrl, avatarUrl);
        starter.putExtra(IntentKeys.qrCodeUrl, qrCodeUrl);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        toolbar = findViewById(R.id.super_toolbar);
        setTitle("我的二维码");
        // The extras must be read before initViews, which loads them straight into the views.
        name = getIntent().getStringExtra(IntentKeys.userName);
        avatarUrl = getIntent().getStringExtra(IntentKeys.avatarUrl);
        qrCodeUrl = getIntent().getStringExtra(IntentKeys.qrCodeUrl);
        initViews();
    }
}
