/*
 * Downloads a file named after the last URL segment into a fixed folder on external storage.
 * start() stores the URL under Constants.KEY_URL, and onHandleIntent reads it back on the
 * IntentService worker thread. download() then checks the name, removes any old copy and passes
 * the transfer to ApiClient, whose callback either shows a failure toast or opens the result.
 */
package com.example.onlinestudy.ui.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.example.okhttp.callback.ResultCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.Constants;
import com.example.onlinestudy.base.api.ApiClient;
import com.example.onlinestudy.util.FileUtil;
import com.example.onlinestudy.util.IntentUtil;
import com.example.onlinestudy.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Call;

/**
 * Desc 下载文件的Service服务
 */
public class FileDownloadService extends IntentService {
    private static final String TAG = "FileDownloadService";

    public FileDownloadService() {
        super("FileDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(Constants.KEY_URL);
        download(url);
    }

    /**
     * The name is the URL-decoded text after the last slash, so a URL ending in a%20b.pdf gives "a
     * b.pdf"; any file already at that path is deleted before the download starts.
     */
    private void download(String url) {
        //获取文件名
        String fileName = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));
        //获取下载文件目录
        String fileDir = Environment.getExternalStorageDirectory() +
                File.separator + "24hmbDownload" + File.separator;
        if (!isInsideDir(fileDir, fileName)) {
            Log.w(TAG, "invalid file name: " + fileName);
            return;
        }
        //删除已经存在的文件
        FileUtil.deleteFile(fileDir + fileName);

        Log.d(TAG, "goDownload");
        //下载文件至fileDir
        ApiClient.downloadFile(this, url, fileName, fileDir, new ResultCallback<Object>() {
            @Override
            public void onError(Call request, Exception e, String msg) {
                ToastUtil.showToast(getString(R.string.download_fail));
            }

            @Override
            public void onResponse(Object result) {
                Intent intent = IntentUtil.getOpenFileIntent(result.toString());
                startActivity(intent);
            }
        });
    }

    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // Comparing against base plus a separator rejects names that resolve to the folder
            // itself, such as the empty name from a URL ending in a slash, to a sibling such as
            // 24hmbDownloadX, or to a path above the folder, such as ../x.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, FileDownloadService.class);
        intent.putExtra(Constants.KEY_URL, url);
        context.startService(intent);
    }
}
