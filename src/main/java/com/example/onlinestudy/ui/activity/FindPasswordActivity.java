/*
 * Second step of password recovery: it takes the account and phone number from its launch intent
 * and shows them, then lets the user request an SMS code and submit that code with a new password.
 * onCreate binds the views before it attaches the listeners, because both listeners use the view
 * fields and the account and phone strings that initViews reads. The code button is disabled while
 * the SMS request runs and is then handed to a countdown timer, which onDestroy cancels. A
 * successful reset closes the screen, and a failed one leaves the inputs in place for another try.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.ShowPsEditText;

import okhttp3.Call;

public class FindPasswordActivity extends BaseToolBarActivity{
    private static final String TAG9 = "FindPasswordActivity";
    /**
     * Created only after a successful SMS reply, so it stays null until then; that is why
     * onDestroy checks it.
     */
    DateUtils.ButtonCountDownTimer countDownTimer;

    private String account;
    private TextView accountTextView;
    private String phone;
    private TextView phoneTextView;
    private EditText codeEditText;
    private ShowPsEditText passwordEditText;
    private Button getCodeButton;
    private ActionProcessButton findButton;
    /**
     * code and newPassword are refilled from the inputs on each reset tap, so the request always
     * sends what is on screen at that moment.
     */
    private String code;
    private String newPassword;

    private void initViews() {
        // start writes both extras; if the screen is opened some other way they may be null, and
        // the blank checks in both click handlers stop any request in that case.
        account = getIntent().getStringExtra(IntentKeys.userNo);
        phone = getIntent().getStringExtra(IntentKeys.mobile);
        accountTextView = (TextView) findViewById(R.id.tv_account);
        phoneTextView = (TextView) findViewById(R.id.tv_phone);
        codeEditText = (EditText) findViewById(R.id.et_code);
        passwordEditText = (ShowPsEditText) findViewById(R.id.et_password);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        findButton = (ActionProcessButton) findViewById(R.id.btn_find);
        accountTextView.setText(account);
        phoneTextView.setText(phone);
    }

    private void setListeners() {
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account and phone are checked on every tap, not once in onCreate, so the prompt
                // only appears when the user tries to act.
                if(StringUtil.isBlank(account)){
                    ToastUtil.showToast("请返回上一步获取帐号！");
                    return;
                }
                if(StringUtil.isBlank(phone)){
                    ToastUtil.showToast("请返回上一步获取手机号！");
                    return;
                }
                // Disabling the button before the request keeps repeated taps from sending several
                // SMS requests; the error path and the null-reply path both enable it again.
                getCodeButton.setEnabled(false);
                OnlineStudyApi.sendSmsCode(FindPasswordActivity.this, "/api/SmsIdentifyingCodeByGet", phone, new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onError(Call call, Exception e, String errMsg) {
                        getCodeButton.setEnabled(true);
                        ToastUtil.showToast(getString(R.string.register_error));
                        getCodeButton.setEnabled(true);
                        ToastUtil.showToast(StringUtil.isBlank(errMsg)?getString(R.string.code_fail):errMsg);
                    }
                    @Override
                    public void onResponse(ApiResponse resp) {
                        // A null reply re-enables the button quietly, with no toast and no
                        // countdown.
                        if(resp == null){
                            getCodeButton.setEnabled(true);
                            return;
                        }
                        ToastUtil.showToast(StringUtil.isBlank(resp.message)?getString(R.string.code_success):resp.message);
                        // 60 s countdown on the code button before it can be used again
                        countDownTimer = new DateUtils.ButtonCountDownTimer(60*1000, 1000, getCodeButton);
                        countDownTimer.start();
                    }
                });

            }
        });
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = codeEditText.getText().toString();
                newPassword = passwordEditText.getText().toString();
                // Checks run in a fixed order: account, phone, code present, password present,
                // then password format. The first failure shows one prompt and returns, so each
                // tap shows at most one message.
                if(StringUtil.isBlank(account)){
                    ToastUtil.showToast("请返回上一步获取帐号！");
                    return;
                }
                if(StringUtil.isBlank(phone)){
                    ToastUtil.showToast("请返回上一步获取手机号！");
                    return;
                }
                if(StringUtil.isBlank(code)){
                    ToastUtil.showToast("请输入验证码！");
                    return;
                }
                if(StringUtil.isBlank(newPassword)){
                    ToastUtil.showToast("请输入新密码！");
                    return;
                }
                if(!RegexUtils.isValidPassword(newPassword)) {
                    ToastUtil.showToast(getString(R.string.enter_password));
                    return;
                }
                // On an ActionProcessButton a value from 1 to 99 shows the in-progress look; the
                // -1 below switches it to the error state and the 100 to the complete state.
                findButton.setProgress(50);
                OnlineStudyApi.resetPassword(FindPasswordActivity.this, "/api/ResetPassword", account, phone, code, newPassword, new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onError(Call call, Exception e, String errMsg) {
                        ToastUtil.showToast("失败，请重试...");
                        findButton.setProgress(-1);
                        ToastUtil.showToast(errMsg);
                    }

                    @Override
                    public void onResponse(ApiResponse resp) {
                        if(resp == null){
                            ToastUtil.showToast("失败，请重试...");
                            findButton.setProgress(-1);
                            return;
                        }
                        ToastUtil.showToast(resp.message);
                        findButton.setProgress(100);
                        // GetPhoneActivity finishes itself when it opens this screen, so closing
                        // here does not go back to it.
                        finish();
                    }
                });

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.find_password));
        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the timer from ticking against the button of a destroyed activity, and
        // setting the field to null makes a second pass harmless.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Opening the screen through this method sets both extras under the same IntentKeys constants
     * that initViews reads.
     */
    public static void start(Context context, String account, String phone) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        intent.putExtra(IntentKeys.userNo, account);
        intent.putExtra(IntentKeys.mobile, phone);
        context.startActivity(intent);
    }
}
