/*
 * Builds the settings screen. onCreate installs the toolbar, then findViews binds every widget
 * field and setupViews fills and wires them, so findViews must run first or setupViews would
 * dereference nulls. Most taps arrive at the single onClick switch keyed by view id; the push
 * switch and the two service-text links use their own listeners instead. The push switch stores
 * its flag in the user prefs and pauses or resumes the push SDK. On debuggable builds a row opens
 * showServerPicker, which signs the user out, stores the chosen server and web addresses, sets the
 * player's H5 base and pushes the stored base URL and API path into the shared HttpConfig.
 */
package com.example.onlinestudy.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.okhttp.core.HttpConfig;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.CustomApplication;
import com.example.onlinestudy.util.FileUtil;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.player.MediaTopLayer;

import java.io.File;
import java.util.Set;

/**
 * Acts as its own click listener for the cache, about, password, logout and server rows, so all of
 * them are dispatched in onClick.
 */
public class SettingActivity extends BaseToolBarActivity implements View.OnClickListener{


    private TextView clearCacheView;
    private TextView aboutUsView;
    private TextView changePasswordView;
    private TextView logoutView;
    private TextView developConditionView;

    private LinearLayout devConditionLayout;
    private LinearLayout pushLayout;

    private SwitchCompat pushSwitch;

    /**
     * These two open web pages whose addresses come from string resources, and they do not go
     * through onClick.
     */
    private TextView serviceTermsView,serviceRulesView;
    private static final String TAG24 = "SettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        setSupportActionBar((Toolbar)findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.setting_user));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViews();
        setupViews();
    }


    /**
     * 查找界面控件
     */
    private void findViews(){
        clearCacheView = (TextView) findViewById(R.id.tv_del_cache);
        aboutUsView = (TextView) findViewById(R.id.tv_about_us);
        changePasswordView = (TextView) findViewById(R.id.tv_change_password);
        logoutView = (TextView) findViewById(R.id.tv_logout);
        developConditionView = (TextView) findViewById(R.id.tv_develop_condition);
        devConditionLayout = (LinearLayout) findViewById(R.id.layout_dev_cdt);
        pushLayout = (LinearLayout) findViewById(R.id.ll_push);
        pushSwitch = (SwitchCompat) findViewById(R.id.sc_push);
        serviceTermsView = (TextView) findViewById(R.id.tv_1);
        serviceRulesView = (TextView) findViewById(R.id.tv_2);
    }

    /**
     * 界面控件初始化操作
     */
    private void setupViews() {
        // show dev condition layout on debug mode
        devConditionLayout.setVisibility(SystemUtil.isDebuggable(this) ? View.VISIBLE : View.GONE);

        // logout button is visible after successful logging
        logoutView.setVisibility(!PrefsProvider.getUserInfoPrefs().isLoggedIn() ? View.GONE : View.VISIBLE);

        // Shows the stored base URL. After a server is picked, the row shows the picked label
        // instead until the screen is reopened.
        developConditionView.setText(PrefsProvider.getServerConfigPrefs().getBaseUrl());


        // set onclick listener
        clearCacheView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        devConditionLayout.setOnClickListener(this);

        Log.d(TAG24, "bool---" + PrefsProvider.getUserInfoPrefs().isPushEnabled());
        // The stored flag is applied before the listener is attached, so restoring the initial
        // state shows no toast and does not pause or resume push.
        pushSwitch.setChecked(PrefsProvider.getUserInfoPrefs().isPushEnabled());
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each direction saves the flag first, then pauses or resumes the push SDK with
                // the application context rather than this activity.
                if (!isChecked){
                    PrefsProvider.getUserInfoPrefs().setPushEnabled(false);
                    JPushInterface.onPause(CustomApplication.getInstance());
                    ToastUtil.showToast("关闭了推送");
                }else {
                    PrefsProvider.getUserInfoPrefs().setPushEnabled(true);
                    JPushInterface.onResume(CustomApplication.getInstance());
                    ToastUtil.showToast("打开了推送");

                }

            }
        });

        serviceTermsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(SettingActivity.this, getString(R.string.hmb_service_url_ys));
            }
        });

        serviceRulesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(SettingActivity.this, getString(R.string.hmb_service_url_rj));
            }
        });
    }


    /**
     * Package-private entry point used by the debug row. The index of the tapped item selects the
     * case below, so the items array and the switch cases must stay in the same order.
     */
    void showServerPicker() {
        final CharSequence[] items = {"线上服务器", "测试服务器","本地服务器"};

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String selectedCdt = items[which].toString();
                        developConditionView.setText(selectedCdt);

                        // Clears the stored user info before switching, so a login made against
                        // the previous server is not kept for the new one.
                        PrefsProvider.getUserInfoPrefs().clear();
                        
                        // 选择地址后, save base address
                        switch (which) {
                            // which is always 0, 1 or 2 because the dialog lists exactly three
                            // items, so no default case is reached.
                            case 0:
                                PrefsProvider.getServerConfigPrefs().saveServer("https://api.meeting-one.example", selectedCdt);
                                PrefsProvider.getServerConfigPrefs().saveWebUrl("http://203.0.113.10:8080/24");
                                MediaTopLayer.setBaseH5("http://live.meeting-one.example/play/Play/Index?meetingid=");
                                break;
                            case 1:
                                PrefsProvider.getServerConfigPrefs().saveServer("http://test.meeting-two.example", selectedCdt);
                                PrefsProvider.getServerConfigPrefs().saveWebUrl("http://203.0.113.20:8080/24");
                                MediaTopLayer.setBaseH5("http://beta.meeting-two.example/play/Play/Index?meetingid=");
                                break;
                            case 2:
                                PrefsProvider.getServerConfigPrefs().saveServer("http://192.168.1.118", selectedCdt);
                                PrefsProvider.getServerConfigPrefs().saveWebUrl("http://203.0.113.20:8080/24");
                                MediaTopLayer.setBaseH5("http://beta.meeting-two.example/play/Play/Index?meetingid=");
                                break;
                        }

                        // Reads the values back from prefs instead of reusing the literals, so
                        // HttpConfig receives exactly what was stored, including the API path,
                        // which this method never sets itself.
                        String baseUrl = PrefsProvider.getServerConfigPrefs().getBaseUrl();
                        String path = PrefsProvider.getServerConfigPrefs().getApiPath();



                        // global action
                        HttpConfig.getInstance().setApiPath(path).setBaseUrl(baseUrl);
                    }
                })
                .create();

        alertDialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del_cache:
                // 删除缓存
                File externalCacheDir = this.getExternalCacheDir();
                // getExternalCacheDir returns null when external storage is unavailable. In that
                // case nothing is deleted, but the completion toast below is still shown.
                if (externalCacheDir != null) {
                    FileUtil.deleteDir(externalCacheDir.getPath());
                }
                Toast.makeText(this, "清除完成，一点痕迹都没有留下", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_about_us:
                // 关于我们
                AboutUsActivity.start(this);
                break;
            case R.id.tv_change_password:
                // When LoginChecker.ensureLoggedIn returns false, the method returns before the
                // password screen is opened.
                if (!LoginChecker.ensureLoggedIn(this)) return;
                // 修改密码
                ModifyPasswordActivity.start(this);
                break;
            case R.id.tv_logout:
                // 退出登录
                PrefsProvider.getUserInfoPrefs().clear();
                // Resets the push alias after the user info is cleared. The callback ignores the
                // result, so a failed reset is not reported.
                JPushInterface.setAlias(this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                    }
                });
                // The screen closes right after logout, so the logout row's visibility is not
                // updated here.
                finish();
                ToastUtil.showToast("退出登录成功");
                break;
            case R.id.layout_dev_cdt:
                // 开发者条件
                showServerPicker();
                break;
        }
    }

}
