/*
 * Shows the outcome of a payment. start() packs a result code, an amount and a meetId into the
 * intent, and onCreate reads them back, builds the views, then picks a success or a failure
 * display. On success the first button opens VideoPlayActivity for the meetId, and in every case
 * the second button opens OrderListActivity.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.ui.activity.mvp.OrderListActivity;

public class DealResultActivity extends BaseToolBarActivity implements View.OnClickListener {
  /********************fields*****************************/
  private int resultCode;
  private String resultMessage;
  /**
   * Holds the meetId extra, not a file path; it is what the view-detail button hands to
   * VideoPlayActivity.
   */
  private String videoPath;
  private Button cancelButton;
  private Button commitButton;
  private TextView resultText;

  private void initViews() {
    setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
    setTitle(getString(R.string.pay_result));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    cancelButton = (Button) findViewById(R.id.btn_cancel);
    commitButton = (Button) findViewById(R.id.btn_commit);
    resultText = (TextView) findViewById(R.id.tv_result);

    cancelButton.setOnClickListener(this);
    commitButton.setOnClickListener(this);
  }

  /**
   * Only a code of exactly 0 counts as success. For code 0 and money "9.9", the text comes from
   * pay_success_money with "9.9" filled in and the view-detail button is shown. Any other code
   * hides that button and shows a fixed server-problem message, and money is ignored.
   */
  private void showResult(int resultCode, String money) {
    commitButton.setText(getString(R.string.order_user));

    if (resultCode==0) {
      cancelButton.setVisibility(View.VISIBLE);
      cancelButton.setText(R.string.view_detail);
      resultText.setText(String.format(getString(R.string.pay_success_money), money));
    } else {
      cancelButton.setVisibility(View.GONE);
      resultText.setText("服务器好像出了点问题，请前往个人中心查看订单详情，如有疑问，可联系客服人员");
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_cancel:
        VideoPlayActivity.start(this, videoPath);
        break;
      case R.id.btn_commit:
        startActivity(new Intent(DealResultActivity.this, OrderListActivity.class));
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_deal_result);
    resultCode = getIntent().getIntExtra(IntentKeys.code, 1);
    resultMessage = getIntent().getStringExtra(IntentKeys.price);
    videoPath = getIntent().getStringExtra(IntentKeys.meetId);
    // initViews must run before showResult, because showResult uses the button and text fields
    // that initViews assigns.
    initViews();
    showResult(resultCode, resultMessage);
  }

  /**
   * The code is read back with a default of 1, and money is only displayed as text. meetId is the
   * product "view detail" opens.
   */
  public static void start(Context context, int code, String money, String meetId) {
    Intent starter = new Intent(context, DealResultActivity.class);
    starter.putExtra(IntentKeys.code, code);
    starter.putExtra(IntentKeys.price, money);
    starter.putExtra(IntentKeys.meetId, meetId);
    context.startActivity(starter);
  }
}
