/*
 * Downloads a new version file on the IntentService worker thread into cacheDir/update/update.apk,
 * then opens it for installing. start passes the URL as an intent extra. onHandleIntent removes
 * any earlier file, shows toasts for start, failure and completion, and opens the downloaded file
 * on success.
 */
package com.example.onlinestudy.ui.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.example.okhttp.callback.ResultCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.Constants;
import com.example.onlinestudy.base.api.ApiClient;
import com.example.onlinestudy.util.IntentUtil;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads the new version the update dialog offers into the app's cache folder and opens it for
 * installing.
 */
public class VersionUpdateService extends IntentService {
    private static final String APK_NAME = "update.apk";

    public VersionUpdateService() {
        super("VersionUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent can be null when the system restarts the service, and a blank URL means there
        // is nothing to download; both cases return quietly.
        String url = intent == null ? null : intent.getStringExtra(Constants.KEY_URL);
        if (StringUtil.isBlank(url)) {
            return;
        }
        // For example, a cache dir of /data/x/cache gives /data/x/cache/update/.
        String fileDir = getCacheDir() + File.separator + "update" + File.separator;
        // Removes a file left by an earlier download so that one is not opened by mistake; the
        // result of delete is not checked.
        new File(fileDir, APK_NAME).delete();
        ToastUtil.showToast(getString(R.string.account_update_downloading));
        ApiClient.downloadFile(this, url, APK_NAME, fileDir, new ResultCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, String msg) {
                ToastUtil.showToast(getString(R.string.account_update_fail));
            }

            @Override
            public void onResponse(Object result) {
                ToastUtil.showToast(getString(R.string.account_update_done));
                // The result's text is taken as the path of the downloaded file and handed to
                // IntentUtil to build the open intent.
                startActivity(IntentUtil.getOpenFileIntent(result.toString()));
            }
        });
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VersionUpdateService.class);
        intent.putExtra(Constants.KEY_URL, url);
        context.startService(intent);
    }
}
