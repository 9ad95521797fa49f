/*
 * First step of password recovery: the user types an account, the server returns the phone number
 * bound to it, and the screen passes the account and phone to FindPasswordActivity and then
 * closes. The next button shows progress while "/api/GetMoblie" runs. It switches to the error
 * state on a failed call, a null reply or a blank phone number.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.dd.processbutton.iml.ActionProcessButton;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;

import okhttp3.Call;

public class GetPhoneActivity extends BaseToolBarActivity{

    /**
     * Set only from the server reply, never typed by the user.
     */
    private String phoneNumber;
    /**
     * Bound to et_account; its text is sent as the account.
     */
    private EditText phoneEditText;
    private String account;
    private ActionProcessButton nextButton;

    private void setListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPhoneNumber();
            }
        });
    }

    private void initViews() {
        phoneEditText = (EditText) findViewById(R.id.et_account);
        nextButton = (ActionProcessButton) findViewById(R.id.btn_next);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_phone);
        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.get_phone));
        initViews();
        setListeners();
    }

    void requestPhoneNumber(){
        // Trimmed so that leading and trailing spaces are not sent as part of the account.
        account = phoneEditText.getText().toString().trim();
        // A value of 50 puts the ActionProcessButton into its in-progress look; -1 below shows
        // error and 100 shows complete.
        nextButton.setProgress(50);
        OnlineStudyApi.getUserNoValue(GetPhoneActivity.this, "/api/GetMoblie", account, new ResponseCallback<ApiResponse<String>>() {
            @Override
            public void onError(Call call, Exception e, String errMsg) {
                ToastUtil.showToast(StringUtil.isBlank(errMsg)?"失败，请重试...":errMsg);
                nextButton.setProgress(-1);
            }

            @Override
            public void onResponse(ApiResponse<String> resp) {
                if(resp==null){
                    ToastUtil.showToast(getString(R.string.error));
                    nextButton.setProgress(-1);
                    return;
                }
                phoneNumber = resp.data;
                // A blank phone shows the server's message, or the generic error, and fails the
                // button.
                if(StringUtil.isBlank(phoneNumber)){
                    ToastUtil.showToast(StringUtil.isBlank(resp.message)?getString(R.string.error):resp.message);
                    nextButton.setProgress(-1);
                    return;
                }
                nextButton.setProgress(100);
                // The account passed on is the trimmed text typed here, not a value from the
                // server, and the phone is the server's reply.
                FindPasswordActivity.start(GetPhoneActivity.this, account, phoneNumber);
                // Finishing here means that going back from the next screen skips this one.
                finish();
            }
        });
    }
    /**
     * No extras are needed; the account is typed on this screen.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GetPhoneActivity.class);
        context.startActivity(starter);
    }

}
