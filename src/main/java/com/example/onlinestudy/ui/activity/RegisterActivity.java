/*
 * Runs a two-step form: getCodeButton checks the phone and asks the server for an SMS code, then
 * registerButton checks phone, code and password and posts the registration. checkPhone guards
 * both requests. Each request disables its controls before sending and enables them again when it
 * fails. A successful code request starts a 60-second ButtonCountDownTimer on getCodeButton, which
 * onDestroy cancels. registerButton's progress value shows the state: 50 while sending, 100 when
 * done, -1 on failure.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dd.processbutton.iml.ActionProcessButton;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.ApiConstants;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.UserInfo;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.ShowPsEditText;

import okhttp3.Call;

/**
 * Registers a new account with a phone number: the user proves the phone with an SMS code, sets a
 * password and may give an invite code. On success the returned user is saved and the screen
 * closes, back to the login screen's caller.
 */
public class RegisterActivity extends BaseToolBarActivity {
    /**
     * A new timer is created for each successful code request; it is kept in a field so onDestroy
     * can cancel it.
     */
    private DateUtils.ButtonCountDownTimer countDownTimer;
    private TextInputLayout phoneLayout;
    private EditText codeEdit, inviteCodeEdit;
    private ShowPsEditText passwordEdit;
    private Button getCodeButton;
    private ActionProcessButton registerButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.account_register));
        initViews();
    }

    private void initViews() {
        phoneLayout = (TextInputLayout) findViewById(R.id.til_phone_number);
        codeEdit = (EditText) findViewById(R.id.et_code);
        passwordEdit = (ShowPsEditText) findViewById(R.id.et_password);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        registerButton = (ActionProcessButton) findViewById(R.id.btn_register);
        inviteCodeEdit = (EditText) findViewById(R.id.eT_invitationcode);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneLayout.getEditText().getText().toString();
                if (!checkPhone(phone)) return;
                // Disabled before sending, so repeated taps don't request several codes; it is
                // enabled again on failure, on a null response or on a non-zero code, and after a
                // success it is left to the countdown timer.
                getCodeButton.setEnabled(false);
                LoadingDialog.showDefault(RegisterActivity.this);
                OnlineStudyApi.sendSmsCode(RegisterActivity.this, "/api/SmsIdentifyingCodeByGet", phone, new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onFailure(Call call, Exception e, String msg) {
                        LoadingDialog.dismiss();
                        getCodeButton.setEnabled(true);
                        ToastUtil.showToast(StringUtil.isBlank(msg) ? getString(R.string.code_fail) : msg);
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        LoadingDialog.dismiss();
                        if (response == null) {
                            getCodeButton.setEnabled(true);
                            return;
                        }
                        // Code 0 means success, both here and in the register response.
                        if (response.code == 0) {
                            ToastUtil.showToast(StringUtil.isBlank(response.message) ? getString(R.string.code_success) : response.message);
                            // Runs for 60,000 ms in 1,000 ms ticks on getCodeButton, so the
                            // countdown has 60 steps.
                            countDownTimer = new DateUtils.ButtonCountDownTimer(60 * 1000, 1000, getCodeButton);
                            countDownTimer.start();
                        } else {
                            getCodeButton.setEnabled(true);
                            ToastUtil.showToast(StringUtil.isBlank(response.message) ? getString(R.string.code_fail) : response.message);
                        }
                    }
                });
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneLayout.getEditText().getText().toString();
                String code = codeEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String inviteCode = inviteCodeEdit.getText().toString();
                // Checks run in order (phone, then a blank SMS code, then the password rule), and
                // the first failure shows its message and stops.
                if (!checkPhone(phone)) return;
                if (StringUtil.isBlank(code)) {
                    ToastUtil.showToast(getString(R.string.empty_code));
                } else if (!RegexUtils.isValidPassword(password)) {
                    ToastUtil.showToast(getString(R.string.enter_password));
                } else {
                    // 50 marks the request in flight; the callbacks later set 100 on success or -1
                    // on failure.
                    registerButton.setProgress(50);
                    // The whole form is locked while the request runs and unlocked at the start of
                    // both callbacks.
                    setFormEnabled(false);
                    OnlineStudyApi.register(RegisterActivity.this, ApiConstants.ApiPaths.register, phone, code, password, inviteCode,
                            new ResponseCallback<ApiResponse<UserInfo>>() {
                                @Override
                                public void onFailure(Call call, Exception e, String msg) {
                                    setFormEnabled(true);
                                    registerButton.setProgress(-1);
                                    ToastUtil.showToast(StringUtil.isBlank(msg) ? getString(R.string.register_error) : msg);
                                }

                                @Override
                                public void onResponse(ApiResponse<UserInfo> response) {
                                    setFormEnabled(true);
                                    // A null response only unlocks the form and shows no message.
                                    if (response == null) return;
                                    if (response.code == 0) {
                                        ToastUtil.showToast(StringUtil.isBlank(response.message) ? getString(R.string.account_register_success) : response.message);
                                        // The user is saved only when the server sent data back;
                                        // the screen closes on code 0 either way.
                                        if (response.data != null) {
                                            PrefsProvider.getUserInfoPrefs().saveUserInfo(response.data);
                                        }
                                        registerButton.setProgress(100);
                                        finish();
                                    } else {
                                        registerButton.setProgress(-1);
                                        ToastUtil.showToast(StringUtil.isBlank(response.message) ? getString(R.string.register_error) : response.message);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Shows the phone field's error and answers false for a blank or malformed number.
     */
    private boolean checkPhone(String phone) {
        // A blank number is checked before the pattern so that each case gets its own error text.
        if (StringUtil.isBlank(phone)) {
            phoneLayout.setError(getString(R.string.enter_phone));
            return false;
        }
        if (!RegexUtils.isPhoneNumber(phone)) {
            phoneLayout.setError(getString(R.string.enter_correct_phone));
            return false;
        }
        // Clears an error left over from an earlier failed check.
        phoneLayout.setErrorEnabled(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from updating getCodeButton after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Covers every input and both buttons, so nothing can be edited or tapped while a registration
     * request runs.
     */
    private void setFormEnabled(boolean isEnabled) {
        phoneLayout.setEnabled(isEnabled);
        codeEdit.setEnabled(isEnabled);
        passwordEdit.setEnabled(isEnabled);
        inviteCodeEdit.setEnabled(isEnabled);
        getCodeButton.setEnabled(isEnabled);
        registerButton.setEnabled(isEnabled);
    }
}
