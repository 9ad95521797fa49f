/*
 * Signs a user in either with an account and password or through a third-party OAuth platform (QQ,
 * Sina Weibo, WeChat) via UMShareAPI. A password login validates both fields, locks the form and
 * posts to /api/Login. A third-party login first calls doOauthVerify with authListener. On success
 * that listener calls getPlatformInfo with userInfoListener, which maps the profile into a
 * ParamsMap and posts it to /api/ThirdLogin. Either kind of success saves the returned UserInfo
 * through PrefsProvider, registers the user number as the push alias and finishes the activity; a
 * failed third-party login passes the profile to BindMobileActivity instead.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dd.processbutton.iml.ActionProcessButton;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.model.UserInfo;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.ShowPsEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class LoginActivity extends BaseToolBarActivity {

    private static final String LOG_TAG = "LoginActivity";
    /**
     * Created in onCreate and cleared in onDestroy, so every login handler depends on the activity
     * being between those two calls.
     */
    private UMShareAPI shareApi = null;
    /**
     * Platform picked by the last onQQLogin, onSinaLogin or onWeixinLogin call; authListener reads
     * it again to fetch the profile from that same platform.
     */
    private SHARE_MEDIA shareMedia = null;
    private TextInputLayout nameInputLayout;
    private TextInputLayout passwordInputLayout;
    private ActionProcessButton loginButton;
    private TextView fastLoginText;
    private TextView findPasswordText;
    private ImageView sinaIcon;
    private ImageView qqIcon;
    private ImageView wxIcon;
    /**
     * thirdPartyAccount, thirdPartyType and unionId are filled by userInfoListener before
     * /api/ThirdLogin is sent, and its failure callback reads them again to build the bind intent,
     * so they must keep their values until that callback runs.
     */
    private String thirdPartyAccount;
    /**
     * Code sent as thr_type and passed on to BindMobileActivity: 1 for QQ, 2 for Sina, 3 for
     * WeChat, as set in userInfoListener.
     */
    private int thirdPartyType;
    private String unionId;
    /**
     * First step of a third-party login, answering doOauthVerify. Each outcome closes the loading
     * dialog the login handler opened. A null result map ends the flow with no message; otherwise
     * the profile fetch is chained.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info_map) {
            LoadingDialog.dismiss();
            if (info_map == null) {
                return;
            }
            Log.i(LOG_TAG, "info_map:" + info_map.toString());
            // Passes the field shareMedia rather than the callback's platform argument, so
            // shareMedia must still hold the platform whose authorization just finished.
            shareApi.getPlatformInfo(LoginActivity.this, shareMedia, userInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(getString(R.string.auth_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(getString(R.string.cancel_auth));
        }
    };

    /**
     * Second step: turns the platform profile into a /api/ThirdLogin request. For a platform other
     * than the three handled here, the request is sent with empty params.
     */
    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> info) {
            if (info == null) {
                return;
            }
            Log.d(LOG_TAG, "获取用户信息成功======");
            final ParamsMap params = new ParamsMap();
            // Reset on every attempt because only the WeChat branch sets it; without the reset a
            // union id left from an earlier WeChat attempt would go into a later QQ or Sina bind
            // intent.
            unionId = null;
            if (platform == SHARE_MEDIA.SINA) {
                Log.i(LOG_TAG, "sina_info:" + info.toString());
                // Sina reports its account under "uid", while WeChat and QQ use "openid".
                thirdPartyAccount = info.get("uid");
                thirdPartyType = 2;
                params.put("Thr_account", thirdPartyAccount);
                params.put("thr_type", thirdPartyType);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Log.i(LOG_TAG, "weixin_info:" + info.toString());
                thirdPartyAccount = info.get("openid");
                // WeChat is the only branch that also sends a unionid.
                unionId = info.get("unionid");
                thirdPartyType = 3;
                params.put("Thr_account", thirdPartyAccount);
                params.put("unionid", unionId);
                params.put("thr_type", thirdPartyType);
            } else if (platform == SHARE_MEDIA.QQ) {
                Log.i(LOG_TAG, "tencent_info:" + info.toString());
                thirdPartyAccount = info.get("openid");
                thirdPartyType = 1;
                params.put("Thr_account", thirdPartyAccount);
                params.put("thr_type", thirdPartyType);
            }
            LoadingDialog.showDefault(LoginActivity.this);
            OnlineStudyApi.getUserInfo(LoginActivity.this, "/api/ThirdLogin", params,
                    new ResponseCallback<ApiResponse<UserInfo>>() {
                        @Override
                        public void onSuccess(ApiResponse<UserInfo> response) {
                            LoadingDialog.dismiss();
                            // A null response closes the dialog with no message and leaves the
                            // activity open.
                            if (response == null) {
                                return;
                            }
                            // The success toast appears even when data is null; in that case the
                            // activity stays open, because finish is called only inside the block
                            // below.
                            ToastUtil.showToast(getString(R.string.login_success));
                            if (response.data != null) {
                                UserInfo userInfo = response.data;
                                PrefsProvider.getUserInfoPrefs().saveUserInfo(userInfo);

                                Log.d(LOG_TAG, "MyJPushReceiver========" + JPushInterface.getRegistrationID(LoginActivity.this));
                                // Binds the push alias to this user's number; the callback only
                                // logs the result code, message and tag set it receives.
                                JPushInterface.setAlias(LoginActivity.this, userInfo.getUserNo(), new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {
                                        Log.d(LOG_TAG, "int i===" + i);
                                        if (!StringUtil.isBlank(s)) {
                                            Log.d(LOG_TAG, "String s===" + s);
                                        }
                                        if (set != null) {
                                            Log.d(LOG_TAG, "Set<String> set===" + set.toString());
                                        }
                                    }
                                });
                                // Runs at once and does not wait for the alias callback.
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call call, Exception e, String msg) {
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(msg);
                            Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
                            intent.putExtra(IntentKeys.thirdName, info.get("screen_name"));
                            intent.putExtra(IntentKeys.openId, thirdPartyAccount);
                            intent.putExtra(IntentKeys.thirdUnionId, unionId);
                            intent.putExtra(IntentKeys.thirdHead, info.get("profile_image_url"));
                            intent.putExtra(IntentKeys.thirdType, thirdPartyType);
                            startActivity(intent);
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(getString(R.string.auth_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(getString(R.string.cancel_auth));
        }
    };

    /**
     * Starts the screen with no extras, since this activity reads none.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Hands every activity result to shareApi, which the OAuth SDK needs in order to report back
     * to authListener after control returns from the platform.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.user_login));

        initViews();

        shareApi = UMShareAPI.get(this);

        setListeners();
    }

    @Override
    protected void onDestroy() {
        // From here on shareApi is null, so none of the third-party login handlers can run.
        shareApi = null;
        shareMedia = null;
        super.onDestroy();
    }

    /**
     * Public with a single View argument, the signature Android needs for an XML onClick handler;
     * onQQLogin, onRegisterActivity, onSinaLogin and onWeixinLogin follow the same shape.
     */
    public void onFindPasswordActivity(View view) {
        GetPhoneActivity.start(this);
    }

    /**
     * Shows a cancelable loading dialog, records QQ as the pending platform and starts
     * authorization; authListener continues the flow.
     */
    public void onQQLogin(View view) {
        LoadingDialog.show(this, true);
        shareMedia = SHARE_MEDIA.QQ;
        shareApi.doOauthVerify(LoginActivity.this, shareMedia, authListener);//授权qq
    }

    public void onRegisterActivity(View view) {
        RegisterActivity.start(this);
    }

    public void onSinaLogin(View view) {
        LoadingDialog.show(this, true);
        shareMedia = SHARE_MEDIA.SINA;
        shareApi.doOauthVerify(LoginActivity.this, shareMedia, authListener);//授权sina
    }

    /**
     * Runs only if WeChat is installed; otherwise the tap does nothing, with no dialog or message.
     */
    public void onWeixinLogin(View view) {
        if (shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
            LoadingDialog.show(LoginActivity.this, true);
            shareMedia = SHARE_MEDIA.WEIXIN;
            shareApi.doOauthVerify(LoginActivity.this, shareMedia, authListener);//授权微信
        }
    }

    /**
     * Looks up the views and fills the name field with the user name saved by the last successful
     * password login, placing the cursor after it.
     */
    private void initViews() {
        EditText nameEditText = findViewById(R.id.editText_name);
        ShowPsEditText passwordEditText = findViewById(R.id.editText_password);

        nameInputLayout = findViewById(R.id.textInputLayout_name);
        passwordInputLayout = findViewById(R.id.textInputLayout_password);

        loginButton = findViewById(R.id.login_bt);
        fastLoginText = findViewById(R.id.tv_fast_login);
        findPasswordText = findViewById(R.id.tv_find_pwd);
        sinaIcon = findViewById(R.id.iv_sina);
        qqIcon = findViewById(R.id.iv_qq);
        wxIcon = findViewById(R.id.iv_wx);

        String userNameStr = PrefsProvider.getUserNamePrefs().getUserName();
        nameEditText.setText(userNameStr);
        // Calls length on the stored name, so getUserName must return a non-null string, at least
        // an empty one.
        nameEditText.setSelection(userNameStr.length());
    }

    private void setListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userNameStr = nameInputLayout.getEditText().getText().toString();
                String password = passwordInputLayout.getEditText().getText().toString();

                // Checks the name first and then the password; only the first blank field gets an
                // error, and no request is sent.
                if (StringUtil.isBlank(userNameStr)) {
                    nameInputLayout.setError(getString(R.string.empty_phone));
                } else if (StringUtil.isBlank(password)) {
                    // Clears a name error left from an earlier click when only the password is
                    // missing now.
                    nameInputLayout.setErrorEnabled(false);
                    nameInputLayout.refreshDrawableState();
                    passwordInputLayout.setError(getString(R.string.empty_pwd));
                } else {
                    SystemUtil.hideKeyboard(LoginActivity.this);
                    nameInputLayout.setErrorEnabled(false);
                    nameInputLayout.refreshDrawableState();
                    passwordInputLayout.setErrorEnabled(false);
                    passwordInputLayout.refreshDrawableState();
                    // Locks every input and login trigger while the request is in flight so a
                    // second tap cannot start another login; both callbacks unlock them again.
                    setViewsEnabled(false);

                    // ActionProcessButton reads 1–99 as in progress; the callbacks later set 100
                    // for complete and -1 for error.
                    loginButton.setProgress(50);

                    Log.e(LOG_TAG, "/api/Login");
                    OnlineStudyApi.login(LoginActivity.this, "/api/Login", userNameStr, password,
                            new ResponseCallback<ApiResponse<UserInfo>>() {
                                @Override
                                public void onSuccess(ApiResponse<UserInfo> response) {
                                    // Unlocks the form before the null check so it never stays
                                    // disabled.
                                    setViewsEnabled(true);
                                    if (response == null) {
                                        return;
                                    }
                                    ToastUtil.showToast(response.message);
                                    // The button shows complete even if data is null, and the
                                    // activity then stays open.
                                    loginButton.setProgress(100);
                                    UserInfo data = response.data;
                                    if (data != null) {
                                        PrefsProvider.getUserInfoPrefs().saveUserInfo(data);

                                        Log.d(LOG_TAG, "MyJPushReceiver========" + JPushInterface.getRegistrationID(LoginActivity.this));
                                        JPushInterface.setAlias(LoginActivity.this, data.getUserNo(), new TagAliasCallback() {
                                            @Override
                                            public void gotResult(int i, String s, Set<String> set) {
                                                Log.d(LOG_TAG, "int i===" + i);
                                                if (!StringUtil.isBlank(s)) {
                                                    Log.d(LOG_TAG, "String s===" + s);
                                                }
                                                if (set != null) {
                                                    Log.d(LOG_TAG, "Set<String> set===" + set.toString());
                                                }
                                            }
                                        });

                                        // The name is saved only after a successful login with
                                        // data, and initViews uses it to prefill the field next
                                        // time.
                                        PrefsProvider.getUserNamePrefs().saveUserName(userNameStr);
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(Call call, Exception e, String msg) {
                                    Log.i(LOG_TAG, call.toString());
                                    setViewsEnabled(true);
                                    // -1 puts the button into its error state, and the server's
                                    // message is shown.
                                    loginButton.setProgress(-1);
                                    ToastUtil.showToast(msg);
                                }
                            });
                }
            }
        });
    }

    /**
     * Enables or disables the fields, button, links and social icons together; only the password
     * login uses it, with false before the request and true in both callbacks.
     */
    private void setViewsEnabled(boolean b) {
        nameInputLayout.setEnabled(b);
        passwordInputLayout.setEnabled(b);
        loginButton.setEnabled(b);
        fastLoginText.setEnabled(b);
        findPasswordText.setEnabled(b);
        sinaIcon.setEnabled(b);
        qqIcon.setEnabled(b);
        wxIcon.setEnabled(b);
    }

}
