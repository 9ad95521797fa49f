/*
 * Application subclass that sets up shared libraries once per process in onCreate. It sets a
 * static instance handle, initializes a system utility, the LitePal database and the Tencent X5
 * web engine, and configures HTTP with a base URL from preferences and a certificate read from
 * assets. JPush, Umeng analytics and the share platform keys are set up only when the stored
 * cc_first_open flag is false.
 */
package com.example.onlinestudy.base;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.example.okhttp.HttpLogger;
import com.example.okhttp.HttpsUtils;
import com.example.okhttp.core.HttpConfig;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.util.AppPrefs;
import com.example.onlinestudy.util.SystemUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.utils.TbsLogClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.litepal.LitePal;

public class CustomApplication extends MultiDexApplication {

    private static CustomApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance, and initUmeng, which passes instance, see a non-null
        // value for the rest of startup.
        instance = this;
        SystemUtil.init(this);
        initEmpty();
        boolean first_open = AppPrefs.getBoolean(this, "cc_first_open", true);
        // The flag defaults to true, so while no value is saved, push and analytics stay off until
        // false has been written.
        if (!first_open){
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            JPushInterface.initCrashHandler(this);
            initUmeng();
        }
        LitePal.initialize(getApplicationContext());
        // Opening the database here makes LitePal create or upgrade it at startup instead of on
        // the first query.
        LitePal.getDatabase();
        initX5();
        String baseUrl = PrefsProvider.getServerConfigPrefs().getBaseUrl();
        String apiPath = PrefsProvider.getServerConfigPrefs().getApiPath();
        // Read from preferences at each process start, so a changed server configuration takes
        // effect only after a restart.
        HttpConfig.getInstance().setBaseUrl(baseUrl).setApiPath(apiPath);
        try {
            HttpsUtils.setCertificates(new InputStream[]{new BufferedInputStream(getAssets().open("1.cer"))}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static CustomApplication getInstance() {
        return instance;
    }

    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                HttpLogger.log("onViewInitFinished is " + arg0);
            }
            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.setTbsLogClient(new TbsLogClient(CustomApplication.this));
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    public void initUmeng(){
        MobclickAgent.UMAnalyticsConfig channel = new MobclickAgent.UMAnalyticsConfig(instance, "YOUR_UMENG_APP_KEY", WalleChannelReader.getChannel(getApplicationContext()));
        MobclickAgent.startWithConfigure(channel);
        initPlatformConfig();
    }
    private void initPlatformConfig() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
    private void initEmpty() {
    }

}
