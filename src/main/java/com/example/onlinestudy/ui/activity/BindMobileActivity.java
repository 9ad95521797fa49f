/*
 * Finishes a third-party login by binding a phone number to it. The third-party identity (open id,
 * nickname, avatar, login type and union id) is read from intent extras in onCreate and sent with
 * the phone, SMS code, password and invite code. The get-code button checks the phone, asks the
 * server for an SMS code and, on success, reveals the password field and starts a 60-second
 * countdown on itself. The bind button checks the form and locks it during the call. On success it
 * saves the returned user info and opens MainActivity. The countdown timer is the one resource
 * onDestroy releases.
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
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.UserInfo;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.ShowPsEditText;

import okhttp3.Call;

public class BindMobileActivity extends BaseToolBarActivity {
    /**
     * Created only after an SMS code is sent successfully; null before that and cleared again in
     * onDestroy.
     */
    private DateUtils.ButtonCountDownTimer countDownTimer;
    private TextInputLayout phoneLayout;
    private EditText codeEdit,inviteCodeEdit;
    private ShowPsEditText passwordEdit;
    private Button getCodeButton;
    private ActionProcessButton bindButton;
    /**
     * Read from the form on each button click, so they hold the values from the last click, not
     * live input.
     */
    private String phone,code,password,inviteCode;
    private String openId,nickname,avatarUrl,thirdSource;
    private int loginType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.bind_mobile));
        // Copied once from the launching intent; a missing string extra stays null and is passed
        // to the register call as null.
        nickname = getIntent().getStringExtra(IntentKeys.thirdName);
        openId = getIntent().getStringExtra(IntentKeys.openId);
        avatarUrl = getIntent().getStringExtra(IntentKeys.thirdHead);
        // Defaults to -1 when the extra is absent.
        loginType = getIntent().getIntExtra(IntentKeys.thirdType, -1);
        thirdSource = getIntent().getStringExtra(IntentKeys.thirdUnionId);
        initViews();

    }

    private void initViews() {
        /**
         * init view
         */
        phoneLayout = (TextInputLayout) findViewById(R.id.til_phone_number);
        codeEdit = (EditText) findViewById(R.id.et_code);
        passwordEdit = (ShowPsEditText) findViewById(R.id.et_password);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        bindButton = (ActionProcessButton) findViewById(R.id.btn_find);
        inviteCodeEdit = (EditText) findViewById(R.id.eT_invitationcode);


        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneLayout.getEditText().getText().toString();
                // A blank phone is checked before its format, so an empty field gets the
                // enter-phone message rather than the wrong-format one.
                if (StringUtil.isBlank(phone)) {
                    phoneLayout.setError(getString(R.string.enter_phone));
                } else if (!RegexUtils.isPhoneNumber(phone)) {
                    phoneLayout.setError(getString(R.string.enter_correct_phone));
                } else {
                    // 获取验证码
                    phoneLayout.setErrorEnabled(false);
                    phoneLayout.refreshDrawableState();
                    // Disabled before the request so repeated taps cannot ask for several codes.
                    // Each failure path below re-enables it, while on success the button is handed
                    // to the countdown timer.
                    getCodeButton.setEnabled(false);

                    LoadingDialog.showDefault(BindMobileActivity.this);
                    OnlineStudyApi.sendSmsCode(BindMobileActivity.this, "/api/SmsIdentifyingCodeByGet", phone, new ResponseCallback<ApiResponse>() {
                        @Override
                        public void onFailure(Call call, Exception e, String msg) {
                            LoadingDialog.dismiss();
                            getCodeButton.setEnabled(true);
                            ToastUtil.showToast(getString(R.string.register_error));
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            LoadingDialog.dismiss();
                            // A null reply only re-enables the button, with no toast.
                            if (response == null) {
                                getCodeButton.setEnabled(true);
                                return;
                            }

                            if (response.code == 0) {
                                ToastUtil.showToast(StringUtil.isBlank(response.message) ? getString(R.string.code_success) : response.message);
                                // The password field becomes visible only once a code has been
                                // sent.
                                if (passwordEdit.getVisibility() == View.GONE) passwordEdit.setVisibility(View.VISIBLE);
                                // 60 * 1000 ms in total with a 1000 ms tick, giving sixty
                                // one-second steps on the button.
                                countDownTimer = new DateUtils.ButtonCountDownTimer(60 * 1000, 1000, getCodeButton);
                                countDownTimer.start();
                            } else {
                                getCodeButton.setEnabled(true);
                                ToastUtil.showToast(StringUtil.isBlank(response.message) ? getString(R.string.code_fail) : response.message);
                            }
                        }
                    });

                }
            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is re-read here because the user may have edited it after requesting
                // the code.
                phone = phoneLayout.getEditText().getText().toString();
                code = codeEdit.getText().toString();
                password = passwordEdit.getText().toString();
                inviteCode = inviteCodeEdit.getText().toString();
                // Checks run in the order phone, code, password, and the first blank one stops the
                // submit. Only blankness is checked, and the invite code may be empty.
                if (StringUtil.isBlank(phone)) {
                    phoneLayout.setError(getString(R.string.enter_phone));
                } else if (StringUtil.isBlank(code)) {
                    phoneLayout.setErrorEnabled(false);
                    phoneLayout.refreshDrawableState();
                    ToastUtil.showToast(getString(R.string.empty_code));
                } else if (StringUtil.isBlank(password)) {
                    phoneLayout.setErrorEnabled(false);
                    phoneLayout.refreshDrawableState();
                    ToastUtil.showToast(getString(R.string.enter_password));
                } else {
                    phoneLayout.setErrorEnabled(false);
                    phoneLayout.refreshDrawableState();

                    // Progress 50 puts the process button into its in-progress state; 100 marks
                    // success and -1 marks an error.
                    bindButton.setProgress(50);
                    // Locks every input, including the get-code button, so the form cannot change
                    // while the bind call is running.
                    setFormEnabled(false);
                    OnlineStudyApi.thirdPartyRegister(BindMobileActivity.this, "/api/ThirdRegistriterBind", phone, openId,
                            nickname, loginType, code, avatarUrl, password, inviteCode,thirdSource,new ResponseCallback<ApiResponse<UserInfo>>() {
                                @Override
                                public void onFailure(Call call, Exception e, String msg) {
                                    ToastUtil.showToast(getString(R.string.register_error));
                                    setFormEnabled(true);
                                    bindButton.setProgress(-1);
                                }

                                @Override
                                public void onResponse(ApiResponse<UserInfo> response) {
                                    // The form is unlocked before the null check, so a null reply
                                    // does not leave it disabled.
                                    setFormEnabled(true);
                                    if (response == null) return;
                                    ToastUtil.showToast(response.message);
                                    if (response.code == 0) {
                                        // User info is saved before MainActivity starts.
                                        PrefsProvider.getUserInfoPrefs().saveUserInfo(response.data);

                                        bindButton.setProgress(100);
                                        Intent intent = new Intent(BindMobileActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        // Finishes so that Back from the main screen does not
                                        // return to this form.
                                        finish();
                                    } else {
                                        bindButton.setProgress(-1);
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it stops ticking on the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void setFormEnabled(boolean isEnabled) {
        phoneLayout.setEnabled(isEnabled);
        codeEdit.setEnabled(isEnabled);
        passwordEdit.setEnabled(isEnabled);
        getCodeButton.setEnabled(isEnabled);
        bindButton.setEnabled(isEnabled);
    }
    /**
     * Plain launch helper; it adds no extras to the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        context.startActivity(intent);
    }
}
