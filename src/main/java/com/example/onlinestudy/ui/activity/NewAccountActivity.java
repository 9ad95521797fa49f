/*
 * Submits an account for an order detail in two steps, keyed by phone number. Tapping match stores
 * the phone and looks it up at /api/CheckAccout. fillAccountForm then either unlocks empty name
 * and password fields, or locks them showing the existing name and a masked password, and in both
 * cases reveals the form. Tapping send validates the fields and posts them, with the stored token
 * and the accountId from the intent, to /api/SingleDistributeAccount. Editing the phone again
 * hides and clears the form and disables send, so a changed number needs a new match.
 */
package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.OrgAccount;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

/**
 * 新建账号的界面
 */
public class NewAccountActivity extends BaseToolBarActivity {

    private Button matchButton;
    private View passwordLayout;
    private Button sendButton;
    private ClearEditText phoneEdit;
    private ClearEditText nameEdit;
    private EditText passwordEdit;
    private TextView tipView;

    /**
     * Modes for handleAccountResult; any value other than MODE_CHECK is treated as a submit.
     */
    public static int MODE_CHECK = 1;
    public static int MODE_SUBMIT = 2;

    private String token;
    private String accountId;
    /**
     * Copied from the phone field only when match or send is tapped, so hasPhone reflects the last
     * tap, not the current text.
     */
    private String phone;
    private String accountName;
    private String password;
    private TextWatcher phoneWatcher;
    private TextWatcher nameWatcher;

    /**
     * 增加用户输入事件的监听
     */
    private void setupListeners() {
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone cancels the earlier lookup: the form is hidden, its fields
                // and tip are cleared, and send stays disabled until a new match.
                passwordLayout.setVisibility(View.INVISIBLE);
                clearInputs();
                sendButton.setEnabled(false);
            }
        };
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables send once a name is typed and a phone has been matched. This watcher
                // never disables send, so a blank name leaves the button as it was.
                if (hasPhone() && !StringUtil.isBlank(s.toString())) {
                    sendButton.setEnabled(true);
                }
            }
        };

        phoneEdit.addTextChangedListener(phoneWatcher);
        nameEdit.addTextChangedListener(nameWatcher);

        matchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = phoneEdit.getText().toString().trim();
                // A blank phone is ignored without any message.
                if (hasPhone()) {
                    checkAccount();
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = phoneEdit.getText().toString().trim();
                accountName = nameEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // Nothing is sent unless validation passes, and each failure shows its own toast.
                if (validateInputs()) {
                    submitAccount();
                }
            }
        });
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        token = PrefsProvider.getUserInfoPrefs().getToken();
        // The account ID comes from the orderDetailId extra and is sent with the submission.
        accountId = getIntent().getStringExtra(IntentKeys.orderDetailId);
        matchButton = findViewById(R.id.bt_match);
        passwordLayout = findViewById(R.id.layout_name_password);
        sendButton = findViewById(R.id.bt_send);
        phoneEdit = findViewById(R.id.et_phone);
        nameEdit = findViewById(R.id.et_name);
        passwordEdit = findViewById(R.id.et_password);
        tipView = findViewById(R.id.tv_tip);
    }

    /**
     * 清除输入数据
     */
    private void clearInputs() {
        // Setting the name to null fires nameWatcher, which enables nothing because the text is
        // blank.
        nameEdit.setText(null);
        passwordEdit.setText(null);
        tipView.setText(null);
    }

    /**
     * 按手机号查询已有账号
     */
    void checkAccount() {
        // Only the phone is sent, without the token; the result goes to handleAccountResult in
        // check mode.
        OnlineStudyApi.getOrgAccountByMobile(this, "/api/CheckAccout",
                phone, new ResponseCallback<ApiResponse<OrgAccount>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        ToastUtil.showToastRes(R.string.error);
                    }

                    @Override
                    public void onResponse(ApiResponse<OrgAccount> response) {
                        handleAccountResult(response, MODE_CHECK);
                    }
                });
    }

    /**
     * 检测输入性的参数是否合法
     *
     * @return boolean
     */
    boolean validateInputs() {
        if (StringUtil.isBlank(phone)) {
            ToastUtil.showToast(getString(R.string.enter_phone_or_account));
            return false;
        } else if (StringUtil.isBlank(accountName)) {
            ToastUtil.showToast("请输入姓名");
            return false;
        } else if (!StringUtil.isBlank(password) &&
                !StringUtil.equalsString(password, getString(R.string.pwd_stars))) {
            // A blank password, or one equal to the pwd_stars placeholder that fillAccountForm
            // fills in for an existing account, skips this check; any other password must pass
            // RegexUtils.isValidPassword.
            if (!RegexUtils.isValidPassword(password)) {
                ToastUtil.showToast(getString(R.string.enter_password));
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有电话号码
     *
     * @return boolean
     */
    boolean hasPhone() {
        return !StringUtil.isBlank(phone);
    }

    /**
     * 提交新的账户
     */
    void submitAccount() {
        LoadingDialog.showDefault(this);
        OnlineStudyApi.createOrgAccount(this, "/api/SingleDistributeAccount",
                token, accountId, phone, accountName, password, new ResponseCallback<ApiResponse<OrgAccount>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        LoadingDialog.dismiss();
                        // A server message is shown inline in the tip view; if there is none, a
                        // generic error toast is shown.
                        if (StringUtil.isBlank(errorMsg)) {
                            ToastUtil.showToastRes(R.string.error);
                        } else {
                            tipView.setText(errorMsg);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse<OrgAccount> response) {
                        LoadingDialog.dismiss();
                        handleAccountResult(response, MODE_SUBMIT);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.new_account));
        initViews();
        setupListeners();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to the Umeng analytics agent so the screen's sessions are
        // tracked.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void handleAccountResult(ApiResponse<OrgAccount> response, int mode) {
        // In check mode the data, which may be null, decides how the form is filled; in submit
        // mode it is ignored and only a success tip is shown.
        OrgAccount orgAccount = response.data;
        if (mode == MODE_CHECK) {
            fillAccountForm(orgAccount);
        } else {
            tipView.setText(R.string.offer_success);
        }
    }

    private void fillAccountForm(OrgAccount account) {
        // When no account exists for this phone, the fields are unlocked and emptied so a new name
        // and password can be entered.
        if (account == null) {
            nameEdit.setEnabled(true);
            passwordEdit.setEnabled(true);
            clearInputs();
        } else {
            nameEdit.setEnabled(false);
            passwordEdit.setEnabled(false);
            nameEdit.setText(account.getUserName());
            // The masked text stands in for the existing password, and validateInputs recognises
            // it and skips the password rule.
            passwordEdit.setText(R.string.pwd_stars);
            tipView.setText(R.string.pwd_tip);
        }
        // Whichever branch ran, the name and password section becomes visible after a lookup.
        passwordLayout.setVisibility(View.VISIBLE);
    }
}
